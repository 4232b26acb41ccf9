package com.d3.Incision;

import java.util.ArrayList;
import java.util.List;

public class Incision_String_Tool {
     private static String[] html_all_1 = null;
     private static String[] html_all_2 = null;
     private static String[] html_all_3 = null;
     private static String[] html_all_4 = null;
     private static String[] html_all_5 = null;
     private static String[] html_all_6 = null;
     private static String[] html_all_7 = null;
     public static List<String> SD_all = new ArrayList<String>();
	public Incision_String_Tool() {
		
	}
    /**
     * 
     * @Description :This method is HTML After the analytical construction, link the SD card under the directory
     */
	public static List<String> incision_String(String html) {
		List<String> html_all_8 = new ArrayList<String>();
		
        // Only \n is removed, so a \r stays in the text. A null html throws NullPointerException
        // here.
        html_all_1 = html.replaceAll("\n", "")
                         .split("<tr>");
        for (int i = 0; i < html_all_1.length; i++) {
            html_all_2 = html_all_1[i].split("<td>");
            for (int a = 0; a < html_all_2.length; a++) {
                html_all_3 = html_all_2[a].split("<p align=center>");
                for (int b = 0; b < html_all_3.length; b++) {
                    html_all_4 = html_all_3[b].split("<");
                    for (int c = 0;c < html_all_4.length; c++) {
                        html_all_5 = html_all_4[c].replaceAll("\"", "")
                                                  .split("a href=");
                        for (int j = 0; j < html_all_5.length; j++) {
                            html_all_6 = html_all_5[j].split("a href=");
                            for (int g = 0; g < html_all_6.length; g++) {
                                html_all_7 = html_all_6[g].split(">");
                                for (int k = 0; k < html_all_7.length; k++) {
                                    // split drops trailing empty pieces, so a fragment like
                                    // /:sda1> with no label gives length 1 and is skipped.
                                    if (html_all_7.length > 1) {
                                        if (html_all_7[k].equals("/:sda1")
                                                && (!(html_all_7[1].equals("")))) { 
                                            // For <a href="/:sda1">sda1</a>, the fragment becomes
                                            // /:sda1>sda1 and is added whole. Only /:sda1, /:sdb1
                                            // and /:sdc1 are matched, and repeated rows are kept
                                            // as duplicates.
                                            html_all_8.add(html_all_6[g]);
                                        }
                                        if (html_all_7[k].equals("/:sdb1")
                                                && (!(html_all_7[1].equals("")))) {
                                            html_all_8.add(html_all_6[g]);
                                        }
                                        if (html_all_7[k].equals("/:sdc1")
                                                && (!(html_all_7[1].equals("")))) {
                                            html_all_8.add(html_all_6[g]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // SD_all points at the same list that is returned, so a change to either shows in both.
        // The static arrays above are shared by every call.
        SD_all = html_all_8;
        return html_all_8;
    }
}
