/*
 * Turns a list of storage link strings into FileItems named for the screen, with names chosen by
 * the chanpin value.
 */
package com.d3.Util;

import com.d3.Entity.FileItem;

import java.util.ArrayList;
import java.util.List;

/**  
 * 处理返回存储设备的方法名称
 */
public class Return_SD_Type {
public static ArrayList<FileItem> getSD(
		List<String> links, String chanpin) {
	
	     ArrayList<FileItem> storages = new ArrayList<FileItem>();
		  
		FileItem fileitem;
		  // For the one chanpin value tested here, SD 1 becomes CF and SD 2 becomes SD; any other
		  // value takes the else branch, and a null chanpin throws NullPointerException.
		  if(chanpin.equals("Toastermega")){
              
			  for(int i=0;i<links.size();i++){
				  
				  // The device name is read from index 7 to the end, e.g. "xxxxxx SD 1" gives "SD
				  // 1"; links shorter than 7 characters throw.
				  String SDname = links.get(i).substring(7,links.get(i).length());
                  String useReg = links.get(i).substring(0,6);
                  // Only SD 1, SD 2 and USB A are kept; other names add nothing, and duplicates
                  // add one item each.
                  if(SDname.equals("SD 1")){
                	  
                    fileitem = new FileItem();
                    fileitem.setName("CF");
                    storages.add(fileitem);
                    
                  }else if(SDname.equals("SD 2")){
                	  
                	  fileitem = new FileItem();
                      fileitem.setName("SD");
                      storages.add(fileitem);
                	  
                  }else if(SDname.equals("USB A")){
                	  
                	  fileitem = new FileItem();
                      fileitem.setName("USB");
                      storages.add(fileitem);
                	  
                  }
              
			  }
             
		  }else{
              
			  for(int i=0;i<links.size();i++){
				  
				  String SDname = links.get(i).substring(7,links.get(i).length());
                  String useReg = links.get(i).substring(0,6);
                  // In this branch the two SD slots are swapped: SD 1 is shown as "SD 2" and SD 2
                  // as "SD 1".
                  if(SDname.equals("SD 1")){
                
	                fileitem = new FileItem();
	                fileitem.setName("SD 2");
	                storages.add(fileitem);
	                
                  }else if(SDname.equals("SD 2")){
                	  
                	  fileitem = new FileItem();
	                  fileitem.setName("SD 1");
	                  storages.add(fileitem);
                	  
                  }else if(SDname.equals("USB A")){
                	  
                	  fileitem = new FileItem();
                      fileitem.setName("USB");
                      storages.add(fileitem);
                	  
                  }
              
			  }
		  }
		  
		// Items follow the order of the links.
		return storages;
	
		
}}
