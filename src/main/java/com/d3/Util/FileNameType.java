/*
 * Lower-case name endings, each with its leading dot, grouped as image, video, audio, document and
 * archive kinds; File_Icon_Type passes them to CheckEnd.checkEnd, whose endsWith test is
 * case-sensitive, so upper-case names need their own checks there.
 */
package com.d3.Util;

/**  
 * File name endings used to analyse the file type
 */
public class FileNameType{
	
	/*IMG*/
	public static final String jpg = ".jpg";
	public static final String png = ".png";
	public static final String tif = ".tif";
	public static final String gif = ".gif";
	public static final String bmp = ".bmp";
	
	
	/*VIDEO*/
	public static final String mp4 = ".mp4";
	/**
	 * endsWith matches the whole constant, so "clip.mpeg1" does not end with ".mpeg"; .mpeg1 and
	 * .mpeg2 names need their own constants to match.
	 */
	public static final String mpeg = ".mpeg";
	public static final String mpeg1 = ".mpeg1";
	public static final String mpeg2 = ".mpeg2";
	/**
	 * Java names can't start with a digit, so the .3gp ending is held as gp_3.
	 */
	public static final String gp_3 = ".3gp";
	public static final String dv = ".dv";
	public static final String mkv = ".mkv";
	public static final String wmv = ".wmv";
	public static final String mov = ".mov";
	public static final String avi = ".avi";
	public static final String wav = ".wav";
	public static final String rmvb = ".rmvb";
	public static final String mod = ".mod";
	/*AUDIO*/
	public static final String mp3 = ".mp3";
	public static final String m4a = ".m4a";
	public static final String ape = ".ape";
	public static final String ogg = ".ogg";
	public static final String wma = ".wma";
	public static final String flac = ".flac";
	public static final String aac = ".aac";
	
	/*Document*/
	public static final String pdf = ".pdf";
	public static final String ppt = ".ppt";
	public static final String pptx = ".pptx";
	public static final String doc = ".doc";	
	public static final String xls = ".xls";
	public static final String xlsx = ".xlsx";
	public static final String txt = ".txt";
	public static final String docx = ".docx";
	
	/*Compress file*/
	public static final String zip = ".zip";
	public static final String rar = ".rar";
	

}
