/*
 * Loads gallery pictures through one Grid_ImageLoader_local, so the grid loader's worker, cache
 * and queued-path checks apply here too.
 */
package com.d3.Download;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d3.Gallery.MyImageView;
import com.d3.Util.BitmapTool;

/**
 * Gallery pictures of phone files: like Grid_ImageLoader_local, but decoded for the gallery.
 */
public class ImageLoader_local {
	/**
	 * Overrides only the decode step, using the 800-pixel gallery fallback instead of the
	 * 200-pixel grid one. The cast holds because loadImage accepts only a MyImageView.
	 */
	private final Grid_ImageLoader_local loader = new Grid_ImageLoader_local() {
		@Override
		protected Bitmap decode(String path, ImageView imageview) {
			return new BitmapTool().getBitmap(path, (MyImageView) imageview);
		}
	};

	public Bitmap loadImage(String path, String name, MyImageView imageview, final ImageCallback callback) {
		return loader.loadImage(path, name, imageview, new Grid_ImageLoader_local.ImageCallback() {
			public void loadedImage(String path, Bitmap bitmap) {
				callback.loadedImage(path, bitmap);
			}
		});
	}

	public interface ImageCallback {
		public void loadedImage(String path, Bitmap bitmap);
	}
}
