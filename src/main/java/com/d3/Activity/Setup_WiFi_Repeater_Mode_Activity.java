/*
 * Lets the user pick a wireless network from the connected device's site survey and sends the
 * device a chain of HTTP commands so it repeats that network. At start a worker thread fetches the
 * survey text, parses it into three parallel lists and posts message 1, so the main-thread handler
 * can fill the list view. Tapping a network either configures an open network at once or asks for
 * a password and runs the WEP, WPA or WPA2 chain on a worker thread. Each chain sends its commands
 * one at a time, goes on only after an HTTP 200, and ends by saving and rebooting the device,
 * which posts message 3 to show a progress dialog. A 60-second timer then posts message 2, and the
 * OK button of the final dialog closes the activity.
 */
package com.d3.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.Util.Http.Connection_Code;
import com.Util.Http.HttpTool;
import com.d3.Adapter.Wi_Fi_all_Adapter;
import com.d3.Entity.Wi_Fi_AllName;
import com.d3.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Setup_WiFi_Repeater_Mode_Activity extends Activity {

	private ListView wi_fi_name_listview;
	private Wi_Fi_all_Adapter adapter;
	/**
	 * Loading dialog shown in onCreate while the survey runs. Only handler message 1 dismisses it.
	 */
	private Dialog dialog1;
	/**
	 * Shared by every thread that posts to handler. Each post first refills it from obtainMessage,
	 * so a fresh Message is assigned before it is sent.
	 */
	private Message msg;
	/**
	 * Progress dialog shown once the device accepts the reboot request. The timer task cancels it
	 * after 60 seconds.
	 */
	private ProgressDialog dialog_show;

	/**
	 * Password typed in the dialog. It is written on the main thread in the OK handler and read by
	 * the worker thread that handler starts.
	 */
	private String inputPwd;
	/**
	 * Set by WEP() to 1 or 2 from the key length before wep_connect runs. wep_connect reads it to
	 * choose between the WEP64 and WEP128 key commands and the WEP=1 or WEP=2 command.
	 */
	private int wep_type;
	/**
	 * Name, encryption string and channel of the last tapped list entry, copied before
	 * wifi_Connect is called.
	 */
	private String wi_fi_name_1,wi_fi_encrypt_1,wi_fi_channel_1;

	/**
	 * Scratch arrays for parsing. networks holds one block per surveyed network, network_lines
	 * holds the lines of the current block, and network_pair holds the key and value of the
	 * current line.
	 */
	private String[] networks = null,network_lines = null,network_pair = null;
	/**
	 * Parallel lists filled by the parse. Index i of each list is meant to come from the same
	 * network, because handler message 1 joins them by index.
	 */
	private List<String> ssid_list = new ArrayList<String>(),encrypt_list = new ArrayList<String>(),channel_list = new ArrayList<String>();
	/**
	 * Backing list for the adapter, built from the three lists when message 1 arrives.
	 */
	private List<Wi_Fi_AllName> all= new ArrayList<Wi_Fi_AllName>();
	/**
	 * Task and Timer that cancel the progress dialog and post message 2. time stays null until
	 * getOneDialog runs, and onDestroy checks for that.
	 */
	TimerTask task;
	Timer time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework refuses
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_wifi_repeater_mode);

		// Custom-styled loading dialog. It stays up until the survey thread's message 1 is
		// handled.
		dialog1 = new Dialog(this,R.style.Mydialog);
		dialog1.setContentView(R.layout.alert_dialog);
		dialog1.show();

		Connection_Code.connection_addCode();

		// The click listener is attached now. The adapter is attached later by the handler, after
		// the survey returns.
		creatListview();
		// The survey does blocking network I/O, so it runs off the main thread.
		// getVi_fiNameAndType catches its own IOException, so message 1 is still sent after a
		// failed fetch: the loading dialog goes away and the list is simply empty.
		new Thread(){
			@Override
			public void run() {
				getVi_fiNameAndType();
				msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
				super.run();
			}
		}.start();

		// The close button leaves the screen without sending anything to the device.
		Button wifi_close = (Button) findViewById(R.id.wi_fi_close_button);
		wifi_close.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending 60-second task so it cannot post message 2 and build a dialog after
		// the activity is gone. time is null when no chain reached a successful reboot request.
		if(time != null){
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Fetches the device's site-survey text through HttpTool and parses it into ssid_list,
	 * encrypt_list and channel_list. It runs on the survey thread. On IOException it posts the
	 * Not_Connected toast to the UI thread with runOnUiThread and leaves the lists as they were.
	 */
	private void getVi_fiNameAndType(){
		try {
			// Newlines are removed first, so only the <br> tags mark line breaks. The text is then
			// cut into one block per network at each "<br>##########". For example,
			// "ap_ssid=Home<br>ap_encrypt=no<br>ap_channel=6<br>##########ap_ssid=Lab..." gives
			// the blocks "ap_ssid=Home<br>ap_encrypt=no<br>ap_channel=6" and "ap_ssid=Lab...".
			networks = HttpTool.getString("http://10.10.1.1/SITE_SURVEY.chipsipcmd", null, null, 1).replaceAll("\n", "").split("<br>##########");
			for(int i = 0;i < networks.length;i++){
				// Each block is split at <br> into lines of the form key=value, such as
				// "ap_channel=6".
				network_lines = networks[i].split("<br>");
				for(int j = 0;j < network_lines.length;j++){
					// A limit of 2 splits only at the first '=', so a value that contains '='
					// stays whole: "ap_ssid=a=b" gives "ap_ssid" and "a=b".
					network_pair = network_lines[j].split("=", 2);
					// Each recognised key appends its value to its list, and any other key is
					// ignored. The three lists stay the same length only if every block lists all
					// three keys.
					for(int k = 0;k < network_pair.length;k++){
						if(network_pair[k].equals("ap_ssid")){
							ssid_list.add(network_pair[1]);
						}
						if(network_pair[k].equals("ap_encrypt")){
							encrypt_list.add(network_pair[1]);
						}
						if(network_pair[k].equals("ap_channel")){
							channel_list.add(network_pair[1]);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Setup_WiFi_Repeater_Mode_Activity.this, R.string.Not_Connected, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so it is
	 * bound to the main looper and handleMessage may touch views. what 1 means the survey
	 * finished, 2 means the 60-second wait ended, and 3 means the device accepted the reboot
	 * request, with the network name in obj.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Builds one entry per SSID, taking the encryption and channel at the same index.
				// This relies on every network block having listed all three keys.
				for(int i = 0;i<ssid_list.size();i++){
					all.add(new Wi_Fi_AllName(ssid_list.get(i), encrypt_list.get(i), channel_list.get(i)));
				}
				// Message 1 is sent once per onCreate, so the adapter is created once over the
				// full list.
				adapter = new Wi_Fi_all_Adapter(Setup_WiFi_Repeater_Mode_Activity.this, all);
				wi_fi_name_listview.setAdapter(adapter);
				// Dismissed only after the adapter is set, so the loading dialog covers the whole
				// fetch and parse.
				dialog1.dismiss();
				break;
			case 2:
				creat_OKDialog();
				break;
			case 3:
				// obj carries the SSID that the chain put there before sending message 3.
				getOneDialog((String)msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Finds the list view. A tap copies the tapped entry's name, encryption string and channel
	 * into the *_1 fields and passes them to wifi_Connect. An IOException can reach this catch
	 * only from the open-network path, because the password paths just open a dialog and send
	 * their requests later on their own thread.
	 */
	private void creatListview(){
		wi_fi_name_listview = (ListView) findViewById(R.id.wifi_listivew);
		wi_fi_name_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long arg3) {
				try {
					wi_fi_name_1 = ((Wi_Fi_AllName) adapterView.getItemAtPosition(position)).getWi_fi_name();
					wi_fi_encrypt_1 = ((Wi_Fi_AllName) adapterView.getItemAtPosition(position)).getWi_fi_connect_type();
					wi_fi_channel_1 = ((Wi_Fi_AllName) adapterView.getItemAtPosition(position)).getWi_fi_channel();
					wifi_Connect(wi_fi_name_1,wi_fi_encrypt_1,wi_fi_channel_1);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(Setup_WiFi_Repeater_Mode_Activity.this, R.string.Not_Connected, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Chooses the path by the exact encryption string from the survey. "no" goes straight to
	 * no_type with no password, each listed WEP or WPA string opens the password dialog, and any
	 * other string does nothing. The checks are separate ifs, but the strings are all different,
	 * so at most one branch runs.
	 */
	private void wifi_Connect(final String name,final String encrypt,final String channel) throws IOException{
		if(encrypt.equals("no")){
			no_type(name, encrypt, channel);
		}
		if(encrypt.equals("WEP")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK/WPA2-PSK(aes/tkip)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK/WPA2-PSK(tkip/aes)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK/WPA2-PSK(aes)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK/WPA2-PSK(tkip)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK(aes/tkip)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK(tkip/aes)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK(aes)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA-PSK(tkip)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA2-PSK(aes/tkip)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA2-PSK(tkip/aes)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA2-PSK(aes)")){
			getpassword_dialog(name, encrypt, channel);
		}
		if(encrypt.equals("WPA2-PSK(tkip)")){
			getpassword_dialog(name, encrypt, channel);
		}
	}

	/**
	 * Shows a dialog with a password field. OK stores the text in inputPwd and starts a worker
	 * thread that maps the encryption string to a command chain; Cancel just closes the dialog.
	 * Mixed WPA/WPA2 and plain WPA2 strings go to WPA2_tupe, WPA-only strings go to WPA_tupe, and
	 * WEP goes to WEP. The last argument is "4" for strings ending in "(tkip)" and "8" for all
	 * others.
	 */
	private void getpassword_dialog(final String name,final String encrypt , final String channel){
		final View textEntryView = LayoutInflater.from(this).inflate(R.layout.wi_fi_password_dialog, null);
		AlertDialog dlg = new AlertDialog.Builder(this) .setTitle(" Enter Password ")
				.setView(textEntryView) .setPositiveButton("OK", new DialogInterface.OnClickListener()
				{ public void onClick(DialogInterface dialog, int whichButton) { 

					// The field is looked up inside the inflated dialog view, not in the activity
					// layout.
					EditText passwordEdit = (EditText)textEntryView.findViewById(R.id.password_edit);
					// An empty entry is accepted as is. Only the WEP path checks the length, and
					// there an empty key takes the wep_type 1 path.
					inputPwd = passwordEdit.getText().toString();
					Toast.makeText(Setup_WiFi_Repeater_Mode_Activity.this, "Please wait...", Toast.LENGTH_LONG).show();
					// The chains make blocking HTTP calls, so they run on this thread. An
					// IOException comes back to the user as the Not_Connected toast through
					// runOnUiThread.
					new Thread(){
						@Override
						public void run() {
							try {									
								// encrypt, name and channel are final parameters captured at tap
								// time, so this thread uses the tapped entry's values even if
								// another entry is tapped later.
								if(encrypt.equals("WEP")){
									WEP(name, inputPwd, channel);
								}
								if(encrypt.equals("WPA-PSK/WPA2-PSK(aes/tkip)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "8");
								}
								if(encrypt.equals("WPA-PSK/WPA2-PSK(tkip/aes)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "8");
								}
								if(encrypt.equals("WPA-PSK/WPA2-PSK(aes)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "8");
								}
								if(encrypt.equals("WPA-PSK/WPA2-PSK(tkip)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "4");
								}
								if(encrypt.equals("WPA-PSK(aes/tkip)")){
									WPA_tupe(name, inputPwd, "2", channel,"2", "8");
								}
								if(encrypt.equals("WPA-PSK(tkip/aes)")){
									WPA_tupe(name, inputPwd, "2", channel,"2", "8");
								}
								if(encrypt.equals("WPA-PSK(aes)")){
									WPA_tupe(name, inputPwd, "2", channel,"2", "8");
								}
								if(encrypt.equals("WPA-PSK(tkip)")){
									WPA_tupe(name, inputPwd, "2", channel,"2", "4");
								}
								if(encrypt.equals("WPA2-PSK(aes/tkip)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "8");
								}
								if(encrypt.equals("WPA2-PSK(tkip/aes)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "8");
								}
								if(encrypt.equals("WPA2-PSK(aes)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "8");
								}
								if(encrypt.equals("WPA2-PSK(tkip)")){
									WPA2_tupe(name, inputPwd, "4", channel,"32", "4");
								}
							} catch (IOException e) {
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(Setup_WiFi_Repeater_Mode_Activity.this, R.string.Not_Connected, Toast.LENGTH_LONG).show();
									}
								});
							}
							super.run();
						}
					}.start();
				} }) .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
					} }) 
					.create();
		dlg.show();
	}

	/**
	 * Configures the device for an open network. It enables the repeater, sets the repeater SSID,
	 * channel, VAP4 SSID and mode, and the WSC settings, enables VAP4, sets op mode 2 and
	 * encryption 0, then saves and reboots. Each command opens a new connection with a 10-second
	 * connect timeout, and the next command is sent only if the last one returned HTTP 200. The
	 * first non-200 reply ends the chain with no message. An exception propagates to the list
	 * click handler, which shows the toast.
	 */
	private void no_type(String name,String encrypt,final String channel) throws IOException{
		URL url;
		HttpURLConnection http;
		//open Repeater enabled 
		url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection(); 
		http.setConnectTimeout(10000);
		http.connect();
		// getResponseCode blocks until the device answers, which is what makes each command wait
		// for the previous one.
		if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
			//set ssid
			url = new URL("http://10.10.1.1/REPEATER_SSID1="+Uri.encode(name)+".SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
				//set channel
				url = new URL("http://10.10.1.1/WLAN0_CHANNEL="+Uri.encode(channel)+".SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();
				if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
					//set ssid
					url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID="+Uri.encode(name)+".SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();
					if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
						//set vap4 mode
						url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();
						if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
							//set wsc AP configured
							url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();
							if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
								//set wsc ssid
								url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_SSID="+Uri.encode(name)+".SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();
								if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
									//open wifi
									url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();
									if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
										//change opmode
										url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();
										if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
											//set encrypt type
											url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT=0.SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
												//saving
												url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();
												if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
													//reboot
													url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();
													if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
														// Message 3 is posted only after the reboot request
														// returns 200. It carries the SSID so the progress
														// dialog can name the network.
														msg = handler.obtainMessage();
														msg.obj = name;
														msg.what = 3;
														handler.sendMessage(msg);
													}
													http.disconnect();
												}																	
												http.disconnect();
											}																
											http.disconnect();
										}																
										http.disconnect();
									}																
									http.disconnect();
								}																
								http.disconnect();
							}																
							http.disconnect();
						}																
						http.disconnect();
					}																
					http.disconnect();
				}																
				http.disconnect();
			}																
			http.disconnect();
		} 
		http.disconnect();
	}

	/**
	 * Runs the WPA2 chain on the worker thread. It sends op mode, wlan mode 0, repeater enable,
	 * VAP4 enable, the SSIDs, channel and VAP4 mode, encrypt_int, the WSC auth and enc values, the
	 * PSK and WSC key, VAP4 enable again and both cipher suites, then saves and reboots.
	 * encrypt_int, auth and enc come unchanged from getpassword_dialog as "4", "32", and "4" or
	 * "8". Like no_type, it stops at the first non-200 reply and posts message 3 only after the
	 * reboot request succeeds.
	 */
	private void WPA2_tupe(final String name,final String password,final String encrypt_int,final String channel,final String auth,final String enc) throws IOException{
		URL url;
		HttpURLConnection http;
		//change opmode
		url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection();
		http.setConnectTimeout(10000);
		// The op mode goes first here, before any wireless setting.
		http.connect();
		if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
			//chang wlan mode 
			url = new URL("http://10.10.1.1/WLAN0_MODE=0.SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
				//open Repeater enabled 
				url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();
				if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
					//open wifi
					url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();
					if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
						//set ssid
						url = new URL("http://10.10.1.1/REPEATER_SSID1="+Uri.encode(name)+".SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();
						if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
							//set channel
							url = new URL("http://10.10.1.1/WLAN0_CHANNEL="+Uri.encode(channel)+".SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();
							if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
								//set vap4 mode
								url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();
								if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
									//set ssid
									url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID="+Uri.encode(name)+".SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();
									if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
										//set encrypt type
										url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT="+encrypt_int+".SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();
										if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
											//set wsc AP configured
											url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
												//set wsc auth
												url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_AUTH="+auth+".SET.chipsipcmd");
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();
												if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
													//set wsc enc
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_ENC="+enc+".SET.chipsipcmd");
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();
													if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
														//set wpa2 key
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_PSK="+Uri.encode(password)+".SET.chipsipcmd");
														http = (HttpURLConnection) url.openConnection();
														http.setConnectTimeout(10000);
														http.connect();
														if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
															//set wsc ssid
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_SSID="+Uri.encode(name)+".SET.chipsipcmd");
															http = (HttpURLConnection) url.openConnection();
															http.setConnectTimeout(10000);
															http.connect();
															if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																//set wsc key
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_PSK="+Uri.encode(password)+".SET.chipsipcmd");
																http = (HttpURLConnection) url.openConnection();
																http.setConnectTimeout(10000);
																http.connect();
																if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																	//open wifi
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
																	http = (HttpURLConnection) url.openConnection();
																	http.setConnectTimeout(10000);
																	http.connect();
																	if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																		//set wpa cipher suite
																		url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_CIPHER_SUITE=2.SET.chipsipcmd");
																		http = (HttpURLConnection) url.openConnection();
																		http.setConnectTimeout(10000);
																		http.connect();
																		if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																			//set wpa2 cipher suite
																			if(enc=="4"){
																				url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA2_CIPHER_SUITE=1.SET.chipsipcmd");
																			}
																			if(enc=="8"){
																				url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA2_CIPHER_SUITE=2.SET.chipsipcmd");
																			}
																			http = (HttpURLConnection) url.openConnection();
																			http.setConnectTimeout(10000);
																			http.connect();
																			if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																				//saving
																				url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
																				http = (HttpURLConnection) url.openConnection();
																				http.setConnectTimeout(10000);
																				http.connect();
																				if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																					//reboot
																					url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
																					http = (HttpURLConnection) url.openConnection();
																					http.setConnectTimeout(10000);
																					http.connect();
																					if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																						// Same completion signal as the other chains:
																						// message 3 with the SSID, sent from this worker
																						// thread to the main-thread handler.
																						msg = handler.obtainMessage();
																						msg.obj = name;
																						msg.what = 3;
																						handler.sendMessage(msg);
																					}
																					http.disconnect();
																				}																	
																				http.disconnect();
																			}																
																			http.disconnect();
																		}																
																		http.disconnect();
																	}																
																	http.disconnect();
																}																
																http.disconnect();
															}																
															http.disconnect();
														}																
														http.disconnect();
													}																
													http.disconnect();
												}																
												http.disconnect();
											}																
											http.disconnect();
										}																
										http.disconnect();
									}																
									http.disconnect();
								}																
								http.disconnect();
							}																
							http.disconnect();
						}																
						http.disconnect();
					}																
					http.disconnect();
				}																
				http.disconnect();
			}																
			http.disconnect();
		}																
		http.disconnect();
	}

	/**
	 * Runs the WPA chain. It follows the same pattern as WPA2_tupe but skips the early wlan-mode
	 * and VAP4-enable steps. The cipher suite chosen by enc goes to WLAN0_VAP4_WPA_CIPHER_SUITE,
	 * and no WPA2 cipher suite command is sent. getpassword_dialog passes "2" for encrypt_int and
	 * auth and "4" or "8" for enc. Any non-200 reply ends the chain, and message 3 follows only a
	 * successful reboot request.
	 */
	private void WPA_tupe(final String name,final String password,final String encrypt_int,final String channel,final String auth,final String enc) throws IOException{
		URL url;
		HttpURLConnection http;
		//change opmode
		url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection();
		http.setConnectTimeout(10000);
		http.connect();
		if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
			//open Repeater enabled 
			url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
				//set ssid
				url = new URL("http://10.10.1.1/REPEATER_SSID1="+Uri.encode(name)+".SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();
				if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
					//set channel
					url = new URL("http://10.10.1.1/WLAN0_CHANNEL="+Uri.encode(channel)+".SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();
					if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
						//set vap4 mode
						url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();
						if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
							//set ssid
							url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID="+Uri.encode(name)+".SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();
							if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
								//set encrypt type
								url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT="+encrypt_int+".SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();
								if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
									//set wsc AP configured
									url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();
									if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
										//set wsc auth
										url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_AUTH="+auth+".SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();
										if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
											//set wsc enc
											url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_ENC="+enc+".SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
												//set wpa key
												url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_PSK="+Uri.encode(password)+".SET.chipsipcmd");
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();
												if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
													//set wsc ssid
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_SSID="+Uri.encode(name)+".SET.chipsipcmd");
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();
													if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
														//set wsc key
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_PSK="+Uri.encode(password)+".SET.chipsipcmd");
														http = (HttpURLConnection) url.openConnection();
														http.setConnectTimeout(10000);
														http.connect();
														if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
															//open wifi
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
															http = (HttpURLConnection) url.openConnection();
															http.setConnectTimeout(10000);
															http.connect();
															if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																//set wpa cipher suite
																if(enc=="4"){
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_CIPHER_SUITE=1.SET.chipsipcmd");
																}
																if(enc=="8"){
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_CIPHER_SUITE=2.SET.chipsipcmd");
																}
																http = (HttpURLConnection) url.openConnection();
																http.setConnectTimeout(10000);
																http.connect();
																if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																	//saving
																	url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
																	http = (HttpURLConnection) url.openConnection();
																	http.setConnectTimeout(10000);
																	http.connect();
																	if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																		//reboot
																		url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
																		http = (HttpURLConnection) url.openConnection();
																		http.setConnectTimeout(10000);
																		http.connect();
																		if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																			msg = handler.obtainMessage();
																			msg.obj = name;
																			msg.what = 3;
																			handler.sendMessage(msg);
																		}
																		http.disconnect();
																	}																	
																	http.disconnect();
																}																
																http.disconnect();
															}																
															http.disconnect();
														}																
														http.disconnect();
													}																
													http.disconnect();
												}																
												http.disconnect();
											}																
											http.disconnect();
										}																
										http.disconnect();
									}																
									http.disconnect();
								}																
								http.disconnect();
							}																
							http.disconnect();
						}																
						http.disconnect();
					}																
					http.disconnect();
				}																
				http.disconnect();
			}																
			http.disconnect();
		}																
		http.disconnect();
	}

	/**
	 * Turns the typed WEP key into the form sent to the device and sets wep_type before
	 * wep_connect reads it. Traced cases: "abcde" (5 chars) becomes "6162636465" (10 chars), so
	 * wep_type is 1. A 13-character key becomes 26 hex digits and takes wep_type 2. A typed 10- or
	 * 26-digit key is sent as typed, and an empty key takes wep_type 1. Any other length sends no
	 * request, so neither message 3 nor a toast follows.
	 */
	private void WEP(String name,String password,String channel) throws IOException{
		// ASCII keys (5 or 13 chars) are sent as hex
		if(password.length() == 5 || password.length() == 13){
			password = toHexString(password);
		}
		// The lengths in the two checks don't overlap, so wep_connect runs at most once. Both
		// calls pass "1" as the encryption value and differ only through wep_type.
		if(password.length() == 10 || password.length() == 0 || password.length() == 5){		
			wep_type = 1;
			wep_connect(name, password, channel, "1");
		}
		if(password.length() == 26 || password.length() == 13){
			wep_type = 2;
			wep_connect(name, password, channel, "1");
		}
	}

	/**
	 * Joins Integer.toHexString of each char's code with no separator, giving lower-case digits:
	 * 'a' (97) gives "61", and "abc" gives "616263".
	 */
	private static String toHexString(String s) { 
		String str = "";
		for (int i = 0; i < s.length(); i++) {
			str = str + Integer.toHexString(s.charAt(i));
		}
		return str;

	}

	/**
	 * Runs the WEP chain. It sends op mode, repeater enable and SSID, channel, VAP4 mode and SSID,
	 * encrypt_int, WSC configured, WSC auth 1 and enc 2, then the WEP type and all four key slots,
	 * VAP4 enable and auth type 2, and finally save and reboot. The WEP type and key commands
	 * depend on the wep_type field, so WEP() must set it first. Like the other chains, it stops at
	 * the first non-200 reply.
	 */
	private void wep_connect(String name,String password,String channel,String encrypt_int) throws IOException{
		URL url;
		HttpURLConnection http;
		//change opmode
		url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection();
		http.setConnectTimeout(10000);
		http.connect();
		if(http.getResponseCode()==HttpURLConnection.HTTP_OK){ 
			//open Repeater enabled 
			url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
				//set ssid
				url = new URL("http://10.10.1.1/REPEATER_SSID1="+Uri.encode(name)+".SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();
				if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
					//set channel
					url = new URL("http://10.10.1.1/WLAN0_CHANNEL="+Uri.encode(channel)+".SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();
					if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
						//set vap4 mode
						url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();
						if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
							//set ssid
							url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID="+Uri.encode(name)+".SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();
							if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
								//set encrypt type
								url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT="+encrypt_int+".SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();
								if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
									//set wsc AP configured
									url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();
									if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
										//set wsc auth
										url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_AUTH=1.SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();
										if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
											//set wsc enc
											url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_ENC=2.SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
												//set wep type
												if(wep_type == 1){
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP=1.SET.chipsipcmd");
												}else if(wep_type == 2){
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP=2.SET.chipsipcmd");
												}
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
												//set wep key 1
												if(wep_type == 1){
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY1="+Uri.encode(password)+".SET.chipsipcmd");
												}else if(wep_type == 2){
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY1="+Uri.encode(password)+".SET.chipsipcmd");
												}
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();
												if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
													//set wep key 2
													if(wep_type == 1){
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY2="+Uri.encode(password)+".SET.chipsipcmd");
													}else if(wep_type == 2){
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY2="+Uri.encode(password)+".SET.chipsipcmd");
													}
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();
													if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
														//set wep key 3
														if(wep_type == 1){
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY3="+Uri.encode(password)+".SET.chipsipcmd");
														}else if(wep_type == 2){
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY3="+Uri.encode(password)+".SET.chipsipcmd");
														}
														http = (HttpURLConnection) url.openConnection();
														http.setConnectTimeout(10000);
														http.connect();
														if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
															//set wep key 4
															if(wep_type == 1){
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY4="+Uri.encode(password)+".SET.chipsipcmd");
															}else if(wep_type == 2){
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY4="+Uri.encode(password)+".SET.chipsipcmd");
															}
															http = (HttpURLConnection) url.openConnection();
															http.setConnectTimeout(10000);
															http.connect();
															if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																//open wifi
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
																http = (HttpURLConnection) url.openConnection();
																http.setConnectTimeout(10000);
																http.connect();
																if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																	//set auth type
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_AUTH_TYPE=2.SET.chipsipcmd");
																	http = (HttpURLConnection) url.openConnection();
																	http.setConnectTimeout(10000);
																	http.connect();
																	if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																		//saving
																		url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
																		http = (HttpURLConnection) url.openConnection();
																		http.setConnectTimeout(10000);
																		http.connect();
																		if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																			//reboot
																			url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
																			http = (HttpURLConnection) url.openConnection();
																			http.setConnectTimeout(10000);
																			http.connect();
																			if(http.getResponseCode()==HttpURLConnection.HTTP_OK){
																				// Message 3 with the SSID starts the progress dialog
																				// and the 60-second timer on the main thread.
																				msg = handler.obtainMessage();
																				msg.obj = name;
																				msg.what = 3;
																				handler.sendMessage(msg);
																			}
																			http.disconnect();
																		}																	
																		http.disconnect();
																	}																
																	http.disconnect();
																}																
																http.disconnect();
															}																
															http.disconnect();
														}																
														http.disconnect();
													}																
													http.disconnect();
												}																
												http.disconnect();
											}																
											http.disconnect();
											}
											http.disconnect();
										}																
										http.disconnect();
									}																
									http.disconnect();
								}																
								http.disconnect();
							}																
							http.disconnect();
						}																
						http.disconnect();
					}																
					http.disconnect();
				}																
				http.disconnect();
			}																
			http.disconnect();
		}																
		http.disconnect();
	}

	/**
	 * Runs on the main thread from message 3. It shows a progress dialog naming the network, which
	 * back can cancel but a touch outside cannot, then starts the timer. Cancelling with back does
	 * not stop the timer, so message 2 and the final dialog still follow.
	 */
	private void getOneDialog(String name){
		dialog_show = new ProgressDialog(this);
		dialog_show.setTitle("    WiFi  Repeater  Mode ");
		dialog_show.setMessage("Connecting to   " + name + ". Please wait for a while !");
		dialog_show.setCancelable(true);
		dialog_show.setCanceledOnTouchOutside(false);
		dialog_show.show();
		getTime_show();
	}

	/**
	 * Schedules a single run 60*1000 = 60000 ms later on the Timer's background thread. The task
	 * cancels the progress dialog, then posts message 2 from another thread so the handler builds
	 * the final dialog on the main thread. Each call creates a new Timer and overwrites time, and
	 * onDestroy cancels only the one time refers to.
	 */
	private void getTime_show(){
		task = new TimerTask(){
			@Override
			public void run() {
				dialog_show.cancel();
				new Thread(){
					@Override
					public void run() {
						// Routing through the handler is what moves the dialog creation in
						// creat_OKDialog onto the main thread.
						msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
						super.run();
					}
				}.start();
			}			
		};
		time = new Timer();
		// schedule with a delay runs the task once. The Timer's thread stays until cancel, which
		// onDestroy calls.
		time.schedule(task, 60*1000);
	}

	/**
	 * Final dialog after the wait. OK finishes the activity. setCancelable is not called, so by
	 * default back only dismisses the dialog and leaves the activity open.
	 */
	private void creat_OKDialog(){
		Dialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star)
				.setTitle("    WiFi  Repeater  Mode ")
				.setMessage(R.string.WiFiModeDialog)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Closing here ends the flow; going back to the list would need a new scan
						// from onCreate.
						finish();	
					}


				}).create();
		dialog.show();
	}


}
