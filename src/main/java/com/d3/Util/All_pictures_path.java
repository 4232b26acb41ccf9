/*
 * Lists the paths, display names or ids of the phone's images from MediaStore. Each list makes its
 * own query, and every query is sorted by id.
 */
package com.d3.Util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The phone's images from MediaStore. The three lists come in one order, by id, so that their
 * entries at one index belong to one image.
 */
public class All_pictures_path {

	public static ArrayList<String> Get_all_imagesPath(Context context) {
		ArrayList<String> paths = new ArrayList<String>();
		for (Object path : column(context, MediaStore.Images.Media.DATA)) {
			paths.add((String) path);
		}
		return paths;
	}

	public static ArrayList<String> Get_all_imagesName(Context context) {
		ArrayList<String> names = new ArrayList<String>();
		for (Object name : column(context, MediaStore.Images.Media.DISPLAY_NAME)) {
			names.add((String) name);
		}
		return names;
	}

	public static ArrayList<Integer> Get_all_imagesId(Context context) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Object id : column(context, MediaStore.Images.Media._ID)) {
			// Each id is read as text and parsed, so "42" becomes 42.
			ids.add(Integer.valueOf(String.valueOf(id)));
		}
		return ids;
	}

	/**
	 * Queries a single column, sorted by id, and reads each row with getString. A null cursor
	 * gives an empty list, and the cursor is closed after the last row.
	 */
	private static ArrayList<Object> column(Context context, String name) {
		ArrayList<Object> values = new ArrayList<Object>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { name }, null, null, MediaStore.Images.Media._ID);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				values.add(cursor.getString(0));
			}
			cursor.close();
		}
		return values;
	}
}
