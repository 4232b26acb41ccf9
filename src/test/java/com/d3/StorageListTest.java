/*
 * Parses a sample storage page and checks which storage labels two device types get for it. The
 * page has three links starting with "/:" and one other link; Incision_String_Tool keeps the
 * three, and Return_SD_Type turns them into labels for the given type.
 */
package com.d3;

import static org.junit.Assert.assertEquals;

import com.d3.Entity.FileItem;
import com.d3.Incision.Incision_String_Tool;
import com.d3.Util.Return_SD_Type;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StorageListTest {
	private static final String PAGE = "<html><table>\n"
			+ "<tr><td><p align=center><a href=\"/:sda1\">SD 1</a></td></tr>\n"
			+ "<tr><td><p align=center><a href=\"/:sdb1\">SD 2</a></td></tr>\n"
			+ "<tr><td><p align=center><a href=\"/:sdc1\">USB A</a></td></tr>\n"
			+ "<tr><td><p align=center><a href=\"/other\">Other</a></td></tr>\n"
			+ "</table></html>\n";

	@Test
	public void storagePageGivesTheRowsOfTheDeviceType() {
		List<String> storages = Incision_String_Tool.incision_String(PAGE);
		assertEquals(3, storages.size());
		// Only the type string differs between the two calls, so the labels and their order depend
		// on the type and not just on the link text.
		assertEquals("[SD 2, SD 1, USB]", names(Return_SD_Type.getSD(storages, "Toaster")));
		assertEquals("[CF, SD, USB]", names(Return_SD_Type.getSD(storages, "Toastermega")));
	}

	private static String names(List<FileItem> items) {
		List<String> names = new ArrayList<String>();
		for (FileItem item : items) {
			names.add(item.getName());
		}
		return names.toString();
	}
}
