package com.d3.Entity;

/**
 * One file or folder on the phone, as the phone tab lists it.
 */
public class SDCardFileItem {
	private String filename;
	private String path;
	private int size;
	private String time;

	public SDCardFileItem(String filename, String path, int size, String time) {
		this.filename = filename;
		this.path = path;
		this.size = size;
		this.time = time;
	}

	public String getFilename() {
		return filename;
	}

	public String getPath() {
		return path;
	}

	public int getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}
}
