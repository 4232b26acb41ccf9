package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

class MyBitmap2 {
    private SoftReference<Bitmap> bitmapRef;

    /**
     * 将位图放入软引用中保存
     */
    public void set(Bitmap bm) {
        bitmapRef = new SoftReference<Bitmap>(bm);
    }

    /**
     * 取出软引用中的位图，已被回收时返回null
     */
    public Bitmap get() {
        // Also null if set was never called, because bitmapRef starts null.
        return bitmapRef == null ? null : bitmapRef.get();

    }
}
