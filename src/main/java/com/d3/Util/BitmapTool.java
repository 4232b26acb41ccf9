package com.d3.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.d3.Gallery.MyImageView;

/**
 * Decodes a picture file scaled down for the gallery.
 */
public class BitmapTool {

	/**
	 * The view may be null; then the picture is scaled to fit 800 pixels.
	 */
	public Bitmap getBitmap(String path, MyImageView view) {
		return decode(path, view, 800);
	}

	/**
	 * Decodes the file with the largest power-of-two reduction that still covers the view, or
	 * fallback pixels when the view is null or not yet measured. Returns null for an unreadable
	 * file.
	 */
	static Bitmap decode(String path, ImageView view, int fallback) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int target = view == null ? 0 : Math.max(view.getWidth(), view.getHeight());
		if (target <= 0) {
			target = fallback;
		}
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
