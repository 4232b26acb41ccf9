/*
 * Builds the folder dialogs used to create directories, pick a target folder and start downloads.
 * The two name dialogs create a folder under imageSee.dir_path and report back by sending a
 * message with a numeric what code through the caller's Handler. The single-file picker either
 * starts a download at once or asks first when a same-named file is already there. The
 * multi-select picker downloads several paths on a background thread and sends one progress
 * message per file. Both pickers' create-folder buttons lead into d_Creat_dirDialog, whose code
 * argument chooses the follow-up, and the handler and message sit in static fields that every
 * method overwrites.
 */
package com.d3.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Util.Http.HttpTool;
import com.d3.Activity.ImageSee3Activity;
import com.d3.Adapter.Download_folder_listAdapter;
import com.d3.Download.Toaster_Download;
import com.d3.Entity.SDCardFileItem;
import com.d3.R;
import com.d3.Util.File_size_KB_and_MB;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Creat_Dialog {
	/**
	 * Shared instance whose dir_path is the parent of every new folder and whose
	 * DuoXuanPictures_download writes the multi-select files.
	 */
	private static ImageSee3Activity imageSee=new ImageSee3Activity();
	/**
	 * msg1 and handler1 hold whatever the most recent call passed in; listeners read them only
	 * when they fire, so a later call redirects dialogs that are still open.
	 */
	static  Message msg1;
	static  Handler handler1;
	/**
	 * Last folder name typed into a name dialog; set on OK and never cleared.
	 */
	static String NewName;
	/**
	 * Shows a one-item list; picking item 0 opens the name dialog, and OK creates the folder and
	 * sends what 13 when the name was free.
	 */
	public static void Creat_dirDialog(final Context context,Handler handler,Message msg) {
		msg1=msg;
		handler1=handler;
		String[] mList = { "Create Folder"};
		AlertDialog.Builder listDia = new AlertDialog.Builder(context);
		listDia.setItems(mList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					LayoutInflater factory = LayoutInflater.from(context);
					final View textEntryView = factory.inflate(
							R.layout.creat_folder_layout, null);
					  AlertDialog dlg=new AlertDialog.Builder(context)   
					                         .setTitle(" Create New Folder ")   
					                         .setView(textEntryView)   
					                         .setPositiveButton("OK", new DialogInterface.OnClickListener() {   
					                             @Override  
					                             public void onClick(DialogInterface dialog, int whichButton) {    
					                            	    EditText folderNameEdit = (EditText) textEntryView.findViewById(R.id.New_folder_name);  
					                               NewName=folderNameEdit.getText().toString();
					                               // The new folder is a direct child of dir_path,
					                               // named exactly as typed.
					                               String FolderPath=imageSee.dir_path+"/"+NewName;
					                               File Newfile=new File(FolderPath);
					                               // Only a path that does not exist yet is created; if
					                               // a file or folder of that name exists, a notice is
					                               // shown and no message is sent.
					                               if(!Newfile.exists()){
					                            	   
					                            	   Newfile.mkdir();
					                            	   // A fresh Message is obtained for each send because
					                            	   // a sent Message cannot be sent again, so the
					                            	   // passed-in msg is replaced.
					                            	   msg1 =handler1.obtainMessage();
						                               msg1.what=13;
					                            	   handler1.sendMessage(msg1);
					                            	   
					                               }else{
					                            	   showDialog(context,"   The folder already exists！");
					                               }
					                             }   
					                         })   
					                         .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
					                             @Override  
					                             public void onClick(DialogInterface dialog, int whichButton) {    
					                             }
					                         })  
					                         .create();  
					                 dlg.show();  		
					break;
				default:
					break;
				}
			}
		});
		listDia.create().show();
	}
	/**
	 * Same name dialog without the list step, with code choosing the follow-up. Code 1 sends what
	 * 14 and reopens the single-file picker with the download arguments carried along, so the new
	 * folder can be picked. Code 2 sends what 15 only, and any other code creates the folder but
	 * sends nothing.
	 */
	public static void d_Creat_dirDialog(final Context context,final int code,final String document_name,
			final int sizes,final String downloadPath,final ArrayList<SDCardFileItem> sdCardFileitem,final Handler handler,final Message msg) {
		msg1=msg;
		handler1=handler;
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(
				R.layout.creat_folder_layout, null);
		  AlertDialog dlg=new AlertDialog.Builder(context)   
		                         .setTitle(" Create New Folder ")   
		                         .setView(textEntryView)   
		                         .setPositiveButton("OK", new DialogInterface.OnClickListener() {   
		                             @Override  
		                             public void onClick(DialogInterface dialog, int whichButton) {    
		                            	    EditText folderNameEdit = (EditText) textEntryView.findViewById(R.id.New_folder_name);  
		                               NewName=folderNameEdit.getText().toString();
		                               String FolderPath=imageSee.dir_path+"/"+NewName;
		                               File Newfile=new File(FolderPath);
		                               if(!Newfile.exists()){
		                            	   
		                            	   Newfile.mkdir();
		                            	   msg1 =handler1.obtainMessage();
		                            	   if(code==1){
			                            	   msg1.what=14;
		                            		   handler1.sendMessage(msg1);
		  									   // Passes the handler and msg given to this method
		  									   // rather than the static copies, so the reopened
		  									   // picker reports to this caller.
		  									   Select_folderDialog(context, document_name, sdCardFileitem, sizes, downloadPath,handler,msg);
		                            	   }else if(code==2){
		                            		   msg1.what=15;
			                            	   handler1.sendMessage(msg1);
		                            	   }
		                            	   
		                        		   
		                        		   
		                               }else{
		                            	   showDialog(context,"The folder already exists！");
		                               }
		                             }   
		                         })   
		                         .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
		                             @Override  
		                             public void onClick(DialogInterface dialog, int whichButton) {    
		                             }
		                         })  
		                         .create();  
		                 dlg.show();  		
			
	}
	/**
	 * Folder picker for a multi-selection; duoXuan_Paths and duoXuan_Names are read by the same
	 * index, so they must match in length and order.
	 */
	public static void Select_folderDuoxuanDialog(final Context context,
			Handler handler, Message msg,
			Download_folder_listAdapter d_folder_Adapter,
			final TextView numb,
			final RelativeLayout jindutiao_layout,
			final ArrayList<String> duoXuan_Paths,
	        final ProgressBar jindutiao, final ArrayList<String> duoXuan_Names,
	        final int p_numb,final ArrayList<SDCardFileItem> sdCardFileitem) {

		handler1 = handler;
		msg1 = msg;
		final Dialog dialog1 = new Dialog(context, R.style.folder_list_dialog);
		dialog1.setContentView(R.layout.select_path);
		dialog1.setCanceledOnTouchOutside(true);
		ListView list = (ListView) dialog1.findViewById(R.id.select_path1);
		Button creat_folder = (Button) dialog1
				.findViewById(R.id.creat_folder11);

		Download_folder_listAdapter Adapter = new Download_folder_listAdapter(
				context, sdCardFileitem);
		list.setAdapter(Adapter);
		dialog1.show();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int position, long arg3) {

				dialog1.dismiss();
				// A visible progress layout is taken to mean a batch is running, so a pick only
				// shows a notice and no second batch starts from here.
				if (jindutiao_layout.getVisibility() == View.VISIBLE) {
					AlertDialog.Builder normalDia = new AlertDialog.Builder(
							context);
					normalDia.setTitle("");
					normalDia.setMessage("    Download in progress!");
					normalDia.setPositiveButton("OK", null);
					normalDia.setCancelable(false);
					normalDia.create().show();
				} else {
					final String selectedPath = ((SDCardFileItem) adapterView
							.getItemAtPosition(position)).getPath();
					// The chosen path is stored in ImageSee3Activity.select_path as well as used
					// for the downloads below.
					ImageSee3Activity.select_path = selectedPath;
					// With an empty selection the pick just closes the dialog.
					if (duoXuan_Paths.size() != 0) {

						jindutiao_layout.setVisibility(View.VISIBLE);
						jindutiao.setProgress(0);
						// Max equals the file count, so three files give max 3 and each progress
						// message can step the bar by one.
						jindutiao.setMax(duoXuan_Paths.size());
						// The counter starts at p_numb over the total; for example, p_numb 0 with
						// three files shows 0/3.
						numb.setText((p_numb)
								+ "/"+duoXuan_Paths.size());
						// Downloads run off the UI thread, so results go back only as handler1
						// messages.
						new Thread() {
							public void run() {
								try {
									for (int i = 0; i < duoXuan_Paths.size(); i++) {
										// The URL is a fixed host followed by the stored path, and
										// each stream is saved under the name at the same index.
										InputStream in = HttpTool.getStream(
												"http://10.10.1.1"+ duoXuan_Paths.get(i),null, null,1);
										imageSee.DuoXuanPictures_download(
												duoXuan_Names.get(i), selectedPath, in);
										// what 12 with arg1 = i follows each finished file, so for
										// three files arg1 runs 0, 1, 2.
										msg1 =handler1.obtainMessage();
										msg1.what = 12;
										msg1.arg1 = i;
										handler1.sendMessage(msg1);
									}
								} catch (IOException e) {
									e.printStackTrace();
									msg1 = handler1.obtainMessage();
									msg1.what = 16;
									handler1.sendMessage(msg1);
								}
								super.run();
							}
						}.start();
					}
				}
			}
		});
		// Code 2 means creating a folder here sends only what 15, and this picker stays open with
		// the list it was given.
		creat_folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d_Creat_dirDialog(context,2,null,0,null,sdCardFileitem,handler1,
						msg1);
			}
		});
	}
	/**
	 * Folder picker for one file. The target is /sdcard/Toaster/ plus the chosen item's filename,
	 * not its path. If document_name already exists there, the user is asked with both sizes shown
	 * before downloading through Toaster_Download.
	 */
	public static void Select_folderDialog(final Context context,final String document_name, final ArrayList<SDCardFileItem> sdCardFileitem,
			final int size, final String downloadPath,final Handler handler,final Message msg) {
		final Dialog dialog1 = new Dialog(context, R.style.folder_list_dialog);
		dialog1.setContentView(R.layout.select_path);
		dialog1.setCanceledOnTouchOutside(true);
		ListView list = (ListView) dialog1.findViewById(R.id.select_path1);
		Button creat_folder = (Button) dialog1
				.findViewById(R.id.creat_folder11);
		Download_folder_listAdapter D_folder_Adapter = new Download_folder_listAdapter(context, sdCardFileitem);
		list.setAdapter(D_folder_Adapter);
		dialog1.show();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {

				String name = ((SDCardFileItem) adapterView
						.getItemAtPosition(position)).getFilename();
				final String select_path = "/sdcard/Toaster/" + name;
				File exist_file=new File(select_path+"/"+document_name);
				dialog1.dismiss();
				// length() gives 0 for a missing file, so localSize only matters in the exists
				// branch.
				int localSize=(int)exist_file.length();

				// For a file that stays unchanged, exactly one of these two branches runs: a
				// prompt when it exists, a direct download when it does not.
				if(exist_file.exists()){

					AlertDialog.Builder normalDia=new AlertDialog.Builder(context);
					// size is the size of the file to download, localSize the size of the local file,
					// so the user can compare them before overwriting.
					normalDia.setMessage("The same file name existed in local already , do you want to download the file size (   "+ File_size_KB_and_MB.KB_and_MB_and_GB(size)+"   ) and replace the current file size (   "+File_size_KB_and_MB.KB_and_MB_and_GB(localSize)+"  )?");				
					normalDia.setCancelable(false);
					normalDia.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(context,document_name + "  , "+"Downloading...", Toast.LENGTH_SHORT).show();
							// Yes starts the same download as the no-conflict branch below; Cancel
							// does nothing.
							Toaster_Download.Download_in_Toaster(downloadPath,document_name,select_path,msg,handler);
						}
					});
					normalDia.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					normalDia.create().show();
				}
				if(!exist_file.exists()){
					Toast.makeText(context,document_name + "  , "+"Downloading...",Toast.LENGTH_SHORT).show();
					Toaster_Download.Download_in_Toaster(downloadPath,document_name,select_path,msg,handler);
				}
			}
		});
		// Code 1 makes folder creation reopen a fresh picker carrying the same download arguments,
		// so this one is dismissed.
		creat_folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d_Creat_dirDialog(context,1,document_name,size,downloadPath,sdCardFileitem,handler,msg);
				dialog1.dismiss();
			}
		});
	}
	/**
	 * Plain notice whose only OK button just closes it; used when a folder name is already taken.
	 */
	static void showDialog(Context context,String show) {   
		  Dialog dialog=new AlertDialog.Builder(context)   
		                          .setIcon(android.R.drawable.btn_star)   
		                          .setMessage(show)   
		                          .setPositiveButton("OK",new DialogInterface.OnClickListener(){   
		                              public void onClick(DialogInterface dialog,int which){   
		                             }   
		                          })   
		                          .create();  
		  dialog.show();  
		 }
	
}
