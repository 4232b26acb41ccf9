package com.d3.Util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**  
 * 处理IMAGEVIEW bitmap 通过软引用
  
     由于Bitmap会占用很多的内存,系统并不能保证一直会在内存中保存,而且由于如果不断的增加新的BitMap,很容易导致out of memeory

 */
class MyBitmap1 {
	private SoftReference<Bitmap> sf;
	
    /**
     * It must run before get().
     */
    public void set(Bitmap bm){
    	
    	sf = new SoftReference<Bitmap>(bm);
    	
    }
    
    /**
     * Returns null once the soft reference has been cleared under memory pressure.
     */
    public Bitmap get(){
    	
    	return sf.get();
    	
    }
	
}
