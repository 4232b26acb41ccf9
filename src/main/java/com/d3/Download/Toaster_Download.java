/*
 * Downloads one remote file into a chosen folder on a background thread and reports the outcome to
 * a Handler. Download_in_Toaster builds the target path, rejects names that resolve outside the
 * folder, and saves the stream when external storage is mounted. The finally block sends exactly
 * one message in every case.
 */
package com.d3.Download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.Util.Http.HttpTool;
import com.d3.Util.StreamTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Toaster_Download {
	
	
	/**
	 * Each call writes this field, but the thread sends its own local msg1, so the field does not
	 * change what is sent.
	 */
	private static  Message msg1;   
	
	
	
	public static void Download_in_Toaster(final String download_fillpath ,final String download_fileName,final String selectpath,final Message  msg,final Handler handler)
	{
	
		msg1 = msg;
		
		Thread td=new Thread(){
		      
		    @Override
		      public void run() {
		    Message msg1 = msg;   // this download's own message; another download must not replace it
		    try{
		    String target_path=selectpath+"/"+download_fileName;
		    // Names are compared as canonical paths: with folder /sdcard/Toaster, the name
		    // ../a.txt resolves to /sdcard/a.txt and is rejected as an IOException.
		    if(!isInsideFolder(selectpath, target_path))
		        throw new IOException("Invalid file name: "+download_fileName);
		 
		    InputStream in_stream=HttpTool.getStream("http://10.10.1.1"+download_fillpath,null,null,1);
		      if(Environment.getExternalStorageState().equals(
		              Environment.MEDIA_MOUNTED)){
		           
		          File root=Environment.getExternalStorageDirectory();
		       File dir=new File(root,"Toaster");
		              if(!dir.exists())
		                  dir.mkdir();
		          
		      StreamTool.save(in_stream,target_path);
		      // what=7 is set only after the save completes; if storage is not mounted, the
		      // caller's original message is sent unchanged.
		      msg1=handler.obtainMessage();
		      msg1.what=7;
	          }
		      in_stream.close();
		      
		   } catch (IOException e) {
		       e.printStackTrace();               
		       // Any IOException, including a rejected name, replaces the message with one whose
		       // what is 8.
		       msg1=handler.obtainMessage();
		       msg1.what=8;
		    }
		   finally{
		  handler.sendMessage(msg1);
		   }
		      
		      
		   // The thread was created without a Runnable, so this call does nothing.
		   super.run();
		   }
		      };
		      td.start();      
	
	
	}
	
	private static boolean isInsideFolder(String folder, String target) throws IOException {
		String base = new File(folder + "/").getCanonicalPath();
		// The trailing separator stops a sibling such as /sdcard/Toaster2/x from matching the base
		// /sdcard/Toaster.
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return new File(target).getCanonicalPath().startsWith(base);
	}
	

}
