/*
 * Lets the user pick a folder on a device reached over HTTP at a fixed address, then uploads the
 * files queued in ImageSee3Activity.transferName into it. Every network fetch runs on a new thread
 * and hands its result to the one Handler by code: 1 for storage roots, 2 for a folder listing, 4
 * for a parent listing and 3 for a failure, while codes 6 and 5 drive the upload. Folder listings
 * arrive as XML and are turned into ListRoot by an XStream configured in onCreate, which is done
 * before any click can start a fetch. The current remote path lives in Uploade_listAdapter's
 * static state, and both back navigation and uploads read it there.
 */
package com.d3.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Util.Http.HttpTool;
import com.d3.Adapter.TransferAdapter;
import com.d3.Adapter.Transfer_UI_Adapter;
import com.d3.Adapter.Uploade_FileAdapter;
import com.d3.Adapter.Uploade_listAdapter;
import com.d3.Entity.TransferFileItem;
import com.d3.Incision.Incision_String_Tool;
import com.d3.R;
import com.d3.Util.FTP_transfer_2;
import com.d3.Util.ReturnLast;
import com.d3.Util.Return_SD_Type;
import com.entity.Xml.ListRoot;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传服务器的主界面
 */

public class Transfer_UI_Activity extends Activity {
	
	//目录项的标记
	public static final int DIRTAG = 4;

    //传输列表
	private ListView transfer_listview;
	private TransferAdapter transAdapter;
	private Transfer_UI_Adapter adapter;
	
	//上一页的封装路径
	private Uploade_listAdapter transfer_return_adapter;
	//上一页的下载封装路径
	private Uploade_listAdapter transfer_return_adapter2;

	//传输列表
	private ListView transfer_toaster_lsitview;
	//上传列表的封装
	private Uploade_FileAdapter uploadeAdapter;
	//下载路径的封装
	private Uploade_listAdapter listadapter;

	//ok
	private Button OK_button;
	
	//选中的需要传输的图片的文件名
	private TextView filename;
	
	//更新
	private ImageView transfer_update;
	//更新上一页
	private ImageView transfer_return;
	
	//加载进度条
	private LinearLayout progress_bar;
	
	//储存ffile路径
	private String file_path;
	private String new_url;
	
	//开启定时器
    private TimerTask tameTask = null;
    private Timer time = null;
	//记住传输文件时机IP分区
	private String chanPin1;
	
	//单机时的标记
	private boolean onclick_response=true;
	
	private Message msg;
	
