/*
 * Puts the router into AP mode after the user confirms. The confirm dialog starts a worker thread
 * that sends the command chain. The worker thread and the timer thread never touch views
 * themselves. They post codes to a main-thread handler: 1 shows the progress dialog, 3 shows a
 * toast when the reboot is accepted, 4 drops the progress dialog when the chain fails, and 2 shows
 * the final OK dialog. The msg field is shared by every thread that posts.
 */
package com.d3.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.Util.Http.Connection_Code;
import com.d3.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Asks for confirmation, sends the AP-mode command chain to the router on a background thread,
 * then, once the router accepted it, shows an OK dialog 60 seconds later.
 */
public class Setup_AP_Mode_Activity extends Activity{
	/**
	 * Shared by the worker thread and the timer thread; each sender fills it from obtainMessage
	 * just before sending it.
	 */
	private Message msg;
	TimerTask task;
	Timer time;
	private ProgressDialog dialog_show;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_ap_mode);
		Connection_Code.connection_addCode();
		AlertDialog.Builder normalDia=new AlertDialog.Builder(Setup_AP_Mode_Activity.this);
		normalDia.setTitle("Setup !!");
		normalDia.setMessage("Do you want to switch to AP Mode?");
		// Not cancelable, so Back cannot dismiss it; the user must choose Yes or Cancel.
		normalDia.setCancelable(false); 
		normalDia.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				new Thread(){
					@Override
					public void run() {					
						// Code 1 is queued ahead of any code 4 on the same handler, so the
						// progress dialog always exists before case 4 cancels it.
						msg=handler.obtainMessage();
						msg.what=1;
						handler.sendMessage(msg);
						// Scheduled only after the chain succeeded, so the 60 seconds count from
						// its end; else the progress dialog goes at once.
						if (getSetting()) {
							getTime_show();
						} else {
							handler.sendEmptyMessage(4);
						}
						super.run();
					}
				}.start();
			}
		});		
		// Cancel only closes the prompt; the screen stays open until the return button is pressed.
		normalDia.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		normalDia.create().show();
	//返回按钮
	Button setup=(Button)findViewById(R.id.setup_button);
	setup.setOnClickListener(new View.OnClickListener() {			
		public void onClick(View v) {
			finish();
		}
	});
	}
	
	//get setting to router
	private boolean getSetting() {
			// Sends six commands in a fixed order: op mode, WAN DHCP, repeater, VAP4 radio, save,
			// then reboot. Each is sent only if the one before it returned HTTP 200. For example,
			// if the third reply is 500, the last three commands are never sent and the method
			// returns false. An IOException at any step also returns false.
			boolean accepted = false;
			try {
				URL url = new URL("http://10.10.1.1/OP_MODE=0.SET.chipsipcmd");
				 HttpURLConnection http=(HttpURLConnection) url.openConnection();
				    http.setConnectTimeout(10000);//set time-out
				    http.connect();
				 // getResponseCode waits for the router's reply; with no read timeout set, only
				 // the connect phase is limited to 10 seconds.
				 if(http.getResponseCode() == HttpURLConnection.HTTP_OK){
					  url = new URL("http://10.10.1.1/WAN_DHCP=1.SET.chipsipcmd");
						 HttpURLConnection http1=(HttpURLConnection) url.openConnection();
						    http1.setConnectTimeout(10000);//set time-out
						    http1.connect();
						    if(http1.getResponseCode() == HttpURLConnection.HTTP_OK){
								 url = new URL("http://10.10.1.1/REPEATER_ENABLED1=0.SET.chipsipcmd");
								 HttpURLConnection http2=(HttpURLConnection) url.openConnection();
								    http2.setConnectTimeout(10000);//set time-out
								    http2.connect();
								    if(http2.getResponseCode() == HttpURLConnection.HTTP_OK){
								    	url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=1.SET.chipsipcmd");
										 HttpURLConnection http3=(HttpURLConnection) url.openConnection();
										    http3.setConnectTimeout(10000);//set time-out
										    http3.connect();
										    if(http3.getResponseCode() == HttpURLConnection.HTTP_OK){
												 url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
												 HttpURLConnection http4=(HttpURLConnection) url.openConnection();
												    http4.setConnectTimeout(10000);//set time-out
												    http4.connect();
												    if(http4.getResponseCode() == HttpURLConnection.HTTP_OK){
												    	url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
														 HttpURLConnection http5=(HttpURLConnection) url.openConnection();
														    http5.setConnectTimeout(10000);//set time-out
														    http5.connect();
														    // The whole chain succeeded: code 3 shows an "OK"
														    // toast, and returning true makes the caller start
														    // the 60-second wait.
														    if(http5.getResponseCode() == HttpURLConnection.HTTP_OK){
														    	msg=handler.obtainMessage();
																msg.what=3;
																handler.sendMessage(msg);
																accepted = true;
														    }
														    // The connections are closed from the innermost
														    // outwards as the nesting unwinds; an exception
														    // skips these calls.
														    http5.disconnect();
												    }
												    http4.disconnect();
										    }
										    http3.disconnect();
								    }
								    http2.disconnect();
						    }
						    http1.disconnect();
				 }
				 http.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}	 
			return accepted;
	}
	
	
	//上传读秒
	private void getTime_show() {
		// Runs once on the Timer's own thread, not on the main thread.
		task=new TimerTask() {
			
			@Override
			public void run() {
				dialog_show.cancel();
				// Code 2 goes through the handler so that the OK dialog is built on the main
				// thread.
				new Thread(){
					@Override
					public void run() {
					   msg=handler.obtainMessage();
					   msg.what=2;
					   handler.sendMessage(msg);
						super.run();
					}
				}.start();
			}
		};
		time=new Timer();
		// A single run 60000 ms (60 s) after the reboot command was accepted.
		time.schedule(task, 60000);
	}
	//创建开关Dialog
	private void creat_OKDialog(){
		Dialog dialog=new AlertDialog.Builder(Setup_AP_Mode_Activity.this)
							.setIcon(android.R.drawable.btn_star)
							.setTitle("    AP  Mode ")
							.setMessage(R.string.APModeDialog)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {						
									// OK closes the whole screen, not just the dialog.
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
							}).create();
							dialog.show();
	}
	//ProgressDialog句柄
	private Handler	handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Created in a field initializer of the activity, so it is bound to the main thread's
			// looper, and every case below runs there.
			switch (msg.what) {
			case 1:
						dialog_show=new ProgressDialog(Setup_AP_Mode_Activity.this);
						dialog_show.setTitle("    AP  Mode ");
						dialog_show.setMessage("Please wait until “OK” button pops up !");
						// Back can dismiss the progress dialog, but a touch outside it cannot.
						dialog_show.setCancelable(true);
						dialog_show.setCanceledOnTouchOutside(false);
						dialog_show.show();
				break;
			case 2:
						creat_OKDialog();
						break;
			case 3:Toast.makeText(Setup_AP_Mode_Activity.this, "OK", Toast.LENGTH_SHORT).show();
					break;
			case 4:
					// Sent only when getSetting returned false; by then case 1 has already run and
					// created dialog_show.
					dialog_show.cancel();
					break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * time stays null unless the chain succeeded, which is why it is checked before cancelling.
	 */
	@Override
	protected void onDestroy() {
		// The OK dialog needs this screen's window.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
