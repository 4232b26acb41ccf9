/*
 * Lists FileItem entries with a fixed icon; clicking a row fetches an XML listing over HTTP on a
 * worker thread and shows it in another ListView. The click shows a waiting dialog and starts a
 * thread that checks the response code and parses the body into a ListRoot with XStream. That
 * thread posts message 1 with the result, or message 2 on any other response code or any
 * exception. The handler dismisses the dialog, then either puts a new Uploade_listAdapter over the
 * result on the given list view or shows a failure toast.
 */
package com.d3.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.d3.Entity.FileItem;
import com.d3.Incision.Incision_String_Tool;
import com.d3.R;
import com.entity.Xml.ListRoot;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Timer;

public class Uploade_FileAdapter extends BaseAdapter {
	private ArrayList<FileItem> items;
	private LayoutInflater inflater;
	private Context context;
	private Uploade_listAdapter list_adapter;
	private ListRoot list;
	private Timer timer;
	private Dialog dialog1;// 需要提示界面功可以用这个
	private ListView toaster_listview;
	/**
	 * Runs on the thread that built the adapter, so the dialog and list view are changed there and
	 * not on the download thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				list = (ListRoot) msg.obj;
				list_adapter = new Uploade_listAdapter(context, list,
						toaster_listview);
				dialog1.dismiss();
				toaster_listview.setAdapter(list_adapter);
				break;
			case 2:
				dialog1.dismiss();
				Toast.makeText(context, "Connection Failure！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public Uploade_FileAdapter(Context context, ArrayList<FileItem> items,
			ListView listview) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.toaster_listview = listview;
	}

	class ViewHolder {
		TextView tv;
		ImageView iv;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int poition) {
		return items.get(poition);
	}

	public long getItemId(int poition) {
		return poition;
	}

	public View getView(final int poition, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.ivFileIcon);
			holder.tv = (TextView) convertView.findViewById(R.id.tvFileName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileItem item = items.get(poition);
		holder.iv.setImageResource(R.drawable.file_icon);
		holder.tv.setText(item.getName());
		// The dialog is built once, so a rebind during a download does not replace the one shown;
		// a click shows it and the handler dismisses it.
		if (dialog1 == null) {
			dialog1 = new Dialog(context, R.style.Mydialog);// 需要提示界面功可以用这个
			dialog1.setContentView(R.layout.alert_dialog);// 需要提示界面功可以用这个
		}
		// The permission list starts from NONE, which drops any default allowances. It then admits
		// null, primitives, String, the Collection, Map and ListRoot hierarchies, and every type
		// under com.entity.Xml. A document naming any other type makes fromXML throw, and the
		// worker turns that into message 2.
		final XStream xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypeHierarchy(ListRoot.class);
		xstream.allowTypesByWildcard(new String[] { "com.entity.Xml.**" });
		xstream.processAnnotations(ListRoot.class);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read on the UI thread at click time: the first six characters of the SD_all
				// entry at this row's position become the path part of the request URL.
				final String SD_path = Incision_String_Tool.SD_all.get(poition).substring(0, 6);
				dialog1.show();
				new Thread() {
					public void run() {
						Log.i("aaa", "++++++++++++SD" + "1"
								+ "++++++++++++++++++++");
						// Each download has its own message and connection, so two at once do not
						// send or disconnect each other's.
						Message msg = null;
						HttpURLConnection httpURL = null;
						try {
							URL url;
								url = new URL("http://" + "10.10.1.1" + SD_path
										+ "/:.xml");
								httpURL = (HttpURLConnection) url
										.openConnection();
								// A two-second limit on opening the connection; a timeout throws
								// and ends as message 2.
								httpURL.setConnectTimeout(2000);
								httpURL.connect();
							if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK) {
								// fromXML given a URL opens and reads that address itself, so the
								// body comes from a second request; httpURL is used only for its
								// response code.
								ListRoot list = (ListRoot) xstream
										.fromXML(url);
								msg = handler.obtainMessage();
								msg.what = 1;
								msg.obj = list;
							} else {
								// any other response counts as a failed connection
								msg = handler.obtainMessage();
								msg.what = 2;
							}
						} catch (Exception e) {
							msg = handler.obtainMessage();
							msg.what = 2;
						} finally {
							// Every path sets msg before this point, so each click sends one
							// message, either 1 or 2, after the connection is released.
							if (httpURL != null) {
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
}