	Handler processHandler=null;
	/**
	 * Runs on the main thread, where each code swaps the list adapter or hides the progress bar.
	 * Code 3 also reloads the storage roots through ToasterSD, whose own failure sends nothing, so
	 * a lost connection cannot loop.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 1:
				updateUI((List<String>)msg.obj);
				break;
			case 3:
				ToasterSD();
				Toast.makeText(Transfer_UI_Activity.this, R.string.Not_Connected, 1000).show();
				progress_bar.setVisibility(View.GONE);
				break;
			case 2:
				ListRoot list = (ListRoot) msg.obj;
				listadapter = new Uploade_listAdapter(Transfer_UI_Activity.this, list, transfer_toaster_lsitview);
				transfer_toaster_lsitview.setAdapter(listadapter);
				
				if(progress_bar.getVisibility()==View.VISIBLE){
					progress_bar.setVisibility(View.GONE);
				}
				break;
			case 4:
				ListRoot lists = (ListRoot) msg.obj;
				transfer_return_adapter2 = new Uploade_listAdapter(Transfer_UI_Activity.this, lists, transfer_toaster_lsitview);
				transfer_toaster_lsitview.setAdapter(transfer_return_adapter2);
				
				if(progress_bar.getVisibility()==View.VISIBLE){
					progress_bar.setVisibility(View.GONE);
				}
				
				break;
			case 5:
				TransferFileItem file = (TransferFileItem) msg.obj;
				
			    // Uploads the queue head to the chosen path with '%20' turned back into spaces and
			    // reports progress to processHandler. It then drops the head and calls
			    // Uploade_in_SD, which posts code 5 for the next file; the chain stops once the
			    // queue is empty.
			    FTP_transfer_2.ftpUpload(Uploade_listAdapter.getAllPath().replace("%20", " "),file.getId(), file.getName(),file.getPath(),processHandler);
				ImageSee3Activity.transferName.remove(0);
				
				Uploade_in_SD();
				
				break;
			case 6:
				Uploade_in_SD();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	private XStream xstream;
	Thread download_Thread=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transfer_ui);

		//搜索 chanPin1
		ToasterSD();
		
		progress_bar = (LinearLayout) findViewById(R.id.transfer_progressbar_layout);
		
		//头部的退出
		Button transfer_UI_button=(Button) findViewById(R.id.uploade_UI_return);
		transfer_UI_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			// With the directory list hidden, the upload view is showing and the screen just
			// closes. At the top level of storages, the pending queue is emptied before closing.
			// Inside a folder, the button goes up one level.
			if (transfer_toaster_lsitview.getVisibility()==ListView.GONE) {
					finish();
			}else{
				if (transfer_toaster_lsitview.getAdapter()==uploadeAdapter) {
					while (ImageSee3Activity.transferName.size() != 0) {
						ImageSee3Activity.transferName.remove(0);
					}
					finish();
				}else{
					transfer_return_adapter = (Uploade_listAdapter) transfer_toaster_lsitview.getAdapter();
					if (Uploade_listAdapter.getAllPath()!=null && Uploade_listAdapter.getAllPath()!="") {
						
						// Path depth picks the step: 'sd' gives one token, so the path is cleared
						// and the roots are fetched again; 'sd/photos' gives two, so the path
						// returned by ReturnLast is fetched and the result comes back as code 4.
						StringTokenizer s=new StringTokenizer(Uploade_listAdapter.getAllPath(),"/");
						
						if (s.countTokens()==1) {
							/*返回上一层*/
							//清除地址
							Uploade_listAdapter.all_path=null;
							//刷新主页面。
							ToasterSD();
						}
						if (s.countTokens()>1) {
							new_url=ReturnLast.returnLast(Uploade_listAdapter.getAllPath());
							
							if (progress_bar.getVisibility()==View.GONE) {
								progress_bar.setVisibility(View.VISIBLE);
							}
							
							new Thread(){
								public void run() {
									try {
										String xml = HttpTool.getString("http://10.10.1.1/:"+new_url+"/:.xml", null, null, 1);
										ListRoot list = (ListRoot) xstream.fromXML(xml);

										Message msg = handler.obtainMessage();
										msg.what = 4;
										msg.obj = list;
										handler.sendMessage(msg);
									} catch (MalformedURLException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(3);
									}
								};
							}.start();
							
						}
					}
				}
			  }
			}
		});
		
		//如果在转圈的时候退出从新进入，data上没有数据
		Uploade_listAdapter.resetPath();
		//ok
		OK_button=(Button) findViewById(R.id.uploade_UI_OK);
		OK_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//选中的文件名
				if (Uploade_listAdapter.getAllPath()!=null) {
					
					// An upload starts only when a remote folder is selected and at least one file
					// is queued.
					if (ImageSee3Activity.transferName.size()!=0) {
						
						//隐藏一级目录
						transfer_toaster_lsitview.setVisibility(ListView.GONE);
						//显示远传列表
						transfer_listview=(ListView) findViewById(R.id.uploade_UI_listivew);
						
						adapter=new Transfer_UI_Adapter(Transfer_UI_Activity.this,ImageSee3Activity.transferName);
						//显示列表框
						transfer_listview.setAdapter(adapter);
						
						// processHandler must be taken from the new adapter before code 6 is sent,
						// because each upload in case 5 reports to it. Hiding the OK button keeps
						// the chain from being started a second time.
						processHandler=adapter.getHandler();
						
						msg=handler.obtainMessage();
						msg.what=6;
						handler.sendMessage(msg);
						
						OK_button.setVisibility(Button.GONE);
						
					}
				}
			}
		});
		
		// Every type is denied first. After that, only nulls, primitives, arrays, collections,
		// maps, String and types in ListRoot's package or its subpackages may be built from
		// listing XML. processAnnotations applies ListRoot's mapping annotations before any
		// fromXML call.
		xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypesByWildcard(new String[] { ListRoot.class.getPackage().getName() + ".**" });
		xstream.processAnnotations(ListRoot.class);
		
		//文件结构
		transfer_toaster_lsitview=(ListView) findViewById(R.id.uploade_UI_toaster_listview);
		transfer_toaster_lsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long arg3) {

				filename = (TextView) view.findViewById(R.id.SD_file_size);
				file_path = Uploade_listAdapter.get_one_FilePath(position);
				// 进入下一级
				if ((Integer)filename.getTag()==DIRTAG) {
					getDir();
				}
			}
		});
	}
	
	/***
	 * 成功之后继续下
	 */
	private void Uploade_in_SD(){
		//1先选第一个 然后在删除
		
		if (ImageSee3Activity.transferName.size()!=0) {
			
			// Peeks at the head without removing it; case 5 removes it after starting its upload.
			TransferFileItem file = ImageSee3Activity.transferName.get(0);
			msg = handler.obtainMessage();
			msg.what = 5;
			msg.obj = file;
			handler.sendMessage(msg);
		}
	}
	
	public void Over(){
		
		finish();
		
	}
	
	/**
	 * 点击下一区域。
	 */
	private void getDir() {
		
		// onclick_response blocks a second fetch while one is running. It is set back to true on
		// success and on failure alike, before the result message goes out.
		if (onclick_response) {
			
			onclick_response=false;
			
			if (progress_bar.getVisibility()==LinearLayout.GONE) {
				progress_bar.setVisibility(LinearLayout.VISIBLE);
			}
		
			download_Thread=new Thread(){

				public void run() {
					Message msg = null;
					try {
						
						String xml = HttpTool.getString("http://10.10.1.1/:" + file_path + "/:.xml", null, null, 1);
						ListRoot list = (ListRoot) xstream.fromXML(xml);
	
						msg = handler.obtainMessage();
						msg.what = 2;
						msg.obj = list;
						
						//可以再次单机
						onclick_response=true;
						
					} catch (Exception e) {
						// Any exception, including a network error or a type XStream refuses,
						// becomes code 3; finally sends whichever message was set.
						msg = handler.obtainMessage();
						msg.what=3;
						onclick_response=true;
						
					}finally{
					    handler.sendMessage(msg);
					}
				};
			};
			download_Thread.start();
		}
	}

	/**
	 * 给主界面更新适配器
	 * @param SD_obj 
	 */
	private void updateUI(List<String> SD_obj) {
		
		// A null list empties the view. Otherwise the roots are filtered together with chanPin1,
		// which ToasterSD sets before it sends code 1.
		if (SD_obj!=null) {
			uploadeAdapter=new Uploade_FileAdapter(Transfer_UI_Activity.this,Return_SD_Type.getSD(SD_obj,chanPin1),transfer_toaster_lsitview);
			transfer_toaster_lsitview.setAdapter(uploadeAdapter);
		}else{
			transfer_toaster_lsitview.setAdapter(null);
		}
	}

	/***
	 * 先来一个线程 在配置list
	 */
	private void ToasterSD() {
		
		new Thread(){
		  public void run() {
			  try {
					String chanPin = HttpTool.getString("http://10.10.1.1/VSTR.chipsipcmd", null, null, 2);
					// Newlines are stripped, and the slice from index 6 up to eight characters
					// before the unstripped length is kept as chanPin1 for updateUI to pass to
					// Return_SD_Type.getSD.
					chanPin1=chanPin.replaceAll("\n", "").substring(6,chanPin.length()-8);
					
					String content = HttpTool.getString("http://10.10.1.1/http_phote.asp", null, null, 2);
					List<String> storages = Incision_String_Tool.incision_String(content);

					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = storages;
					handler.sendMessage(msg);
				} catch (IOException e) {
					
					// A network failure only prints the trace and sends no message, so the list
					// keeps what it showed.
					e.printStackTrace();
				}
				
			  };
			}.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
