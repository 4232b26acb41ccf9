package com.d3.Entity;

/**
 * One row of the device's storage list.
 */
public class FileItem {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
