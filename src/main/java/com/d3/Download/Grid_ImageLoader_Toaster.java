/*
 * Loads grid bitmaps off the UI thread, with a soft-reference cache in front of the work.
 * loadImage either returns a cached bitmap at once or queues a Task_Grid keyed by path and returns
 * null. The worker thread started in the constructor takes tasks oldest first and looks for a full
 * copy or a "two"-prefixed thumbnail under /sdcard/Toaster_two. If neither exists it downloads
 * one, then decodes it with BitmapTool_gridview, caches it and posts the task to a Handler that
 * calls the task's callback. The queue and cache are guarded by the worker thread's monitor, which
 * loadImage also notifies.
 */
package com.d3.Download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.Util.Http.HttpTool;
import com.d3.Activity.ImageSee3Activity;
import com.d3.Util.BitmapTool_gridview;
import com.d3.Util.CheckEnd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class Grid_ImageLoader_Toaster {
	public Grid_ImageLoader_Toaster(){
		thread.start();
	}
	 /**
	  * In this class it is used only for getPicture, which receives each downloaded stream with
	  * the file name to store it under.
	  */
	 private ImageSee3Activity imagesee3=new ImageSee3Activity();
	 /**
	  * Every loadImage call overwrites this and the worker reads it at decode time, so a task is
	  * decoded against the view from the most recent call, not necessarily its own.
	  */
	 private ImageView imageview;
	 private String name;
	 /**
	  * Built with the no-argument constructor, so it is tied to the looper of the thread that
	  * created this loader, and callbacks run there rather than on the worker.
	  */
	 private Handler handler = new Handler(){
	  public void handleMessage(Message msg) {
	   Task_Grid task = (Task_Grid)msg.obj;
	   task.getCallback().loadedImage(task.getPath(), task.getBitmap());
	  }
	 };
	 private Thread thread = new Thread(){
	  public void run() {
	   while(true){
	    if(taskQueue.size() > 0){
	     Task_Grid task;
	     synchronized (this) {
	      task = taskQueue.remove(0);
	     }
	     try {
	     
	    	 
	      File file=new File(task.getPath());
	         String task_name=file.getName();              //文件名
	         // The full image wins when both it and the thumbnail ("two" prefixed to the name)
	         // exist.
	         File cached=new File("/sdcard/Toaster_two/"+task_name);
	         File cachedThumbnail=new File("/sdcard/Toaster_two/two"+task_name);
	         InputStream in;
	         BitmapTool_gridview bitmapTool = new BitmapTool_gridview();
	         if(cached.exists()){
	            
	             task.setBitmap(bitmapTool.getBitmap("/sdcard/Toaster_two/"+task_name,imageview));
	            }else if(cachedThumbnail.exists()){
	              
	               task.setBitmap(bitmapTool.getBitmap("/sdcard/Toaster_two/two"+task_name,imageview));
	            }else if(!cached.exists()&&!cachedThumbnail.exists()){
	           	 
	              // For names CheckEnd matches as .jpg or JPG, a companion ".thu" file is tried
	              // before the full image.
	              if(CheckEnd.checkEnd(task_name, ".jpg") || (CheckEnd.checkEnd(task_name, "JPG")) ){
	            	  
	           	 in=HttpTool.getStream(task.getPath()+".thu" ,null, null,1);  
	           	 // getNum drains the stream to count its bytes, which is why it is closed and a
	           	 // fresh stream is opened before saving.
	           	 int size=getNum(in);
	           	 in.close();
	           	 
	           	
	                // Any size other than 2897 or 0 takes the thumbnail; for example, 0 bytes read
	                // falls back to the full image.
	                if(size!=2897 && size!=0){
	                   
	                    in=HttpTool.getStream(task.getPath()+".thu",null,null,1);
	                    imagesee3.getPicture("two"+task_name, in);
	                    task.setBitmap( bitmapTool.getBitmap("/sdcard/Toaster_two/two"+task_name,imageview));
	                      
	                         in.close();
	                        
	                   }else {
	   
	                     in=HttpTool.getStream(task.getPath(),null,null,1);
	                     imagesee3.getPicture(task_name, in);
	                   task.setBitmap(bitmapTool.getBitmap("/sdcard/Toaster_two/"+task_name,imageview));
	                  in.close();
	                   }
	              }else{
	            
	                in=HttpTool.getStream(task.getPath(),null,null,1);                 
	                   imagesee3.getPicture(task_name, in);
	                  task.setBitmap(bitmapTool.getBitmap("/sdcard/Toaster_two/"+task_name,imageview));
	                 in.close();
	              }
	            }
	       
	      synchronized (this) {
	       // A null bitmap is cached too; its reference yields null, so loadImage removes the
	       // entry and queues the path again.
	       caches.put(task.getPath(), new SoftReference<Bitmap>(task.getBitmap()));
	      }
	      
	      
	      if(handler != null){
	       Message msg = handler.obtainMessage();
	       msg.obj = task;
	       handler.sendMessage(msg);
	      }
	     } catch (IOException e) {
	      // The task is dropped here with no cache entry and no callback, so a later loadImage for
	      // the same path queues it afresh.
	      e.printStackTrace();
	     }
	    }else{
	     // Inside this anonymous Thread, this is the worker itself, the same object loadImage
	     // locks and notifies; the queue is checked again under that lock so no notify is lost.
	     synchronized (this) {
	      try {
	       if(taskQueue.size() == 0)
	        wait();
	      } catch (InterruptedException e) {
	       e.printStackTrace();
	      }
	     }
	    }
	   }
	  }
	 };
 
	 private HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	 private ArrayList<Task_Grid> taskQueue = new ArrayList<Task_Grid>();
  
    
	public Bitmap loadImage(String path,String name,ImageView imageview,ImageCallback callback){
	   this.name=name;
	   this.imageview=imageview;
	  synchronized (thread) {
	 
	   // Returns synchronously only while the soft reference still holds a bitmap; a cleared entry
	   // is removed so the path can be queued again.
	   if(caches.containsKey(path)){
	    SoftReference<Bitmap> rf = caches.get(path);
	    Bitmap bitmap = rf.get();
	    if (bitmap != null) {
	     return bitmap;
	    }else{
	     caches.remove(path);
	    }
	   }
	   
	   if (!caches.containsKey(path)) {
	    Task_Grid task = new Task_Grid();
	   
	    task.setPath(path);
	    task.setCallback(callback);
	    // Task_Grid equality is by path, so a second request for a queued path is ignored and its
	    // callback is not kept.
	    if (!taskQueue.contains(task)) {
	     taskQueue.add(task);
	    
	     // Caps pending work at five: adding a sixth request drops the oldest, whose callback then
	     // never fires.
	     if(taskQueue.size()>5){
	     	taskQueue.remove(0);
	     }
	     synchronized (thread) {
	      thread.notify();
	     }
	    }
	   }
	  }
     
	  // Null tells the caller that the bitmap will arrive later through the callback.
	  return null;
	 }
	 
	 public interface ImageCallback {
		 public void loadedImage(String path, Bitmap bitmap);
	 }
		/**
		 * Packs four bytes with b[0] most significant; for example, {0,0,1,2} gives 258.
		 */
		public  static int byteToInt2(byte[] b) {              
		      return (b[0] << 24) + (b[1] << 16) + (b[2] << 8) + b[3];  
		}
		 // Counts the bytes readable from the stream
		 private int getNum(InputStream in){
			
			   // Returns 0 for a null stream, and the count so far on IOException; reads of up to
			   // 1024 bytes each are summed, so 1024+1024+452 gives 2500.
			   int sum = 0;
		  	  if(in!=null){
		       byte[] buffer = new byte[1024];  
		  		 try {
		  			int read;
					while ((read = in.read(buffer)) != -1) {  
						    sum+=read;
						   }
				} catch (IOException ex) {
					ex.printStackTrace();
				} 
		   
		 }
		return sum;
		 }
}
