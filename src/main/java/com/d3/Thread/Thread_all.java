/*
 * A Runnable that keeps the Handler and Context from its constructor and the path or stream passed
 * to its setters; run() only reads those fields, so set them before the thread starts.
 */
package com.d3.Thread;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;

public class Thread_all implements Runnable{
	private String downloadPath;

	private Handler mHandler;

	private InputStream is;

	private Context context;
	
	
	
	public Thread_all(Handler mHandler, Context context) {
		super();
		this.mHandler = mHandler;
		this.context = context;
	}



	public void set_DownloadPath(String downloadPath){
		
		this.downloadPath = downloadPath;
		
	}
	
	public void set_DownloadStream(InputStream is){
		
		this.is = is;
		
	}

	@Override
	public void run() {
		if(is==null&&downloadPath!=null){
			if(downloadPath.equals("")){
				
				
				
			}
		
		}
	}

}
