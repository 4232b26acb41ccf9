/*
 * Feeds a list view with rows for SDCardFileItem entries, and while doing so collects the names
 * and paths of entries whose names end in an image suffix. The constructor and dataChange both
 * reset the static image lists and count, then run init, which passes each item to addIfPicture.
 * Because those lists are static, the static getters return whatever list any instance loaded
 * last. getView binds one row per item, reuses recycled rows through ViewHolder, and paints the
 * row chosen by setSelectedPosition blue.
 */
package com.d3.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.Entity.SDCardFileItem;
import com.d3.R;
import com.d3.Util.CheckEnd;
import com.d3.Util.File_Icon_Type;
import com.d3.Util.File_size_KB_and_MB;

import java.util.ArrayList;
import java.util.List;

public class SDCardAdapter extends BaseAdapter {
	List<SDCardFileItem> fileItems;

	LayoutInflater inflater;
	/**
	 * Static, so the name and path lists are shared by every instance and by callers of the static
	 * getters; each constructor replaces them with empty lists and sets the count back to 0.
	 */
	private static ArrayList<String> picutreName = null;
	private static ArrayList<String> picutrePath = null;
	private static int picture_number = 0;
	/**
	 * Position painted blue in getView; -1 matches no row, so nothing is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;// 选中的位置
	private Context context;
	
	public SDCardAdapter(Context context, List<SDCardFileItem> fileitems) {
		this.inflater = LayoutInflater.from(context);
		this.fileItems = fileitems;
		this.context = context;
		picutreName = new ArrayList<String>();
		picutrePath = new ArrayList<String>();
		picture_number = 0;
		init();
	}
	
	/**
	 * Expects the lists and count to have just been emptied; running it again without that reset
	 * adds every image a second time, so two photos would give a count of 4.
	 */
	public void init() {
		for (int i = 0; i < fileItems.size(); i++) {
			if (null != fileItems) {
				SDCardFileItem file = fileItems.get(i);
				addIfPicture(file.getFilename(), file.getPath());
			}
		}
	}
	/**
	 * The lists and the count are cleared before init so they hold only the images of the new
	 * list; notifying afterwards makes the list redraw.
	 */
	public void dataChange(List<SDCardFileItem> fileItems) {
		this.fileItems = fileItems;
		picutreName.clear();
		picutrePath.clear();
		picture_number = 0;
		init();
		this.notifyDataSetChanged();
	}

	public static int getPadPictureNumber() {
		return SDCardAdapter.picture_number;
	}

	public static ArrayList<String> getPicutreName() {
		return SDCardAdapter.picutreName;
	}

	public static ArrayList<String> getPicutrePath() {
		return SDCardAdapter.picutrePath;
	}

	public int getCount() {
		return fileItems.size();
	}

	public Object getItem(int item) {
		return fileItems.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	 
	//改变highlight的位置
	public void setSelectedPosition(int position) {
		// Only stores the position; the highlight appears when the list next calls getView, for
		// example after notifyDataSetChanged or a scroll.
		selectedPosition = position;
	}


	public class ViewHolder {
		public TextView tv;
		public TextView time;
		public ImageView image;
		public TextView size;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sdcard_file_item, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */
			holder.image = (ImageView) convertView
					.findViewById(R.id.SDcard_imageview);
			holder.tv = (TextView) convertView.findViewById(R.id.SDcard_textview);
			holder.size = (TextView) convertView.findViewById(R.id.SDcard_size);
			holder.time = (TextView) convertView.findViewById(R.id.SDcard_time);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			// A recycled row may come from a dot-less name that hid tv and time and made size bold
			// and 20, so those settings are restored before binding.
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
			convertView.setBackgroundResource(R.color.white);
			holder.size.setTypeface(null);// 取消粗体
			holder.size.setTextSize(12);// 大小恢复
			holder.size.setTypeface(null);
			holder.tv.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
		}
		final SDCardFileItem fileitem = fileItems.get(position);
		if (null != fileitem) {
			String fileName = fileitem.getFilename();
			// A name with no dot, such as "Music", gets one bold size-20 line showing just the
			// name; "a.txt" gets its name, formatted size and time.
			if (fileName.lastIndexOf(".") == -1) {
				holder.tv.setVisibility(View.GONE);
				holder.time.setVisibility(View.GONE);
				holder.size.setTextSize(20);
				holder.size.setTypeface(null, Typeface.BOLD);// 加粗
				holder.size.setText(fileitem.getFilename());
			} else {
				holder.tv.setText(fileitem.getFilename());
				holder.size
						.setText(File_size_KB_and_MB.KB_and_MB_and_GB(fileitem
								.getSize()));
				holder.time.setText(fileitem.getTime());
			}
			File_Icon_Type.File_IconType(holder.image, fileName);
		}

		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.color.blue);
		} else {
			convertView.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	/**
	 * Tests the name against eight suffix strings: lower-case ones with a leading dot and
	 * upper-case ones without. On a match the count and both lists grow together, so index i of
	 * the name list and of the path list describe the same file, and the count equals their size.
	 */
	private void addIfPicture(String name, String path) {
		if (CheckEnd.checkEnd(name, ".gif") || CheckEnd.checkEnd(name, "GIF")
				|| CheckEnd.checkEnd(name, ".png")
				|| CheckEnd.checkEnd(name, "PNG")
				|| CheckEnd.checkEnd(name, ".bmp")
				|| CheckEnd.checkEnd(name, "BMP")
				|| CheckEnd.checkEnd(name, ".jpg")
				|| CheckEnd.checkEnd(name, "JPG")) {
			SDCardAdapter.picture_number++;
			SDCardAdapter.picutreName.add(name);
			SDCardAdapter.picutrePath.add(path);
		}
	}
}
