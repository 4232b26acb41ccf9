/*
 * Feeds a MyGallery with pictures fetched over HTTP from a fixed host, one per entry of two
 * parallel lists of names and relative paths. Each bind asks ImageLoader_Toaster for the image. A
 * returned bitmap shows at once, while a null return shows a progress strip until the loader's
 * callback delivers the bitmap. The callback finds its target view by the URL tag, so a view that
 * has left the gallery does not get the image.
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

import com.d3.Download.ImageLoader_Toaster;
import com.d3.Gallery.MyGallery;
import com.d3.Gallery.MyImageView;
import com.d3.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Gallery_ToasterAdapter extends BaseAdapter {

	private List<String> names = new ArrayList<String>();
	private List<String> paths = new ArrayList<String>();
	private boolean first = true;
	private int firstPosition = 0;
	private View temp;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader_Toaster loader;
	MyGallery gallery;
	Bitmap bitmap;
	InputStream in_stream;

	public Gallery_ToasterAdapter(Context context, MyGallery gallery,
			List<String> names, List<String> paths) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.names = names;
		this.loader = new ImageLoader_Toaster();
		this.paths = paths;
		this.gallery = gallery;

	}

	/**
	 * 刷新信息
	 */
	public void NotifyDataSetChanged() {
		this.notifyDataSetChanged();

	}

	/**
	 * 刷新信息
	 */
	public void setNotify(List<String> listname, List<String> listpath) {
		// The two lists replace the current ones by reference and must be the same length, since
		// getView reads paths at each names position.
		this.names = listname;
		this.paths = listpath;
		this.notifyDataSetChanged();

	}

	public int getCount() {
		return names.size();
	}

	public Object getItem(int position) {
		return names.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored and a new row is inflated on every call. The callback hides the
	 * progress strip of this call's holder and calls notifyDataSetChanged, which rebinds the
	 * visible rows.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明一个ViewHolder
		View view = inflater.inflate(R.layout.gallery_item, null);
		ViewHolder2 holder = new ViewHolder2();
		holder.image = (MyImageView) view.findViewById(R.id.imageView_gallery);
		holder.linear = (LinearLayout) view
				.findViewById(R.id.progressbar_gallery);
		holder.linner_all = (LinearLayout) view
				.findViewById(R.id.gallery_all);
		// 将holder置入tag中
		 view.setTag(holder);
		String name = names.get(position);
		String path = paths.get(position);

		holder.image.setTag("http://10.10.1.1" + path);
		bitmap = loader.loadImage("http://10.10.1.1" + path, name, holder.image,
				new ImageLoader_Toaster.ImageCallback() {
					public void loadedImage(String imageUrl, Bitmap bitmap) {
						MyImageView iv = (MyImageView) gallery
								.findViewWithTag(imageUrl);
						// 如果当前显示的就是取到的图片
						if (iv != null && bitmap != null) {
							iv.setImageBitmap(bitmap);

						}
						holder.linear.setVisibility(View.GONE);
						Gallery_ToasterAdapter.this.notifyDataSetChanged();

					}
				});
		if (bitmap == null) {
			holder.linear.setVisibility(View.VISIBLE);
		}

		holder.image.setImageBitmap(bitmap);
		// Each row is sized to fill the gallery's width and height.
		holder.linner_all.setLayoutParams(new Gallery.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
		holder.image.setBackgroundColor(Color.BLACK);
		return view;
	}

	public static class ViewHolder2 {
		public MyImageView image;
		public LinearLayout linear;
		public LinearLayout linner_all;
	}

}
