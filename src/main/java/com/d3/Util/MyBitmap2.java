package com.d3.Util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**  
 * 图片测试区别 同上
 
 
   1.加SoftReference防止内存泄露
   2.由于Bitmap会占用很多的内存,系统并不能保证一直会在内存中保存,而且由于如果不断的增加新的BitMap,很容易导致out of memeory
   3.用到的时候进行辨别 图片是不是null ,是null去就重新去加载这个图片,----需要--为null--加载--不需要销毁--一些内存（这样设定-可以更大的发挥软引用的能力）
   
*/
class MyBitmap2 {
private SoftReference<Bitmap> sf;
	
    /**
     * It must be called before get().
     */
    public void set(Bitmap bm){
    	
    	sf = new SoftReference<Bitmap>(bm);
    	
    }
    
    /**
     * Returns null once the bitmap has been reclaimed; the caller then has to reload it.
     */
    public Bitmap get(){
    	
    	return sf.get();
    	
    }
    
}
