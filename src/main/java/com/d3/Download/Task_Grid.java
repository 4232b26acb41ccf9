/*
 * Carries one Grid_ImageLoader_Toaster request between threads: the caller sets path and callback,
 * the worker sets the bitmap, and the Handler reads both. The synchronized accessors make the
 * writes visible across threads.
 */
package com.d3.Download;

import android.graphics.Bitmap;

public class Task_Grid {
	private String path;
	private Bitmap bitmap;
	private Grid_ImageLoader_Toaster.ImageCallback callback;

	public synchronized String getPath() {
		return path;
	}

	public synchronized void setPath(String path) {
		this.path = path;
	}

	public synchronized Bitmap getBitmap() {
		return bitmap;
	}

	public synchronized void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public synchronized Grid_ImageLoader_Toaster.ImageCallback getCallback() {
		return callback;
	}

	public synchronized void setCallback(Grid_ImageLoader_Toaster.ImageCallback callback) {
		this.callback = callback;
	}

	/**
	 * Equality on path alone lets the queue's contains() reject a repeated request for the same
	 * path.
	 */
	@Override
	public boolean equals(Object o) {
		Task_Grid task = (Task_Grid) o;
		return task.getPath().equals(path);
	}
}
