/*
 * Binds a list of SD card file entries to rows that show each entry's file name and an icon that
 * File_Icon_Type picks from that name. Rows are recycled: a new row is inflated only when no
 * convertView is passed, and its two child views are cached in a ViewHolder tag so later binds
 * skip the lookups.
 */
package com.d3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.Entity.SDCardFileItem;
import com.d3.R;
import com.d3.Util.File_Icon_Type;

import java.util.List;

public class Download_folder_listAdapter extends BaseAdapter {
	List<SDCardFileItem> fileItems;
	private Context context;
	LayoutInflater inflater;

	public Download_folder_listAdapter(Context context,
			List<SDCardFileItem> fileitems) {
		this.inflater = LayoutInflater.from(context);
		this.fileItems = fileitems;
		this.context = context;
	}

	public int getCount() {
		return fileItems.size();
	}

	public Object getItem(int postion) {
		return fileItems.get(postion);
	}

	public long getItemId(int postion) {
		return postion;
	}

	/**
	 * The position doubles as the item id. A null entry leaves the row untouched, so a recycled
	 * row keeps the text and icon it last showed.
	 */
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_folder_item, null);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView
					.findViewById(R.id.SDcard_imageview);
			holder.tv = (TextView) convertView
					.findViewById(R.id.SDcard_textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SDCardFileItem fileitem = fileItems.get(postion);
		if (fileitem != null) {
			holder.tv.setText(fileitem.getFilename());
			File_Icon_Type.File_IconType(holder.image, fileitem.getFilename());
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public TextView tv;
	}

}
