/*
 * Strips the last two slash-separated parts of a path: "/a/b/c/" becomes "/a/b", "/a/b/c" becomes
 * "/a", and null returns null.
 */
package com.d3.Util;

/**  
 * 返回以前的路径
 	return up on the path 
 */
public class ReturnLast {
	
	public static String returnLast(String path){
		
		int lastSlash,slashBefore;
		String new_string;
		
		
		new_string = null;
		
		if(path!=null){
			String new_string1 = "";
			
			// With fewer than two slashes a substring gets -1 and throws.
			lastSlash = path.lastIndexOf("/");
			new_string1 = path.substring(0, lastSlash);
		
			slashBefore = new_string1.lastIndexOf("/");
			new_string1 = new_string1.substring(0, slashBefore);
			new_string = new_string1;
			
			}

		
		return new_string;
		
	}

}
