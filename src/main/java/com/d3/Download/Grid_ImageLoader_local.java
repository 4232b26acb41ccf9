package com.d3.Download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.d3.Util.BitmapTool_gridview;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Grid thumbnails of phone files: decodes the local path it is given on one background worker that
 * all loaders share, and hands the bitmap to the ImageCallback on the main thread. A soft-reference
 * cache keyed by path serves repeat requests; a path that is queued, or whose file could not be
 * decoded, is not queued again.
 */
public class Grid_ImageLoader_local {
	private final HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	private final HashSet<String> waiting = new HashSet<String>();
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Bitmap loadImage(final String path, String name, final ImageView imageview, final ImageCallback callback) {
		SoftReference<Bitmap> cached = caches.get(path);
		if (cached != null && cached.get() != null) {
			return cached.get();
		}
		if (!waiting.add(path)) {
			return null;
		}
		worker.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = decode(path, imageview);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							caches.put(path, new SoftReference<Bitmap>(bitmap));
							waiting.remove(path);
						}
						callback.loadedImage(path, bitmap);
					}
				});
			}
		});
		return null;
	}

	protected Bitmap decode(String path, ImageView imageview) {
		return new BitmapTool_gridview().getBitmap(path, imageview);
	}

	public interface ImageCallback {
		public void loadedImage(String path, Bitmap bitmap);
	}
}
