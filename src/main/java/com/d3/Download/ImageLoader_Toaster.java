package com.d3.Download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.Util.Http.HttpTool;
import com.d3.Activity.ImageSee3Activity;
import com.d3.Gallery.MyImageView;
import com.d3.Util.BitmapTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader_Toaster {
	public ImageLoader_Toaster(){
		thread.start();
	}
	 private ImageSee3Activity imagesee3=new ImageSee3Activity();
	 /**
	  * Each loadImage call overwrites this, and the worker decodes against whichever view was
	  * passed last.
	  */
	 private MyImageView imageview;
	 private String name;
	 /**
	  * Bound to the looper of the thread that created the loader, so callbacks run there.
	  */
	 private Handler handler = new Handler(){
	  public void handleMessage(Message msg) {
	   Task task = (Task)msg.obj;
	   task.getCallback().loadedImage(task.getPath(), task.getBitmap());
	  }
	 };
	 private Thread thread = new Thread(){
	  public void run() {
	   while(true){
	    if(taskQueue.size() > 0){
	     Task task;
	     synchronized (this) {
	      task = taskQueue.remove(0);
	     }
	     try {
	     
	    	 
	      File file=new File(task.getPath());
	         String task_name=file.getName();              //文件名
	         File cached=new File("/sdcard/Toaster_two/"+task_name);
	         
	         InputStream in;
	         BitmapTool bitmapTool = new BitmapTool();
	         // Only when no local copy exists is the path downloaded before decoding.
	         if(cached.exists()){
	            
	             task.setBitmap(bitmapTool.getBitmap("/sdcard/Toaster_two/"+task_name,imageview));
	            }else if(!cached.exists() ){
	 
	            
	            in=HttpTool.getStream(task.getPath(),null,null,1);                 
	                   imagesee3.getPicture(task_name, in);
	                  task.setBitmap(bitmapTool.getBitmap("/sdcard/Toaster_two/"+task_name,imageview));
	                 in.close();
	              
	            }
	
	      
	      
	       
	      synchronized (this) {
	       // A null result is cached as well; loadImage then finds the reference empty, removes it
	       // and queues the path again.
	       caches.put(task.getPath(), new SoftReference<Bitmap>(task.getBitmap()));
	      }
	      
	      
	      if(handler != null){
	       Message msg = handler.obtainMessage();
	       msg.obj = task;
	       handler.sendMessage(msg);
	      }
	     } catch (IOException e) {
	      // A failed download skips caching and the callback for this task.
	      e.printStackTrace();
	     }
	    }else{
	     // Here this is the worker thread, the same object loadImage locks and notifies; the queue
	     // is checked again under that lock so no notify is lost.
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
	 private ArrayList<Task> taskQueue = new ArrayList<Task>();
  
    
	public Bitmap loadImage(String path,String name,MyImageView imageview,ImageCallback callback){
	   this.name=name;
	   this.imageview=imageview;
	  synchronized (thread) {
	 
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
	    Task task = new Task();
	   
	    task.setPath(path);
	    task.setCallback(callback);
	    // Task compares by path, so a repeated request for a queued path keeps only the first
	    // callback.
	    if (!taskQueue.contains(task)) {
	     taskQueue.add(task);
	    
	     // Keeps at most two pending tasks: a third request evicts the oldest, which then gets no
	     // callback.
	     if(taskQueue.size()>2){
	     	taskQueue.remove(0);
	     }
	     synchronized (thread) {
	      thread.notify();
	     }
	    }
	   }
	  }
     
	  return null;
	 }
	 
	 public interface ImageCallback {
		 public void loadedImage(String path, Bitmap bitmap);
	 }
		
}
