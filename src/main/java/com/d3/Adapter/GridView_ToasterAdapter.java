/*
 * Shows a grid of remote pictures, fetched over HTTP from a fixed host, with a check mark on each
 * selected cell. Selection lives in the isSelected map from position to flag. The map is public
 * and static, so every instance shares it and it is reachable from outside. init rebuilds it with
 * all flags false whenever the lists are set or setNotify is called. Images load through
 * Grid_ImageLoader_Toaster with the URL as the view tag, and cell size follows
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
import com.d3.Download.Grid_ImageLoader_Toaster;
import com.d3.R;
import com.d3.Util.Calculate_Gridview_item_size;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridView_ToasterAdapter extends BaseAdapter
{

	private List<String> names = new ArrayList<String>();
	private List<String> paths = new ArrayList<String>();
	private boolean first = true;
	private int firstPosition = 0;
	private View temp;
	private LayoutInflater inflater;
	private Context context;
	private Grid_ImageLoader_Toaster loader;
	GridView gridView;
	Bitmap bitmap;
	InputStream in_stream;

	public static Map<Integer, Boolean> isSelected;

	public GridView_ToasterAdapter(Context context, GridView gridView,
			List<String> names, List<String> paths)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.names = names;
		this.loader = new Grid_ImageLoader_Toaster();
		this.paths = paths;
		this.gridView = gridView;
		init();

	}

	// 初始化
	private void init()
	{
		// A new map replaces the old one, so references held elsewhere to the previous map no
		// longer see changes. With three names the map becomes {0=false, 1=false, 2=false}.
		isSelected = new HashMap<Integer, Boolean>();

		for (int i = 0; i < names.size(); i++)
		{
			isSelected.put(i, false);
		}
	}

	/**
	 * 刷新信息
	 */
	public void setNotify(List<String> listname, List<String> listpath)
	{

		// The two new empty lists are overwritten at once, so the adapter ends up holding the
		// caller's lists by reference.
		this.names = new ArrayList<String>();
		this.paths = new ArrayList<String>();
		this.names = listname;
		this.paths = listpath;
		init();
		this.notifyDataSetChanged();
	}

	/**
	 * 刷新信息
	 */
	public void setNotify()
	{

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
		ViewHolder4 holder;
		if (convertView == null)
		{
			// 由item布局构造convertView
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder = new ViewHolder4();
			holder.image = (ImageView) convertView
					.findViewById(R.id.gridview_imageView);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.gridview_progressBar);
			holder.duiHao = (RelativeLayout) convertView
					.findViewById(R.id.duihao);
			holder.frame = (FrameLayout) convertView
					.findViewById(R.id.gridview_layout);
			// 将holder置入tag中
			convertView.setTag(holder);
		}
		else
		{
			// 如果convertView已经存在，那么直接从中将holder取出即可
			holder = (ViewHolder4) convertView.getTag();

			// A recycled cell may still show the progress strip of its previous image, so the
			// strip is hidden before rebinding; it comes back below only if the loader returns
			// null.
			holder.linear.setVisibility(View.GONE);
		}

		String name = names.get(position);
		String path = paths.get(position);

		// Every position needs a key in isSelected, which init provides for the names present at
		// its last call; a missing key unboxes null and throws NullPointerException.
		if (!isSelected.get(Integer.valueOf(position)))
		{
			holder.duiHao.setVisibility(View.GONE);
		}
		else if (isSelected.get(position))
		{
			holder.duiHao.setVisibility(View.VISIBLE);
		}

		holder.image.setTag("http://10.10.1.1" + path);
		ViewHolder4 holder1 = holder;
		Bitmap bitmap = loader.loadImage("http://10.10.1.1" + path, name,
				holder.image, new Grid_ImageLoader_Toaster.ImageCallback()
				{
					public void loadedImage(String imageUrl, Bitmap bitmap)
					{

						ImageView iv = (ImageView) gridView
								.findViewWithTag(imageUrl);
						if (iv != null && bitmap != null)
						{
							iv.setImageBitmap(bitmap);

						}
						holder1.linear.setVisibility(View.GONE);
						GridView_ToasterAdapter.this.notifyDataSetChanged();
					}
				});
		if (bitmap == null)
		{
			// 当无缩略图时，显示进度框
			holder.linear.setVisibility(View.VISIBLE);
		}
		holder.image.setImageBitmap(bitmap);
		int item_size = 0;
		// item_code 1 and 2 choose between the two size calculators; any other value leaves
		// item_size at 0, giving a zero-sized square cell.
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

	public static class ViewHolder4
	{
		public ImageView image;
		public LinearLayout linear;
		public RelativeLayout duiHao;
		public FrameLayout frame;
	}
}
