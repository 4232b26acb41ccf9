package com.d3.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**  
 * date Conversion format

 * tool method for  converting date to string method
 * 
 * @param millis time in milliseconds to convert
 * @return time conversion fomat
 */
public class Date_of_conversion {
	
	 public static String date_conversion(long millis){
		 
		 Date date1=new Date(millis);
		
		
		// Formats in the device's default time zone, so the same milliseconds can give different
		// days on different devices.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String File_tiem = df.format(date1);
		System.out.println("日期cord："+File_tiem);
		
		
		 return File_tiem;
		 
	 }

}
