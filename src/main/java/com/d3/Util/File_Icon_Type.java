/*
 * Sets an ImageView's picture from the ending of a file name, trying each known ending in a fixed
 * order through CheckEnd.checkEnd and stopping at the first match. Each test accepts the
 * lower-case constant from FileNameType with its dot, or the upper-case ending without a dot.
 * Names that match nothing get a generic icon, chosen by whether they contain a dot at all.
 */
package com.d3.Util;

import android.widget.ImageView;

import com.d3.R;

/**  
 * Tool class: picks the icon for a file from its name ending
 * 
 * Parameter description 
 * image--------imageView
 * str----------file name
 */
public class File_Icon_Type {
	
	/**
	 * Mixed case such as "a.Gif" passes neither test and falls through to the generic icons, and a
	 * null name fails every check and then throws NullPointerException at lastIndexOf.
	 */
	public static void File_IconType(ImageView image,String str){
				
				// The upper-case form has no dot, so any name ending in those letters matches,
				// e.g. "MYGIF" as well as "A.GIF".
				if(CheckEnd.checkEnd(str,FileNameType.gif)||CheckEnd.checkEnd(str,"GIF")){
					
					image.setImageResource(R.drawable.gif_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.png)||CheckEnd.checkEnd(str,"PNG")){
					
					image.setImageResource(R.drawable.png_all);	
					
				}else if(CheckEnd.checkEnd(str,FileNameType.bmp)||CheckEnd.checkEnd(str,"BMP")){
					
					image.setImageResource(R.drawable.bmp_all);		
					
				}else if(CheckEnd.checkEnd(str,FileNameType.jpg)||CheckEnd.checkEnd(str,"JPG")){
					
					image.setImageResource(R.drawable.jpg_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.xls)||CheckEnd.checkEnd(str,"XLS")){
					
					// Both spreadsheet endings share one icon; ".xls" is tested first but does not
					// match "b.xlsx", whose last four characters are "xlsx".
					image.setImageResource(R.drawable.excel_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.xlsx)||CheckEnd.checkEnd(str,"XLSX")){
					
					image.setImageResource(R.drawable.excel_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.mp3)||CheckEnd.checkEnd(str,"MP3")){
					
					// Of the audio endings, .mp3, .m4a and .wav share the mp3_all icon; the rest
					// further down use audio_no.
					image.setImageResource(R.drawable.mp3_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.m4a)||CheckEnd.checkEnd(str,"M4A")){
					
					image.setImageResource(R.drawable.mp3_all);
					
				}
				
				else if(CheckEnd.checkEnd(str,FileNameType.gp_3)||CheckEnd.checkEnd(str,"3GP")){
					
					image.setImageResource(R.drawable.gp3);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.avi)||CheckEnd.checkEnd(str,"AVI")){
					
					// A name ending .avi or AVI stops at this branch and shows mp4_all, the same
					// icon as .mp4.
					image.setImageResource(R.drawable.mp4_all);
					
	
	
				}else if(CheckEnd.checkEnd(str,FileNameType.wav)||CheckEnd.checkEnd(str,"WAV")){
					
					image.setImageResource(R.drawable.mp3_all);	
					
				}else if(CheckEnd.checkEnd(str,FileNameType.mp4)||CheckEnd.checkEnd(str,"MP4")){
					
					image.setImageResource(R.drawable.mp4_all);		
					
				}else if(CheckEnd.checkEnd(str,FileNameType.pdf)||CheckEnd.checkEnd(str,"PDF")){
					
					image.setImageResource(R.drawable.pdf_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.ppt)||CheckEnd.checkEnd(str,"PPT")){
					
					image.setImageResource(R.drawable.ppt_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.pptx)||CheckEnd.checkEnd(str,"PPTX")){
					
					image.setImageResource(R.drawable.ppt_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.rar)||CheckEnd.checkEnd(str,"RAR")){
					
					image.setImageResource(R.drawable.rar_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.tif)||CheckEnd.checkEnd(str,"TIF")){
					
					// Only .tif is listed; a .tiff name does not end with ".tif" and gets
					// other_all.
					image.setImageResource(R.drawable.tif_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.txt)||CheckEnd.checkEnd(str,"TXT")){
					
					image.setImageResource(R.drawable.txt_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.doc)||CheckEnd.checkEnd(str,"DOC")){
					
					// .doc is tested before .docx but cannot match "r.docx", and both get doc_all.
					image.setImageResource(R.drawable.doc_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.docx)||CheckEnd.checkEnd(str,"DOCX")){
					
					image.setImageResource(R.drawable.doc_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.zip)||CheckEnd.checkEnd(str,"ZIP")){
					
					image.setImageResource(R.drawable.zip_all);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.rmvb)||CheckEnd.checkEnd(str,"RMVB")){
					
					// .rmvb, .mov, .mod, .mpeg, .mpeg1, .mpeg2, .dv, .mkv and .wmv all map to
					// video_no.
					image.setImageResource(R.drawable.video_no);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.mov)||CheckEnd.checkEnd(str,"MOV")){
					
					image.setImageResource(R.drawable.video_no);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.mod)||CheckEnd.checkEnd(str,"MOD")){
					
					image.setImageResource(R.drawable.video_no);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.mpeg)||CheckEnd.checkEnd(str,"MPEG")){
					
					// "A.MPEG1" does not end with "MPEG", and the .mpeg1 and .mpeg2 branches below
					// test only the lower-case constant, so such a name gets other_all.
					image.setImageResource(R.drawable.video_no);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.mpeg1)){
					
					image.setImageResource(R.drawable.video_no);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.mpeg2)){
					
					image.setImageResource(R.drawable.video_no);
					
				}
				else if(CheckEnd.checkEnd(str,FileNameType.dv)||CheckEnd.checkEnd(str,"DV")){
					
					image.setImageResource(R.drawable.video_no);
					
				}
				else if(CheckEnd.checkEnd(str,FileNameType.mkv)||CheckEnd.checkEnd(str,"MKV")){
					
					image.setImageResource(R.drawable.video_no);
					
				}
				else if(CheckEnd.checkEnd(str,FileNameType.wmv)||CheckEnd.checkEnd(str,"WMV")){
							
							image.setImageResource(R.drawable.video_no);
							
						} else if(CheckEnd.checkEnd(str,FileNameType.avi)||CheckEnd.checkEnd(str,"AVI")){
							
							image.setImageResource(R.drawable.video_no);
							
						}  
				else if(CheckEnd.checkEnd(str,FileNameType.flac)||CheckEnd.checkEnd(str,"FLAC")){
					
					// flac, ape, aac, ogg and wma all show audio_no.
					image.setImageResource(R.drawable.audio_no);
					
				}else if(CheckEnd.checkEnd(str,FileNameType.flac)||CheckEnd.checkEnd(str,"FLAC")){
					
					image.setImageResource(R.drawable.audio_no);
					
				} else if(CheckEnd.checkEnd(str,FileNameType.ape)||CheckEnd.checkEnd(str,"APE")){
					
					image.setImageResource(R.drawable.audio_no);
					
				} else if(CheckEnd.checkEnd(str,FileNameType.aac)||CheckEnd.checkEnd(str,"AAC")){
					
					image.setImageResource(R.drawable.audio_no);
					
				} else if(CheckEnd.checkEnd(str,FileNameType.ogg)||CheckEnd.checkEnd(str,"OGG")){
					
					image.setImageResource(R.drawable.audio_no);
					
				}
				else if(CheckEnd.checkEnd(str,FileNameType.wma)||CheckEnd.checkEnd(str,"WMA")){
					
					image.setImageResource(R.drawable.audio_no);
					
				}else{
					// Fallback: "README" with no dot gets file_icon, while "notes.bak" gets
					// other_all.
					if(str.lastIndexOf(".")==-1)
					{
						image.setImageResource(R.drawable.file_icon);
					}
					else{
					image.setImageResource(R.drawable.other_all);	
					}
				}
		
	}
	
	
}
