/*
 * Builds ACTION_VIEW intents for a phone file, each with a fixed MIME type. Any chooser then
 * offers only apps that declare that type.
 */
package com.d3.Util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that open a phone file in a viewer for its type.
 */
public class OpenLocalFiles {

	public static Intent getWordFileIntent(String path) {
		return viewIntent(path, "application/msword");
	}

	public static Intent getPdfFileIntent(String path) {
		return viewIntent(path, "application/pdf");
	}

	public static Intent getPPTFileIntent(String path) {
		return viewIntent(path, "application/vnd.ms-powerpoint");
	}

	public static Intent getExcelFileIntent(String path) {
		return viewIntent(path, "application/vnd.ms-excel");
	}

	public static Intent getTextFileIntent(String path) {
		return viewIntent(path, "text/plain");
	}

	public static Intent getAudioFileIntent(String path) {
		return viewIntent(path, "audio/*");
	}

	private static Intent viewIntent(String path, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}
}
