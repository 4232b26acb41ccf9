/*
 * Supplies a MyGallery with images loaded from local file paths, one per entry of two parallel
 * lists of names and paths. Each bind tags the image view with its path and asks ImageLoader_local
 * for the bitmap. A null result shows a progress strip. The loader's callback later sets the
 * bitmap on whatever view still carries that tag, hides the strip and refreshes the gallery.
 */
package com.d3.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.d3.Download.ImageLoader_local;
import com.d3.Gallery.MyGallery;
import com.d3.Gallery.MyImageView;
import com.d3.R;

import java.util.ArrayList;
import java.util.List;

public class Gallery_loaclAdapter extends BaseAdapter
{
	private List<String> names = new ArrayList<String>();
	private List<String> paths = new ArrayList<String>();

	private LayoutInflater inflater;
	private ImageLoader_local loader = new ImageLoader_local();
	MyGallery gallery;
	private Context context;

	public Gallery_loaclAdapter(Context context, MyGallery gallery,
			List<String> names, List<String> paths)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.names = names;

		this.paths = paths;
		this.gallery = gallery;
	}

	/**
	 * 刷新信息
	 */
	public void dataChange(List<String> fileNames, List<String> filepaths)
	{

		// Both lists are swapped by reference; they must have equal length because getView indexes
		// paths with each names position.
		names = fileNames;
		paths = filepaths;

		notifyDataSetChanged();
	}

	public void NotifyDataSetChanged()
	{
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

	/**
	 * A new row is inflated on every call; convertView is not reused. Because the path itself is
	 * the tag, two entries with the same path share one tag, and the callback updates only the
	 * first view found with it.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// 声明一个ViewHolder
		View view = inflater.inflate(R.layout.gallery_item, null);
		ViewHolder3 holder = new ViewHolder3();
		holder.image = (MyImageView) view.findViewById(R.id.imageView_gallery);
		holder.linear = (LinearLayout) view
				.findViewById(R.id.progressbar_gallery);
		holder.linner_all = (LinearLayout) view
				.findViewById(R.id.gallery_all);
		// 将holder置入tag中
		 view.setTag(holder);
		String name = names.get(position);
		String pathss = paths.get(position);

		holder.image.setTag(pathss);
		Bitmap bitmap = loader.loadImage(pathss, name, holder.image,
				new ImageLoader_local.ImageCallback()
				{
					public void loadedImage(String imageUrl, Bitmap bitmap)
					{

						MyImageView iv = (MyImageView) gallery
								.findViewWithTag(imageUrl);
						if (iv != null && bitmap != null)
						{
							iv.setImageBitmap(bitmap);

						}
						holder.linear.setVisibility(View.GONE);
						Gallery_loaclAdapter.this.notifyDataSetChanged();
					}
				});

		if (bitmap == null)
		{
			// 当无缩略图时，显示进度框
			holder.linear.setVisibility(View.VISIBLE);
		}

		holder.image.setImageBitmap(bitmap);
		// Each row is sized to fill the gallery's width and height.
		holder.linner_all.setLayoutParams(new Gallery.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
		holder.image.setBackgroundColor(Color.BLACK);
		return view;
	}
}
