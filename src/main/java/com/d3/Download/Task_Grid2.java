/*
 * Carries one Local_Grid_Toaster request between threads: the caller sets path and callback, the
 * worker sets the bitmap, and the Handler reads both. The synchronized accessors make the writes
 * visible across threads.
 */
package com.d3.Download;

import android.graphics.Bitmap;

public class Task_Grid2 {
	private String path;
	private Bitmap bitmap;
	private Local_Grid_Toaster.ImageCallback1 callback;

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

	public synchronized Local_Grid_Toaster.ImageCallback1 getCallback() {
		return callback;
	}

	public synchronized void setCallback(Local_Grid_Toaster.ImageCallback1 callback) {
		this.callback = callback;
	}

	/**
	 * Equality on path alone lets the queue's contains() reject a repeated request for the same
	 * path.
	 */
	@Override
	public boolean equals(Object o) {
		Task_Grid2 task = (Task_Grid2) o;
		return task.getPath().equals(path);
	}
}
