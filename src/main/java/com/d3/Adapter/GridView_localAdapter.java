/*
 * Supplies square thumbnail cells for a GridView from two parallel lists of local image names and
 * paths, plus a per-position selection flag that shows or hides a check overlay. The constructor
 * and dataChange both store the lists and call init, which rebuilds the static isSelected map with
 * every position set to false. getView then reads names, paths and that map by the same position,
 * so all three must stay the same length. Thumbnails come from Grid_ImageLoader_local: the bitmap
 * it returns is shown at once, and its callback later finds the cell by its path tag. Cell size
 * follows ImageSee3Activity.item_code.
 */
package com.d3.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Download.Grid_ImageLoader_local;
import com.d3.R;
import com.d3.Util.Calculate_Gridview_item_size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridView_localAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<String> names = null;
	private List<String> paths = null;

	private Grid_ImageLoader_local loader = new Grid_ImageLoader_local();

	/**
	 * Static, so one map is shared by every instance and by outside code; each init call replaces
	 * it and clears all selections.
	 */
	public static Map<Integer, Boolean> isSelected;

	private Context context;

	GridView gridView;

	public GridView_localAdapter(Context context, GridView gridView,
			List<String> names, List<String> paths) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.names = new ArrayList<String>();
		this.paths = new ArrayList<String>();
		this.names = names;
		this.paths = paths;
		this.gridView = gridView;
		init();
	}

	// 数据改变
	public void dataChange(List<String> fileNames, List<String> filepaths) {

		names = new ArrayList<String>();
		paths = new ArrayList<String>();
		names = fileNames;
		paths = filepaths;
		// init runs before notifyDataSetChanged so that every position getView will ask for
		// already has an entry in isSelected.
		init();
		notifyDataSetChanged();
	}

	// 通知Adapter改变
	public void setNotify() {
		// Redraws with every selection reset to false, since init rebuilds the map.
		init();
		notifyDataSetChanged();
	}

	private void init() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < names.size(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder422 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder = new ViewHolder422();
			holder.frame = (FrameLayout) convertView.findViewById(R.id.gridview_layout);
			holder.image = (ImageView) convertView.findViewById(R.id.gridview_imageView);
			holder.duiHao = (RelativeLayout) convertView.findViewById(R.id.duihao);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder422) convertView.getTag();	
		}
		final String name = names.get(position);
		final String pathss = paths.get(position);
		
		// The check overlay is GONE when the position's flag is false and VISIBLE when it is true.
		if (!isSelected.get(position)) {
			holder.duiHao.setVisibility(View.GONE);
		}else if (isSelected.get(position)) {
			holder.duiHao.setVisibility(View.VISIBLE);
		}
		
		// The path tag lets the async callback find this cell with findViewWithTag. A recycled
		// cell gets the new path, so a late result for its old path no longer matches, and the
		// null check drops it.
		holder.image.setTag(pathss);
		Bitmap bitmap = loader.loadImage(pathss, name, holder.image,
				new Grid_ImageLoader_local.ImageCallback() {
					public void loadedImage(String imagePath, Bitmap bm) {
						ImageView iv = (ImageView) gridView
								.findViewWithTag(imagePath);
						if (iv != null && bm != null) {
							iv.setImageBitmap(bm);
						}
						notifyDataSetChanged();
					}
				});

		// The bitmap the loader returns right away is shown now; the callback fills in any result
		// that arrives later.
		holder.image.setImageBitmap(bitmap);
		
		// An item_code of 1 sizes cells with Calculate__3size using the grid, and 2 uses
		// Calculate__4size. Any other value leaves itemSize at 0, which gives a 0×0 cell.
		int itemSize = 0 ;
		if (ImageSee3Activity.item_code==1) {
			itemSize = (int)Calculate_Gridview_item_size.Calculate__3size(context,gridView);
		}else if (ImageSee3Activity.item_code==2) {
			itemSize = (int)Calculate_Gridview_item_size.Calculate__4size(context);
		}
		holder.frame.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		holder.image.setBackgroundColor(android.graphics.Color.BLACK);
		return convertView;
	}

	public static class ViewHolder422 {
		public FrameLayout frame;
		public RelativeLayout duiHao;
		public ImageView image;
	}
}
