/*
 * Pulls storage links out of an HTML directory listing by cutting the text apart with nested
 * splits and keeping fragments whose target is one of three fixed device paths. incision_String
 * writes its intermediate pieces into the static arrays below and stores its result list in
 * SD_all, so each call overwrites what the previous call left there.
 */
package com.d3.Incision;

import java.util.ArrayList;
import java.util.List;

public class Incision_String_Tool {
     private static String[] rows = null;
     private static String[] cells = null;
     private static String[] paragraphs = null;
     private static String[] tags = null;
     private static String[] hrefs = null;
     private static String[] links = null;
     private static String[] targetAndLabel = null;
     public static List<String> SD_all = new ArrayList<String>();
	public Incision_String_Tool() {
		
	}
    /**
     * 
     * @Description :This method is HTML After the analytical construction, link the SD card under the directory
     */
	public static List<String> incision_String(String html) {
		List<String> storages = new ArrayList<String>();
		
        // Newlines are removed first so that a row spread over several lines still becomes one
        // piece.
        rows = html.replaceAll("\n", "")
                   .split("<tr>");
        for (int i = 0; i < rows.length; i++) {
            cells = rows[i].split("<td>");
            for (int a = 0; a < cells.length; a++) {
                paragraphs = cells[a].split("<p align=center>");
                for (int b = 0; b < paragraphs.length; b++) {
                    tags = paragraphs[b].split("<");
                    for (int c = 0;c < tags.length; c++) {
                        // Quotes are stripped before splitting, so a piece like a
                        // href="/:sda1">sda1 becomes a href=/:sda1>sda1 and then splits into an
                        // empty piece and /:sda1>sda1.
                        hrefs = tags[c].replaceAll("\"", "")
                                       .split("a href=");
                        for (int j = 0; j < hrefs.length; j++) {
                            links = hrefs[j].split("a href=");
                            for (int g = 0; g < links.length; g++) {
                                targetAndLabel = links[g].split(">");
                                for (int k = 0; k < targetAndLabel.length; k++) {
                                    // Splitting /:sda1>sda1 on > gives target /:sda1 and label
                                    // sda1; a link with nothing after > yields one piece, because
                                    // trailing empty strings are dropped, and is skipped.
                                    if (targetAndLabel.length > 1) {
                                        if (targetAndLabel[k].equals("/:sda1")
                                                && (!(targetAndLabel[1].equals("")))) { 
                                            // The kept entry is the whole target-and-label text,
                                            // e.g. /:sda1>sda1, not the bare path.
                                            storages.add(links[g]);
                                        }
                                        if (targetAndLabel[k].equals("/:sdb1")
                                                && (!(targetAndLabel[1].equals("")))) {
                                            storages.add(links[g]);
                                        }
                                        if (targetAndLabel[k].equals("/:sdc1")
                                                && (!(targetAndLabel[1].equals("")))) {
                                            storages.add(links[g]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        SD_all = storages;
        return storages;
    }
}
