/*
 * Shows a grid of pictures from local file paths with a check mark on each selected cell.
 * Selection is a public static isSelected map from position to flag, reset to all false by init on
 * construction and by setNotify. Each cell tags its image view with the file path and asks
 * Grid_ImageLoader_local for the bitmap. The callback sets the bitmap on the view still tagged
 * with that path and refreshes the grid. Cells are square and sized from
 * ImageSee3Activity.item_code.
 */
package com.d3.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Download.Grid_ImageLoader_local;
import com.d3.R;
import com.d3.Util.Calculate_Gridview_item_size;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridView_TransferLocalAdapter extends BaseAdapter
{
	private List<String> names = new ArrayList<String>();
	private List<String> paths = new ArrayList<String>();
	private boolean first = true;
	private int firstPosition = 0;
	private View temp;
	private LayoutInflater inflater;
	private Context context;
	private Grid_ImageLoader_local loader;
	GridView gridView;
	Bitmap bitmap;
	InputStream in_stream;

	public static Map<Integer, Boolean> isSelected;

	public GridView_TransferLocalAdapter(Context context, GridView gridView,
			List<String> names, List<String> paths)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.names = names;
		this.loader = new Grid_ImageLoader_local();
		this.paths = paths;
		this.gridView = gridView;
		init();

	}

	// 初始化
	private void init()
	{
		// Replacing the map rather than clearing it means any earlier reference to isSelected
		// keeps the old flags. Four names give keys 0 to 3, all false.
		isSelected = new HashMap<Integer, Boolean>();

		for (int i = 0; i < names.size(); i++)
		{
			isSelected.put(i, false);
		}
	}

	/**
	 * 刷新信息
	 */
	public void setNotify()
	{

		// This only clears every selection and redraws. The name and path lists stay as passed to
		// the constructor, so entries later appended to them have no selection key until this
		// runs.
		init();
		this.notifyDataSetChanged();

	}

	public int getCount()
	{
		return names.size();
	}

	public Object getItem(int position)
	{
		return names.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		 ViewHolder41 holder;
		if(convertView==null)
		{
			// 由item布局构造convertView
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder = new ViewHolder41();
			holder.image = (ImageView) convertView.findViewById(R.id.gridview_imageView);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.gridview_progressBar);
			holder.duiHao = (RelativeLayout) convertView.findViewById(R.id.duihao);
			holder.frame = (FrameLayout) convertView.findViewById(R.id.gridview_layout);
			
			// 将holder置入tag中
			convertView.setTag(holder);
		}
		else
		{
			// 如果convertView已经存在，那么直接从中将holder取出即可
			 holder = (ViewHolder41) convertView.getTag();
			
			holder.duiHao.setVisibility(View.GONE);
		}
		
		// A position without a key in isSelected unboxes null and throws, so every shown position
		// must have been present when init last ran.
		if (!isSelected.get(Integer.valueOf(position)))
		{
			holder.duiHao.setVisibility(View.GONE);
		}
		else if (isSelected.get(Integer.valueOf(position)))
		{
			holder.duiHao.setVisibility(View.VISIBLE);

		}
		String name = names.get(position);
		String pathss = paths.get(position);

		holder.image.setTag(pathss);
		// Unlike the remote grid, this adapter never changes the progress strip's visibility,
		// neither on a null result nor in the callback.
		Bitmap bitmap = loader.loadImage(pathss, name, holder.image,
				new Grid_ImageLoader_local.ImageCallback()
				{
					public void loadedImage(String imageUrl, Bitmap bitmap)
					{

						ImageView iv = (ImageView) gridView
								.findViewWithTag(imageUrl);
						if (iv != null && bitmap != null)
						{
							iv.setImageBitmap(bitmap);

						}

						GridView_TransferLocalAdapter.this.notifyDataSetChanged();
					}
				});

		holder.image.setImageBitmap(bitmap);
		int item_size = 0;
		// item_code 1 and 2 pick the size calculator; any other value keeps 0, and the cell gets
		// zero width and height.
		if(ImageSee3Activity.item_code == 1)
		{
			item_size = (int) Calculate_Gridview_item_size.Calculate__3size(context,gridView); 
		}else if(ImageSee3Activity.item_code == 2)
		{
			item_size = (int) Calculate_Gridview_item_size.Calculate__4size(context); 
		}
		holder.frame.setLayoutParams(new AbsListView.LayoutParams(item_size, item_size));
		holder.image.setBackgroundColor(Color.BLACK);
		return convertView;
	}
	public static class ViewHolder41
	{
		public ImageView image;
		public LinearLayout linear;
		public RelativeLayout duiHao;
		public FrameLayout frame;
	}

}
