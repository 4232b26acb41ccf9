/*
 * Lists remote folders by name and, when a row is clicked, fetches that folder's XML listing from
 * a fixed host on a background thread. The click takes a path and a storage name from
 * Incision_String_Tool.SD_all at the row's position, stops the shared timer and shows a waiting
 * dialog. The result reaches the handler as a Message. On success the handler installs a
 * ListAdapter in the passed ListView, relabels the storage caption on ImageSee3Activity and, if
 * pictures were found, rebuilds the gallery. On failure it dismisses the dialog and shows a toast.
 * SD_name, the dialog and the ListRoot are fields shared between the click and the handler.
 */
package com.d3.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d3.Activity.ImageSee3Activity;
import com.d3.Entity.FileItem;
import com.d3.Gallery.MyGallery;
import com.d3.Incision.Incision_String_Tool;
import com.d3.R;
import com.entity.Xml.ListRoot;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Timer;

public class FileAdapter extends BaseAdapter
{
	/**
	 * item对象列表
	 */
	private ArrayList<FileItem> items;

	private MyGallery gallery1;
	private RelativeLayout  gallery_layout;
	private String chanpin;
	private Context context;
	/**
	 * item布局加载Inflater
	 */
	private LayoutInflater inflater;
	private Dialog dialog1;
	private ListRoot list;
	private ListAdapter list_adapter;
	
	private ListView toaster_listview;
	private GestureDetector detector;

	private String SD_name;
	private String SD_path;
	private Timer timer;

	public FileAdapter(Context context, ArrayList<FileItem> items,
			ListView listview, Timer timer, MyGallery gallery,  RelativeLayout gallery_layout,
			GestureDetector detector,String ChanPin)
	{
		super();
		// 根据传入的context生成inflater对象

		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.toaster_listview = listview;
		this.timer = timer;
		this.gallery1 = gallery;
		this.gallery_layout=gallery_layout;
		this.detector = detector;
		chanpin=ChanPin;

	}

	public int getCount()
	{
		// 返回items长度
		return items.size();
	}

	public Object getItem(int poition)
	{
		// 返回对应的item
		return items.get(poition);
	}

	public long getItemId(int poition)
	{
		return poition;
	}

