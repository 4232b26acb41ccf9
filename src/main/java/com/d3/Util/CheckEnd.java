package com.d3.Util;

public class CheckEnd {
	/**
	 * 判断是否为以此结束
	 * @param str   根据 两者之间的对比,,true or false
	 * @return
	 */
	public static boolean checkEnd(String str,String endType){
		boolean b = false;
		
		// A null in either argument gives false; the match is case-sensitive.
		if(str!=null&&endType!=null&&str.endsWith(endType)){
			b = true;
		}
		
		return b;
		
	}
}
