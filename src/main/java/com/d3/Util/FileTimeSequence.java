package com.d3.Util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, newest first.
 */
public class FileTimeSequence implements Comparator<File> {

	public int compare(File a, File b) {
		return Long.compare(b.lastModified(), a.lastModified());
	}
}
