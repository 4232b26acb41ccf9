/*
 * Shows transfer rows with a name, an icon and a percentage, and takes progress updates through a
 * Handler so that other threads can change the numbers. The constructor copies the given items
 * into a static list and stores itself in the static adapter field. The handler, dataChange and
 * getView all work on that static list, and the handler refreshes whichever adapter was built
 * last. A message with what 1 sets the progress of the item whose id equals arg1 to arg2 and then
 * redraws.
 */
package com.d3.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.d3.Entity.TransferFileItem;
import com.d3.R;
import com.d3.Util.File_Icon_Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transfer_UI_Adapter extends BaseAdapter {
	static List<TransferFileItem> fileitems = null;
	LayoutInflater inflater;
	public static Map<Integer, Boolean> isSelected;
	public static Transfer_UI_Adapter adapter;
	private static Message msg;
	
	/**
	 * Created with the default constructor, so it is tied to the looper of the thread that builds
	 * the adapter; code on other threads reaches it through getHandler, and the item update and
	 * redraw run on that thread.
	 */
	Handler handler = new Handler(){
		@SuppressWarnings("static-access")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int id = msg.arg1;
				int progress = msg.arg2;
				// Every item whose id matches is updated, and a redraw is requested once for each
				// match rather than once after the loop.
				for(TransferFileItem file  : fileitems){
					if(file.getId() == id){
						file.setProgress(progress);
						adapter.dataChange();
					}
				}
				break;
			// What 3 carries the id of a file whose upload failed.
			case 3:
				Toast.makeText(inflater.getContext(), R.string.Not_Connected, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public Handler getHandler(){
		return handler;
		
	}
	
	public Transfer_UI_Adapter(Context context, List<TransferFileItem> fileitem) {
		this.inflater = LayoutInflater.from(context);
		Transfer_UI_Adapter.fileitems = new ArrayList<TransferFileItem>();
		for(TransferFileItem item : fileitem){
			fileitems.add(item);
		}
		adapter = this;
	}

	public void dataChange(List<TransferFileItem> fileItems) {
		// The adapter's own list is emptied and refilled from the caller's, which is copied as in
		// the constructor and left as it is.
		fileitems.clear();
		fileitems.addAll(fileItems);
		this.notifyDataSetChanged();
	}

	public void dataChange() {
		this.notifyDataSetChanged();
	}

	public void Textchange(String string) {
		ViewHolder holder = new ViewHolder();
		holder.one_han.setText(string);
	}

	/* 得到控件的缓存 */
	public static class ViewHolder {
		public TextView text;
		public ImageView image;
		public TextView one_han;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.uploade_ui_fileitem, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */
			holder.image = (ImageView) convertView.findViewById(R.id.uploade_UI_image);
			holder.text = (TextView) convertView.findViewById(R.id.uploade_UI_name);
			holder.one_han = (TextView) convertView.findViewById(R.id.uploade_UI_oneHan);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		TransferFileItem fileitem = fileitems.get(position);
		if (null != fileitem) {
			holder.text.setText(fileitem.getName());
			// Only the label is capped at 100: a progress of 130 shows "100 %" and 45 shows "45
			// %", while the stored value stays unchanged.
			if (fileitem.getProgress() > 100) {
				holder.one_han.setText("100 %");
			} else {
				holder.one_han.setText(fileitem.getProgress() + " %");
			}
			File_Icon_Type.File_IconType(holder.image, fileitem.getName());
		}
		return convertView;
	}

	public static void changeText(String size) {
		System.out.println("upload size for test: " + size);
		ViewHolder holder = new ViewHolder();
		holder.one_han.setText(size + "%");
	}

}
