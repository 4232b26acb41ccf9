/*
 * Formats a byte count as text in B, KB, MB or GB, with int and long overloads doing the same
 * steps.
 */
package com.d3.Util;

/**
 * get file size 
 * 
 * Parameters: a size up to 1024 is returned in B; above that it is converted
 * to KB, then MB, then GB while the value stays above 1024
 *
 */
public class File_size_KB_and_MB {

	/**
	 * A unit is used only while the value is above 1024, so exactly 1024 bytes gives "1024B".
	 */
	public static String KB_and_MB_and_GB(int bytes) {
		String File_size = "";

		if (bytes > 1024) {

			float File_KbBox = 0;

			// Integer division runs before the float store, dropping the remainder: 1536 gives
			// 1.0, shown "1.0KB", and 1048577 gives 1024.0, which fails the next test and shows
			// "1024.0KB".
			File_KbBox = bytes / 1024;
			if (File_KbBox > 1024) {
				float File_MbBox = 0;

				// Float division here keeps fractions: 1572864 bytes gives 1536 KB and then 1.5,
				// shown "1.5MB".
				File_MbBox = File_KbBox / 1024;

				if (File_MbBox > 1024) {
					float File_GBBox = 0;

					File_GBBox = File_MbBox / 1024;

					String File_GBBoxStr = String.valueOf(File_GBBox);

					int lastIndex = File_GBBoxStr.lastIndexOf(".");
					// Keeping one character after the dot cuts rather than rounds, so 1.99 becomes
					// "1.9".
					File_GBBoxStr = File_GBBoxStr.substring(0, lastIndex + 2);
					File_size = File_GBBoxStr + "GB";

				} else {

					String File_MbBoxStr = String.valueOf(File_MbBox);

					int lastIndex = File_MbBoxStr.lastIndexOf(".");
					File_MbBoxStr = File_MbBoxStr.substring(0, lastIndex + 2);
					File_size = File_MbBoxStr + "MB";
				}
			} else {

				String File_KbBoxStr = String.valueOf(File_KbBox);

				int lastIndex = File_KbBoxStr.lastIndexOf(".");
				File_KbBoxStr = File_KbBoxStr.substring(0, lastIndex + 2);

				File_size = File_KbBoxStr + "KB";
			}
		} else {

			// Zero and negative counts land here, e.g. -5 gives "-5B".
			File_size = String.valueOf(bytes) + "B";

		}
		return File_size;
	}
	
	
	public static String KB_and_MB_and_GB(long bytes) {
		String File_size = "";

		if (bytes > 1024) {

			float File_KbBox_1 = 0;

			// Long division, so the same whole-KB truncation applies.
			File_KbBox_1 = bytes / 1024;
			if (File_KbBox_1 > 1024) {
				float File_MbBox_1 = 0;

				File_MbBox_1 = File_KbBox_1 / 1024;

				if (File_MbBox_1 > 1024) {
					float File_GBBox_1 = 0;

					File_GBBox_1 = File_MbBox_1 / 1024;

					String File_GBBoxStr_1 = String.valueOf(File_GBBox_1);

					int lastIndex = File_GBBoxStr_1.lastIndexOf(".");
					File_GBBoxStr_1 = File_GBBoxStr_1.substring(0, lastIndex + 2);
					File_size = File_GBBoxStr_1 + "GB";

				} else {

					String File_MbBoxStr_1 = String.valueOf(File_MbBox_1);

					int lastIndex = File_MbBoxStr_1.lastIndexOf(".");
					File_MbBoxStr_1 = File_MbBoxStr_1.substring(0, lastIndex + 2);
					File_size = File_MbBoxStr_1 + "MB";
				}
			} else {

				String File_KbBoxStr_1 = String.valueOf(File_KbBox_1);

				int lastIndex = File_KbBoxStr_1.lastIndexOf(".");
				File_KbBoxStr_1 = File_KbBoxStr_1.substring(0, lastIndex + 2);

				File_size = File_KbBoxStr_1 + "KB";
			}
		} else {

			File_size = String.valueOf(bytes) + "B";

		}
		return File_size;
	}

}
