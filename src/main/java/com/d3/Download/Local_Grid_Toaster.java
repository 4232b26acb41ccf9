package com.d3.Download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.d3.Util.BitmapTool_gridview;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class Local_Grid_Toaster {
	public Local_Grid_Toaster(){
		thread.start();
	}
	 /**
	  * Overwritten by each loadImage call and read by the worker when decoding, so the latest
	  * caller's view is used.
	  */
	 private ImageView imageview;
	 private String name;
	 private Handler handler = new Handler(){
	  public void handleMessage(Message msg) {
	   Task_Grid2 task = (Task_Grid2)msg.obj;
	   task.getCallback().loadedImage(task.getPath(), task.getBitmap());
	  }
	 };
	 private Thread thread = new Thread(){
	  public void run() {
	   while(true){
	    if(taskQueue.size() > 0){
	     Task_Grid2 task;
	     synchronized (this) {
	      task = taskQueue.remove(0);
	     }
	      
	      File file=new File(task.getPath());
	         String task_name=file.getName();              //文件名
	         File cached=new File("/sdcard/Toaster_two/"+task_name);
	         
	         BitmapTool_gridview bitmapTool = new BitmapTool_gridview();
	           
	             // The file's existence is not checked here; whatever getBitmap returns, null
	             // included, is cached and delivered.
	             task.setBitmap(bitmapTool.getBitmap("/sdcard/Toaster_two/"+task_name,imageview));
	            
	       
	      synchronized (this) {
	       caches.put(task.getPath(), new SoftReference<Bitmap>(task.getBitmap()));
	      }
	      
	      
	      if(handler != null){
	       Message msg = handler.obtainMessage();
	       msg.obj = task;
	       handler.sendMessage(msg);
	      }
	     } 
	     else{
	      // Here this is the worker thread, the object loadImage locks and notifies; the queue is
	      // checked again under that lock so no notify is lost.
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
	  };
	 };
 
	 private HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	 private ArrayList<Task_Grid2> taskQueue = new ArrayList<Task_Grid2>();
  
    
	public Bitmap loadImage(String path,String name,ImageView imageview,ImageCallback1 callback){
	   this.name=name;
	   this.imageview=imageview;
	  synchronized (thread) {
	 
	   // A cleared soft reference is removed, which lets the path be queued and decoded again.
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
	    Task_Grid2 task = new Task_Grid2();
	   
	    task.setPath(path);
	    task.setCallback(callback);
	    // Task_Grid2 equality is by path, so duplicate requests while one is pending are dropped
	    // along with their callbacks.
	    if (!taskQueue.contains(task)) {
	     // The queue here has no size cap, so every distinct path that is requested is eventually
	     // decoded.
	     taskQueue.add(task);
	    
	     synchronized (thread) {
	      thread.notify();
	     }
	    }
	   }
	  }
     
	  return null;
	 }
	 
	 public interface ImageCallback1 {
		 public void loadedImage(String path, Bitmap bitmap);
	 }
		 
}
