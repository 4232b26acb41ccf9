package com.d3.Entity;

/**
 * One phone file picked for upload, with its upload progress in percent.
 */
public class TransferFileItem {
	private int id;
	private String name;
	private String path;
	private int size;
	private String time;
	private int progress;

	public TransferFileItem(int id, String name, String path, int size, String time) {
		this(id, name, path);
		this.size = size;
		this.time = time;
	}

	/**
	 * For a picture of the phone's image list, known by its MediaStore id.
	 */
	public TransferFileItem(Integer id, String name, String path) {
		this.id = id;
		this.name = name;
		this.path = path;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
