/*
 * Feeds the transfer tab's list, one row per source string in the array. Each row shows the fixed
 * file icon and the source text, and rows are addressed by their array position.
 */
package com.d3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.R;

/**
 * The transfer tab's list of its sources; each item is the source's name.
 */
public class TransferAdapter extends BaseAdapter {
	/**
	 * Built once from the constructor's context and used for every new row.
	 */
	private LayoutInflater inflater;
	/**
	 * Kept as given; the count, items and row texts all read this array.
	 */
	private String[] sources;

	public TransferAdapter(Context context, String[] sources) {
		this.inflater = LayoutInflater.from(context);
		this.sources = sources;
	}

	public int getCount() {
		return sources.length;
	}

	public Object getItem(int position) {
		return sources[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row keeps its layout, so only the icon and text are set again, which keeps reused
	 * rows from showing an earlier source.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.transfer_file_item, null);
		}
		((ImageView) convertView.findViewById(R.id.transfer_imageview)).setImageResource(R.drawable.file_icon);
		((TextView) convertView.findViewById(R.id.transfer_name)).setText(sources[position]);
		return convertView;
	}
}
