/*
 * Shows TransferFileItem rows with a checkbox for files, reading each checkbox state from the
 * static isSelected map keyed by row position. init builds a fresh map with every position set to
 * false, and the constructor and both dataChange methods call it before redrawing, so loading or
 * refreshing the list clears all selections. getView checks each item's path on disk: a directory
 * gets a bold title row with no checkbox, and a file shows its name, size, time and stored check
 * state.
 */
package com.d3.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.Entity.TransferFileItem;
import com.d3.R;
import com.d3.Util.File_Icon_Type;
import com.d3.Util.File_size_KB_and_MB;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferAdapter_two extends BaseAdapter {
	List<TransferFileItem> fileitems = new ArrayList<TransferFileItem>();

	LayoutInflater inflater;
	/**
	 * Public and static, so one map is shared by every instance and replaced whenever init runs;
	 * this class only reads it, in getView.
	 */
	public static Map<Integer, Boolean> isSelected;

	/**
	 * 初始化isSelected的数据
	 */
	private void init() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < fileitems.size(); i++) {
			isSelected.put(i, false);
		}
	}
	public TransferAdapter_two(Context context, List<TransferFileItem> fileitem) {
		this.inflater = LayoutInflater.from(context);
		this.fileitems = fileitem;
		init();
	}
	public void dataChange(List<TransferFileItem> fileItems) {
		this.fileitems = fileItems;
		init();
		this.notifyDataSetChanged();
	}
	/**
	 * Keeps the current list but rebuilds the map, so calling it clears every check and redraws.
	 */
	public void dataChange() {
		init();
		this.notifyDataSetChanged();
	}
	
	/* 得到控件的缓存 */
	public final class ViewHolder_transfer_two {
		public TextView text;
		public ImageView image;
		public CheckBox checkBox;
		public TextView size;
		public TextView time;
	}

	public int getCount() {
		return fileitems.size();
	}

	public Object getItem(int item) {
		return fileitems.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder_transfer_two holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.transfer_file_item_two,
					null);
			holder = new ViewHolder_transfer_two();
			/* 得到各个控件的对象 */
			holder.image = (ImageView) convertView.findViewById(R.id.transfer_imageview);
			holder.text = (TextView) convertView.findViewById(R.id.transfer_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.transfer_checkBox);
			holder.size = (TextView) convertView.findViewById(R.id.transfer_size);
			holder.time = (TextView) convertView.findViewById(R.id.transfer_time);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			// Undoes what a directory row may have changed on this recycled view: the hidden name,
			// time and checkbox, and the bold size-20 text.
			holder = (ViewHolder_transfer_two) convertView.getTag();// 取出ViewHolder对象
			holder.text.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
			holder.size.setTextSize(12);// 大小恢复
			holder.size.setTypeface(null);
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		final TransferFileItem fileitem = fileitems.get(position);
		if (null != fileitem) {
			String fileName = fileitem.getName();
			System.out.println("获得的那啥："+fileName);
			String filePath = fileitem.getPath();
			File file = new File(filePath);
			// Decided on each bind by asking the file system about the item's path, not from a
			// field of the item.
			if(file.isDirectory()){
				holder.text.setVisibility(View.GONE);
				holder.time.setVisibility(View.GONE);
				holder.size.setTextSize(20);
				holder.size.setTypeface(null, Typeface.BOLD);// 加粗
				holder.size.setText(fileName);
				holder.checkBox.setVisibility(View.GONE);
			}else{
				if (new File(filePath).isFile()) {
					holder.text.setText(fileName);
					holder.size.setText(File_size_KB_and_MB.KB_and_MB_and_GB(fileitem.getSize()));
					holder.time.setText(fileitem.getTime());
					// Looks the state up by position, so it matches this item only while the list
					// order is the same as at the last init.
					holder.checkBox.setChecked(isSelected.get(position));
				}
			}
			File_Icon_Type.File_IconType(holder.image, fileName);
		}
		return convertView;
	}

}
