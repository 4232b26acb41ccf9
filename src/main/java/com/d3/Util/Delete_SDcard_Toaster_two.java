package com.d3.Util;

import java.io.File;

/**
 * Deletes phone folders and their contents.
 */
public class Delete_SDcard_Toaster_two {

	/**
	 * Removes the folder (or file) with everything in it.
	 */
	public static void delete_SDcard_Dir(File dir) {
		delete_SDcard_allFile(dir);
		dir.delete();
	}

	/**
	 * Empties the folder and keeps it.
	 */
	public static void delete_SDcard_allFile(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				delete_SDcard_Dir(file);
			}
		}
	}
}
