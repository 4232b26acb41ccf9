package com.d3.Util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Decodes a picture file scaled down for a grid cell.
 */
public class BitmapTool_gridview {

	public Bitmap getBitmap(String path, ImageView view) {
		return BitmapTool.decode(path, view, 200);
	}
}