	public View getView(final int poition, View convertView, ViewGroup parent)
	{
		// 声明一个ViewHolder
		ViewHolder holder;
		if (convertView == null)
		{
			// 由item布局构造convertView
			convertView = inflater.inflate(R.layout.file_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.ivFileIcon);
			holder.tv = (TextView) convertView.findViewById(R.id.tvFileName);
			// 将holder置入tag中
			convertView.setTag(holder);
		}
		else
		{
			// 如果convertView已经存在，那么直接从中将holder取出即可
			holder = (ViewHolder) convertView.getTag();
		}

		FileItem item = items.get(poition);

		holder.iv.setImageResource(R.drawable.file_icon);
		

		holder.tv.setText(item.getName());
		// The dialog is built once, so a rebind while a folder loads does not replace the one
		// shown; a click shows it and the handler dismisses it.
		if (dialog1 == null)
		{
			dialog1 = new Dialog(context, R.style.Mydialog);
			dialog1.setContentView(R.layout.alert_dialog);
		}
		// The XStream instance starts with no allowed types. It then permits null, primitives,
		// arrays, any Collection type, String, and every class in ListRoot's package or its
		// subpackages. processAnnotations reads ListRoot's mapping annotations. The click listener
		// captures this instance, so each row uses the one built during its last bind.
		XStream xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypesByWildcard(new String[] { ListRoot.class.getPackage().getName() + ".**" });

		xstream.processAnnotations(ListRoot.class);

		convertView.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// Each SD_all entry must be at least 11 characters long. Its first six characters
				// form the URL path, index 6 is skipped, and characters 7 to 10 form the
				// four-character storage name the handler matches, such as "SD 1" or "USB ". A
				// shorter entry throws before the dialog shows.
				SD_path = Incision_String_Tool.SD_all.get(poition).substring(0,
						6);
				SD_name = Incision_String_Tool.SD_all.get(poition).substring(7,
						11);
				// A cancelled java.util.Timer cannot schedule again, so its owner needs a new
				// Timer to restart its tasks.
				timer.cancel();

				dialog1.show();

				new Thread()
				{
					public void run()
					{
						Log.i("aaa","++++++++++++SD1++++++++++++++++++++");
						// Each fetch has its own message and connection, so two fetches at once do
						// not send or disconnect each other's.
						Message msg = null;
						HttpURLConnection httpURL = null;
						try
						{

							URL url = new URL("http://10.10.1.1" + SD_path
									+ "/:.xml");
							httpURL = (HttpURLConnection) url.openConnection();
							httpURL.setConnectTimeout(2000);
							httpURL.connect();

							// Only the status is read from this connection; fromXML(url) opens its
							// own stream to the same URL to parse the listing.
							if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK)
							{

								ListRoot list = (ListRoot) xstream.fromXML(url);
								msg = handler.obtainMessage();

								msg.what = 1;
								msg.obj = list;

							}
							else
							{
								// any other status counts as a failed connection
								msg = handler.obtainMessage();
								msg.what = 2;
							}
						}
						catch (Exception e)
						{

							msg = handler.obtainMessage();
							msg.what = 2;
						}
						finally
						{
							// Always releases the connection and hands the message to the handler, so
							// dialog and view changes run on the thread that created the adapter.
							if (httpURL != null)
							{
								httpURL.disconnect();
							}
							handler.sendMessage(msg);
						}
					}
				}.start();
			}

		});

		return convertView;
	}

	/**
	 * msg.what 1 carries a parsed ListRoot in msg.obj; 2 stands for a non-OK status or any
	 * exception.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
			case 1:
				list = (ListRoot) msg.obj;

				list_adapter = new ListAdapter(context, list, toaster_listview);
				// The caption depends on the product and on SD_name from the most recent click.
				// For example, product "Toastermega" with SD_name "SD 1" shows "CF", while
				// "Toaster" with "SD 1" shows "SD 2". An unmatched product or name leaves the
				// caption unchanged.
				if(chanpin.equals("Toaster"))
				{
						if (SD_name.equals("SD 1"))
						{
							ImageSee3Activity.toaster_textview.setText("SD 2");
						}
						else if (SD_name.equals("SD 2"))
						{
							ImageSee3Activity.toaster_textview.setText("SD 1");
						}
						else if (SD_name.equals("USB "))
						{
							ImageSee3Activity.toaster_textview.setText("USB");
						}
				}
				else if(chanpin.equals("Toastermega"))
				{		
						if (SD_name.equals("SD 1"))
						{
							ImageSee3Activity.toaster_textview.setText("CF");
						}
						else if (SD_name.equals("SD 2"))
						{
							ImageSee3Activity.toaster_textview.setText("SD");
						}
						else if (SD_name.equals("USB "))
						{
							ImageSee3Activity.toaster_textview.setText("USB");
						}
				}
				
				
				
				dialog1.dismiss();
				toaster_listview.setAdapter(list_adapter);
				ImageSee3Activity.FanHui.setVisibility(View.VISIBLE);
				ImageSee3Activity.slide_code = 300;
				// The gallery and grid panes are hidden first and shown again only when
				// ListAdapter reports at least one picture name, so a folder with no pictures
				// leaves both hidden.
				gallery_layout.setVisibility(View.GONE);
				ImageSee3Activity.gridview_layout.setVisibility(View.GONE);
				
				if (ListAdapter.getPicutreName().size() != 0)
				{
					ImageSee3Activity.toaster_gridview_button.setVisibility(View.VISIBLE);
                    ImageSee3Activity.gridding_button.setVisibility(View.VISIBLE);
                    ImageSee3Activity.gridding_button.setBackgroundResource(R.drawable.gridview_open);

					gallery_layout.setVisibility(View.VISIBLE);
					ImageSee3Activity.gridview_layout.setVisibility(View.VISIBLE);
					
					// The gallery gets a fresh Gallery_ToasterAdapter over ListAdapter's static
					// name and path lists, replacing any previous one.
					Gallery_ToasterAdapter gall = new Gallery_ToasterAdapter(
							context, gallery1, ListAdapter.getPicutreName(),ListAdapter.getPicutrePaht());
					gallery1.setAdapter(gall);

				}

				break;

			case 2:
				dialog1.dismiss();
				Toast.makeText(context, "Connection Failure！",
						Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};

	class ViewHolder
	{
		ImageView iv;
		TextView tv;
	}
}
