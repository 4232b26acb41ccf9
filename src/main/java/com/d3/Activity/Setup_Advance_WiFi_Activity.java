/*
 * Collects a static WAN address, subnet mask, gateway and DNS server as four text parts each, then
 * lets the user pick a nearby network from a site survey fetched over HTTP and configures the
 * device as a repeater for it. The Ok button snapshots the sixteen fields and asks for
 * confirmation; a background thread then fetches and parses the survey into three parallel lists,
 * and handler message 4 turns them into list rows. Tapping a row routes by its encryption string
 * either straight to the open-network chain or to a password dialog, whose background thread runs
 * the WEP, WPA or WPA2 chain of GET commands. A chain that gets a 200 for every step posts message
 * 3, which shows a progress dialog and starts a 48-second timer; the timer posts message 2, whose
 * dialog finishes the activity. The handler, the shared msg field, the snapshot strings,
 * dialog_show and wep_type are shared between the UI thread and these worker threads.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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

public class Setup_Advance_WiFi_Activity extends Activity {
	private Button return_bt, change_bt;
	/**
	 * Sixteen input boxes, four per address, each holding one dot-separated part; they are read
	 * only by Edittext_getText.
	 */
	private EditText wanIpEdit1, wanIpEdit2, wanIpEdit3, wanIpEdit4, wanSubnetEdit1, wanSubnetEdit2, wanSubnetEdit3, wanSubnetEdit4,
			wanGatewayEdit1, wanGatewayEdit2, wanGatewayEdit3, wanGatewayEdit4, dnsServerEdit1, dnsServerEdit2, dnsServerEdit3, dnsServerEdit4;
	private ListView wi_fi_name_listview;
	/**
	 * Snapshot of the sixteen input boxes taken when Ok is pressed. The command chains read these
	 * later from worker threads, so they send the values as they were at that click, not the
	 * current box contents.
	 */
	private String wanIp1, wanIp2, wanIp3, wanIp4, wanSubnet1, wanSubnet2, wanSubnet3, wanSubnet4, wanGateway1, wanGateway2,
			wanGateway3, wanGateway4, dnsServer1, dnsServer2, dnsServer3, dnsServer4;
	/**
	 * Created on the main thread in onCreate, so handleMessage runs on the UI thread; worker
	 * threads and the timer post codes to it instead of touching views directly.
	 */
	private Handler handler;
	/**
	 * Shared by every sender; each sender first replaces it with a fresh handler.obtainMessage()
	 * before setting what and obj, so no Message is sent twice.
	 */
	private Message msg;
	/**
	 * Buttonless waiting dialog shown while the site survey loads; only handler case 4 dismisses
	 * it.
	 */
	private Dialog dialog1;
	/**
	 * Set by WEP just before wep_connect runs; 1 selects the WEP64 key commands and mode 1, 2
	 * selects the WEP128 key commands and mode 2.
	 */
	private int wep_type;
	/**
	 * SSID, encryption string and channel of the row the user last tapped.
	 */
	private String wi_fi_name_1, wi_fi_encrypt_1, wi_fi_channel_1;
	/**
	 * Scratch arrays for parsing the survey: one entry per network block, per line of a block, and
	 * the key/value halves of one line.
	 */
	private String[] networks = null;
	private String[] network_lines = null;
	private String[] network_pair = null;
	/**
	 * Parallel lists filled by the survey parser; index i of each is meant to describe the same
	 * network. Case 4 reads encrypt_list and channel_list at every index below ssid_list.size(),
	 * so those two lists must be at least as long as ssid_list.
	 */
	private List<String> ssid_list = new ArrayList<String>();
	private List<String> encrypt_list = new ArrayList<String>();
	private List<String> channel_list = new ArrayList<String>();
	private Wi_Fi_all_Adapter adapter;
	/**
	 * Rows backing the list adapter; case 4 appends one row per parsed SSID.
	 */
	private List<Wi_Fi_AllName> all = new ArrayList<Wi_Fi_AllName>();
	/**
	 * Container of the address input boxes, hidden once the user confirms so the network list
	 * takes its place.
	 */
	private LinearLayout ip_wifi_layout;
	/**
	 * Progress dialog reused by case 1 and getOneDialog; the timer task cancels whichever dialog
	 * this field holds when it fires.
	 */
	private ProgressDialog dialog_show;
	/**
	 * Password typed in the dialog, written on the UI thread and read by the worker thread that
	 * the same click starts.
	 */
	private String inputPwd;
	/**
	 * The one-shot task scheduled by getTime_show.
	 */
	TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are looked up before the listeners use them, and the handler exists
		// before any worker thread can post to it.
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this line
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_advance_wifi);

		creatallWidget();
		creatHandler();
		OnclickforBt();

	}

	@Override
	protected void onDestroy() {
		// Stops the pending 48-second task so it cannot post to this activity after it is gone;
		// time stays null if no chain ever reached the reboot step.
		if (time != null)
			time.cancel();
		super.onDestroy();
	}

	/**
	 * Binds every view by id; must run before OnclickforBt, which dereferences return_bt and
	 * change_bt.
	 */
	private void creatallWidget() {
		return_bt = (Button) findViewById(R.id.password_change_close_button2);
		change_bt = (Button) findViewById(R.id.Ok_bt);
		wanIpEdit1 = (EditText) findViewById(R.id.frist_1);
		wanIpEdit2 = (EditText) findViewById(R.id.frist_2);
		wanIpEdit3 = (EditText) findViewById(R.id.frist_3);
		wanIpEdit4 = (EditText) findViewById(R.id.frist_4);
		wanSubnetEdit1 = (EditText) findViewById(R.id.two_1);
		wanSubnetEdit2 = (EditText) findViewById(R.id.two_2);
		wanSubnetEdit3 = (EditText) findViewById(R.id.two_3);
		wanSubnetEdit4 = (EditText) findViewById(R.id.two_4);
		wanGatewayEdit1 = (EditText) findViewById(R.id.three_1);
		wanGatewayEdit2 = (EditText) findViewById(R.id.three_2);
		wanGatewayEdit3 = (EditText) findViewById(R.id.three_3);
		wanGatewayEdit4 = (EditText) findViewById(R.id.three_4);
		dnsServerEdit1 = (EditText) findViewById(R.id.four_1);
		dnsServerEdit2 = (EditText) findViewById(R.id.four_2);
		dnsServerEdit3 = (EditText) findViewById(R.id.four_3);
		dnsServerEdit4 = (EditText) findViewById(R.id.four_4);
		wi_fi_name_listview = (ListView) findViewById(R.id.wifi_listivew);
		ip_wifi_layout = (LinearLayout) findViewById(R.id.IP_for_change);

	}

	private void OnclickforBt() {
		// The close button just finishes the activity without sending anything to the device.
		return_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Ok first snapshots the boxes, then requires all sixteen parts to be non-empty. There is
		// no numeric or range check here, so a part such as "999" or "abc" passes and is later
		// sent as typed.
		change_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Edittext_getText();
				if (wanIp1.equals("") || wanIp2.equals("") || wanIp3.equals("") || wanIp4.equals("") || wanSubnet1.equals("")
						|| wanSubnet2.equals("") || wanSubnet3.equals("") || wanSubnet4.equals("") || wanGateway1.equals("")
						|| wanGateway2.equals("") || wanGateway3.equals("") || wanGateway4.equals("") || dnsServer1.equals("")
						|| dnsServer2.equals("") || dnsServer3.equals("") || dnsServer4.equals("")) {

					// At least one part is empty: show the informational dialog and keep the form.
					creatDialog_No();
				} else {
					// All parts filled: ask for confirmation before scanning for networks.
					creatDialog_Yes();
				}

			}
		});

	}

	private void creatHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes: 1 shows a plain waiting dialog, 2 shows the final OK dialog, 3 shows the
				// connecting dialog for msg.obj and starts the timer, 4 fills the network list
				// after the survey thread ends.
				switch (msg.what) {
				case 1:
					// Cancelable with the back key but not by touching outside, so a stray tap
					// does not dismiss it.
					dialog_show = new ProgressDialog(Setup_Advance_WiFi_Activity.this);
					dialog_show.setTitle(" Warning!");
					dialog_show.setMessage("Please wait until “OK” button pops up !");
					dialog_show.setCancelable(true);
					dialog_show.setCanceledOnTouchOutside(false);
					dialog_show.show();
					break;
				case 2:
					// Posted by the timer task 48 seconds after the reboot command was accepted.
					creat_OKDialog();
					break;
				case 3:
					// msg.obj is the name the chain already passed through Uri.encode, so it is
					// decoded back for display; for example "My Net" travels as "My%20Net" and
					// shows again as "My Net".
					getOneDialog(Uri.decode((String) msg.obj));
					break;
				case 4:
					// Runs after the survey thread returns, whether the fetch succeeded or threw;
					// after a failure the lists may be empty, the list then shows no rows and the
					// waiting dialog is still dismissed.
					for (int i = 0; i < ssid_list.size(); i++) {
						all.add(new Wi_Fi_AllName(ssid_list.get(i), encrypt_list.get(i), channel_list.get(i)));
					}
					// A new adapter is built over the whole row list each time instead of
					// notifying an existing one.
					adapter = new Wi_Fi_all_Adapter(Setup_Advance_WiFi_Activity.this, all);
					wi_fi_name_listview.setAdapter(adapter);
					// dialog1 was created in the Yes handler just before the survey thread
					// started, so it is set by the time this code arrives.
					dialog1.dismiss();
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

	}

	/**
	 * Copies the current text of every box into the matching string field; toString never yields
	 * null here, so empty boxes become "" for the check in the Ok listener.
	 */
	private void Edittext_getText() {
		wanIp1 = wanIpEdit1.getText().toString();
		wanIp2 = wanIpEdit2.getText().toString();
		wanIp3 = wanIpEdit3.getText().toString();
		wanIp4 = wanIpEdit4.getText().toString();
		wanSubnet1 = wanSubnetEdit1.getText().toString();
		wanSubnet2 = wanSubnetEdit2.getText().toString();
		wanSubnet3 = wanSubnetEdit3.getText().toString();
		wanSubnet4 = wanSubnetEdit4.getText().toString();
		wanGateway1 = wanGatewayEdit1.getText().toString();
		wanGateway2 = wanGatewayEdit2.getText().toString();
		wanGateway3 = wanGatewayEdit3.getText().toString();
		wanGateway4 = wanGatewayEdit4.getText().toString();
		dnsServer1 = dnsServerEdit1.getText().toString();
		dnsServer2 = dnsServerEdit2.getText().toString();
		dnsServer3 = dnsServerEdit3.getText().toString();
		dnsServer4 = dnsServerEdit4.getText().toString();
	}

	/**
	 * Informational dialog whose OK button does nothing beyond closing it, leaving the user on the
	 * form to fill the missing parts.
	 */
	private void creatDialog_No() {
		Dialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star).setMessage(R.string.setup_advance_wifi)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.show();
	}

	/**
	 * Confirmation dialog; only Yes moves on to the network scan, No just closes it.
	 */
	private void creatDialog_Yes() {
		Dialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star)
				.setMessage("Do you want to change Toaster Password ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Swaps the address form for the network list and hides Ok so the scan
						// cannot be started twice from this screen.
						ip_wifi_layout.setVisibility(View.GONE);
						wi_fi_name_listview.setVisibility(View.VISIBLE);
						change_bt.setVisibility(View.GONE);
						// Waiting dialog with a custom layout and no buttons; it stays up until
						// handler case 4 dismisses it.
						AlertDialog.Builder builder = new AlertDialog.Builder(Setup_Advance_WiFi_Activity.this);
						View view = LayoutInflater.from(Setup_Advance_WiFi_Activity.this).inflate(R.layout.alert_dialog, null);
						dialog1 = builder.setView(view).create();
						dialog1.show();
						// The click listener is attached before any data arrives; the list has no
						// rows to click until case 4 sets the adapter.
						creatListview();
						// The survey is fetched on a worker thread because Android does not allow
						// network access on the main thread.
						new Thread() {
							public void run() {
								getVi_fiNameAndType();
								// Message 4 is sent whatever the survey result was, so the waiting
								// dialog is always closed.
								msg = handler.obtainMessage();
								msg.what = 4;
								handler.sendMessage(msg);
								super.run();
							}
						}.start();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.show();
	}

	/**
	 * Called through handler case 3 after the reboot command returned 200; shows a connecting
	 * notice for the chosen network and starts the 48-second countdown to the final dialog.
	 */
	private void getOneDialog(String name) {
		dialog_show = new ProgressDialog(Setup_Advance_WiFi_Activity.this);
		dialog_show.setTitle("    WiFi  Repeater  Mode ");
		dialog_show.setMessage("Connecting to   " + name + "   ,Please wait for a while !");
		dialog_show.setCancelable(true);
		dialog_show.setCanceledOnTouchOutside(false);
		dialog_show.show();
		getTime_show();
	}

	Timer time;

	/**
	 * Schedules a single run 48000 ms (48 seconds) later. The task runs on the Timer's own thread,
	 * so it does not show the next dialog itself but posts code 2 to the handler, which runs on
	 * the UI thread.
	 */
	private void getTime_show() {
		task = new TimerTask() {
			@Override
			public void run() {
				dialog_show.cancel();

				new Thread() {

					public void run() {
						msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
						super.run();
					}
				}.start();
			}
		};
		// Each call replaces the field with a new Timer; onDestroy cancels only the one held here.
		time = new Timer();
		time.schedule(task, 48000);
	}

	/**
	 * Final dialog; its OK button closes this screen.
	 */
	private void creat_OKDialog() {
		Dialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star)
				.setTitle("    WiFi  Repeater  Mode ").setMessage(R.string.WiFiModeDialog)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Fetches the survey text and fills ssid_list, encrypt_list and channel_list. Newlines are
	 * removed, the text is cut into network blocks at "<br>##########", each block into lines at
	 * "<br>", and each line into key and value at its first "=". For example
	 * "ap_ssid=Home<br>ap_encrypt=no<br>ap_channel=6" yields "Home", "no" and "6" in the three
	 * lists.
	 */
	private void getVi_fiNameAndType() {
		try {
			// Fetches the survey page from the device's fixed host; any IOException jumps to the
			// catch below with the lists holding whatever was added before the failure.
			String	html = HttpTool.getString("http://10.10.1.1/SITE_SURVEY.chipsipcmd", null, null,1);
			networks = html.replaceAll("\n", "").split("<br>##########");
			for (int i = 0; i < networks.length; i++) {
				network_lines = networks[i].split("<br>");
				for (int j = 0; j < network_lines.length; j++) {
					// The limit of 2 keeps any further "=" inside the value, so "ap_ssid=a=b"
					// gives the value "a=b"; a line without "=" gives a one-element array.
					network_pair = network_lines[j].split("=", 2);
					for (int k = 0; k < network_pair.length; k++) {
						// Only lines whose key is ap_ssid, ap_encrypt or ap_channel add their
						// value to the matching list; other keys are skipped.
						if (network_pair[k].equals("ap_ssid"))
							ssid_list.add(network_pair[1]);
						if (network_pair[k].equals("ap_encrypt"))
							encrypt_list.add(network_pair[1]);
						if (network_pair[k].equals("ap_channel"))
							channel_list.add(network_pair[1]);
					}
				}

			}
			
		} catch (IOException e) {
			e.printStackTrace();
			// This runs on the survey worker thread, so the toast is handed to the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Setup_Advance_WiFi_Activity.this, R.string.Not_Connected, Toast.LENGTH_LONG).show();
				}
			});
		}

	}

	/**
	 * Installs the row-tap handler that starts a connection to the tapped network.
	 */
	private void creatListview() {
		wi_fi_name_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

				try {
					// Each row item is cast to Wi_Fi_AllName, as built in handler case 4, and its
					// SSID, encryption string and channel are kept in fields.
					wi_fi_name_1 = ((Wi_Fi_AllName) adapterView.getItemAtPosition(position)).getWi_fi_name();
					wi_fi_encrypt_1 = ((Wi_Fi_AllName) adapterView.getItemAtPosition(position)).getWi_fi_connect_type();
					wi_fi_channel_1 = ((Wi_Fi_AllName) adapterView.getItemAtPosition(position)).getWi_fi_channel();
					// For an open network ("no") the whole command chain runs inside this call;
					// every other listed type only opens the password dialog, and an IOException
					// from the chain shows the not-connected toast.
					wifi_Connect(wi_fi_name_1, wi_fi_encrypt_1, wi_fi_channel_1);
					
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(Setup_Advance_WiFi_Activity.this, R.string.Not_Connected, Toast.LENGTH_LONG).show();
				}

			}

		});

	}

	/**
	 * Dispatches on an exact match of the encryption string from the survey. "no" goes to the
	 * open-network chain; WEP and the twelve listed WPA variants open the password dialog, which
	 * matches the same string again to pick the chain. Any other string, for example a differently
	 * spelled variant, does nothing.
	 */
	private void wifi_Connect(String name, String encrypt, String channel) throws IOException {

		if (encrypt.equals("no"))
			this.no_type(name, encrypt, channel);

		if (encrypt.equals("WEP"))
			this.getpassword_dialog(name, encrypt, channel);

		if (encrypt.equals("WPA-PSK/WPA2-PSK(aes/tkip)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}
		if (encrypt.equals("WPA-PSK/WPA2-PSK(tkip/aes)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA-PSK/WPA2-PSK(aes)")) {
			Log.i("aaa","------Trace111--------");
			
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA-PSK/WPA2-PSK(tkip)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA-PSK(aes/tkip)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA-PSK(tkip/aes)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA-PSK(aes)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA-PSK(tkip)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA2-PSK(aes/tkip)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA2-PSK(tkip/aes)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA2-PSK(aes)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}

		if (encrypt.equals("WPA2-PSK(tkip)"))
		{
			this.getpassword_dialog(name, encrypt, channel);
		}
		
	}

	/**
	 * Open-network chain: sends one GET per setting and goes on only while each answer is 200. It
	 * enables the repeater, sets SSID and channel, sets up the VAP4 entry with encryption 0,
	 * switches OP_MODE, turns WAN DHCP off, sends the static address, mask, gateway and DNS, then
	 * saves and reboots. A non-200 at any step stops the chain with no message; an IOException
	 * goes to the caller.
	 */
	private void no_type(String name, String encrypt, String channel) throws IOException {
		URL url;
		HttpURLConnection http;
		// Encoding keeps spaces and reserved characters in the SSID from breaking the command URL;
		// for example "My Net" becomes "My%20Net". The encoded form is also what message 3
		// carries.
		name = Uri.encode(name);
		channel = Uri.encode(channel);
		url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection();
		// Connect timeout of 10000 ms (10 seconds) per request; no read timeout is set here.
		http.setConnectTimeout(10000);
		http.connect();

		// getResponseCode sends the request if needed and blocks until the status line arrives.
		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
			url = new URL("http://10.10.1.1/REPEATER_SSID1=" + name + ".SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				url = new URL("http://10.10.1.1/WLAN0_CHANNEL=" + channel + ".SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();

				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
					url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID=" + name + ".SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();

					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {

						url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();

						if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {

							url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();

							if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
								url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_SSID=" + name + ".SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();

								if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
									url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();

									if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
										url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();

										if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
											url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT=0.SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();

											if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
												url = new URL("http://10.10.1.1/WAN_DHCP=0.SET.chipsipcmd");
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();

												if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
													url = new URL("http://10.10.1.1/WAN_IP_ADDR=" + wanIp1 + "." + wanIp2 + "."
															+ wanIp3 + "." + wanIp4 + ".SET.chipsipcmd");
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();

													if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
														url = new URL("http://10.10.1.1/WAN_SUBNET_MASK=" + wanSubnet1 + "."
																+ wanSubnet2 + "." + wanSubnet3 + "." + wanSubnet4 + ".SET.chipsipcmd");
														http = (HttpURLConnection) url.openConnection();
														http.setConnectTimeout(10000);
														http.connect();

														if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
															url = new URL("http://10.10.1.1/WAN_DEFAULT_GATEWAY=" + wanGateway1 + "."
																	+ wanGateway2 + "." + wanGateway3 + "." + wanGateway4 + ".SET.chipsipcmd");
															http = (HttpURLConnection) url.openConnection();
															http.setConnectTimeout(10000);
															http.connect();

															if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																url = new URL("http://10.10.1.1/DNS1=" + dnsServer1 + "."
																		+ dnsServer2 + "." + dnsServer3 + "." + dnsServer4 + ".SET.chipsipcmd");
																http = (HttpURLConnection) url.openConnection();
																http.setConnectTimeout(10000);
																http.connect();

																if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																	// Saving comes after every setting command and
																	// before the reboot, so the reboot starts with the
																	// new values in place.
																	url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
																	http = (HttpURLConnection) url.openConnection();
																	http.setConnectTimeout(10000);
																	http.connect();

																	if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																		url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
																		http = (HttpURLConnection) url.openConnection();
																		http.setConnectTimeout(10000);
																		http.connect();

																		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																			// Only a 200 to the reboot command reaches here;
																			// message 3 carries the encoded name to the UI
																			// thread.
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
	 * WPA2 chain: like the open-network chain but it starts with OP_MODE and WLAN0_MODE, writes
	 * encrypt_int, auth and enc into the VAP4 encryption and WSC settings as they stand, and sends
	 * the encoded password as both the WPA and the WSC key. The password dialog passes encrypt_int
	 * "4", auth "32" and enc "8", or "4" for the TKIP-only variants.
	 */
	private void WPA2_tupe(String name, String password, String encrypt_int, String channel, String auth, String enc) throws IOException {
		URL url;
		HttpURLConnection http;
		name = Uri.encode(name);
		// The password is encoded like the SSID so characters such as spaces, "&" or "/" do not
		// change the command URL.
		password = Uri.encode(password);
		channel = Uri.encode(channel);

		url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection();
		http.setConnectTimeout(10000);
		http.connect();
		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
			url = new URL("http://10.10.1.1/WLAN0_MODE=0.SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();
				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
					url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();
					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
						url = new URL("http://10.10.1.1/REPEATER_SSID1=" + name + ".SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();
						if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
							url = new URL("http://10.10.1.1/WLAN0_CHANNEL=" + channel + ".SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();
							if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
								url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();
								if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
									url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID=" + name + ".SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();
									if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
										url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT=" + encrypt_int + ".SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();
										if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
											url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
												url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_AUTH=" + auth + ".SET.chipsipcmd");
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();
												if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_ENC=" + enc + ".SET.chipsipcmd");
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();
													if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_PSK=" + password + ".SET.chipsipcmd");
														http = (HttpURLConnection) url.openConnection();
														http.setConnectTimeout(10000);
														http.connect();
														if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_SSID=" + name + ".SET.chipsipcmd");
															http = (HttpURLConnection) url.openConnection();
															http.setConnectTimeout(10000);
															http.connect();
															if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_PSK=" + password + ".SET.chipsipcmd");
																http = (HttpURLConnection) url.openConnection();
																http.setConnectTimeout(10000);
																http.connect();
																if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
																	http = (HttpURLConnection) url.openConnection();
																	http.setConnectTimeout(10000);
																	http.connect();
																	if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																		// In this chain the WPA cipher suite is always set
																		// to 2; only the WPA2 cipher suite below depends on
																		// enc.
																		url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_CIPHER_SUITE=2.SET.chipsipcmd");
																		http = (HttpURLConnection) url.openConnection();
																		http.setConnectTimeout(10000);
																		http.connect();
																		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																			// enc picks the WPA2 cipher suite: "4" sends 1 and
																			// "8" sends 2. These are identity comparisons, which
																			// match here because the callers pass string
																			// literals, and Java interns equal literals into one
																			// object.
																			if (enc == "4") {
																				url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA2_CIPHER_SUITE=1.SET.chipsipcmd");
																			}
																			if (enc == "8") {
																				url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA2_CIPHER_SUITE=2.SET.chipsipcmd");
																			}
																			http = (HttpURLConnection) url.openConnection();
																			http.setConnectTimeout(10000);
																			http.connect();
																			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																				url = new URL("http://10.10.1.1/WAN_DHCP=0.SET.chipsipcmd");
																				http = (HttpURLConnection) url.openConnection();
																				http.setConnectTimeout(10000);
																				http.connect();
																				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																					// The static WAN settings follow the same order as
																					// in the open-network chain: DHCP off, address,
																					// mask, gateway, DNS, then save and reboot.
																					url = new URL("http://10.10.1.1/WAN_IP_ADDR=" + wanIp1 + "." + wanIp2 + "." + wanIp3 + "." + wanIp4 + ".SET.chipsipcmd");
																					http = (HttpURLConnection) url.openConnection();
																					http.setConnectTimeout(10000);
																					http.connect();
																					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																						url = new URL("http://10.10.1.1/WAN_SUBNET_MASK=" + wanSubnet1 + "." + wanSubnet2 + "." + wanSubnet3 + "." + wanSubnet4 + ".SET.chipsipcmd");
																						http = (HttpURLConnection) url.openConnection();
																						http.setConnectTimeout(10000);
																						http.connect();
																						if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																							url = new URL("http://10.10.1.1/WAN_DEFAULT_GATEWAY=" + wanGateway1 + "." + wanGateway2 + "." + wanGateway3 + "." + wanGateway4 + ".SET.chipsipcmd");
																							http = (HttpURLConnection) url.openConnection();
																							http.setConnectTimeout(10000);
																							http.connect();
																							if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																								url = new URL("http://10.10.1.1/DNS1=" + dnsServer1 + "." + dnsServer2 + "." + dnsServer3 + "." + dnsServer4 + ".SET.chipsipcmd");
																								http = (HttpURLConnection) url.openConnection();
																								http.setConnectTimeout(10000);
																								http.connect();
																								if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																									url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
																									http = (HttpURLConnection) url.openConnection();
																									http.setConnectTimeout(10000);
																									http.connect();
																									if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																										url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
																										http = (HttpURLConnection) url.openConnection();
																										http.setConnectTimeout(10000);
																										http.connect();
																										if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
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
	 * WPA chain: the same steps as the WPA2 chain but without WLAN0_MODE and the WPA2 cipher suite
	 * command. The password dialog passes encrypt_int "2", auth "2" and enc "8", or "4" for the
	 * TKIP-only variant.
	 */
	private void WPA_tupe(String name, String password, String encrypt_int, String channel, String auth, String enc) throws IOException {
		URL url;
		HttpURLConnection http;
		name = Uri.encode(name);
		password = Uri.encode(password);
		channel = Uri.encode(channel);
		url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection();
		http.setConnectTimeout(10000);
		http.connect();
		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
			url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				url = new URL("http://10.10.1.1/REPEATER_SSID1=" + name + ".SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();
				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
					url = new URL("http://10.10.1.1/WLAN0_CHANNEL=" + channel + ".SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();
					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
						url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();
						if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
							url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID=" + name + ".SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();
							if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
								url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT=" + encrypt_int + ".SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();
								if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
									url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();
									if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
										url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_AUTH=" + auth + ".SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();
										if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
											url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_ENC=" + enc + ".SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
												url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_PSK=" + password + ".SET.chipsipcmd");
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();
												if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_SSID=" + name + ".SET.chipsipcmd");
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();
													if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_PSK=" + password + ".SET.chipsipcmd");
														http = (HttpURLConnection) url.openConnection();
														http.setConnectTimeout(10000);
														http.connect();
														if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
															http = (HttpURLConnection) url.openConnection();
															http.setConnectTimeout(10000);
															http.connect();
															if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																// enc picks the WPA cipher suite, "4" giving 1 and
																// "8" giving 2, again by identity with the literals
																// the callers pass.
																if (enc == "4") {
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_CIPHER_SUITE=1.SET.chipsipcmd");
																}
																if (enc == "8") {
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_WPA_CIPHER_SUITE=2.SET.chipsipcmd");
																}

																http = (HttpURLConnection) url.openConnection();
																http.setConnectTimeout(10000);
																http.connect();
																if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																	url = new URL("http://10.10.1.1/WAN_DHCP=0.SET.chipsipcmd");
																	http = (HttpURLConnection) url.openConnection();
																	http.setConnectTimeout(10000);
																	http.connect();
																	if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																		url = new URL("http://10.10.1.1/WAN_IP_ADDR=" + wanIp1 + "." + wanIp2 + "." + wanIp3 + "." + wanIp4 + ".SET.chipsipcmd");
																		http = (HttpURLConnection) url.openConnection();
																		http.setConnectTimeout(10000);
																		http.connect();
																		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																			url = new URL("http://10.10.1.1/WAN_SUBNET_MASK=" + wanSubnet1 + "." + wanSubnet2 + "." + wanSubnet3 + "." + wanSubnet4 + ".SET.chipsipcmd");
																			http = (HttpURLConnection) url.openConnection();
																			http.setConnectTimeout(10000);
																			http.connect();
																			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																				url = new URL("http://10.10.1.1/WAN_DEFAULT_GATEWAY=" + wanGateway1 + "." + wanGateway2 + "." + wanGateway3 + "." + wanGateway4 + ".SET.chipsipcmd");
																				http = (HttpURLConnection) url.openConnection();
																				http.setConnectTimeout(10000);
																				http.connect();
																				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																					url = new URL("http://10.10.1.1/DNS1=" + dnsServer1 + "." + dnsServer2 + "." + dnsServer3 + "." + dnsServer4 + ".SET.chipsipcmd");
																					http = (HttpURLConnection) url.openConnection();
																					http.setConnectTimeout(10000);
																					http.connect();
																					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																						url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
																						http = (HttpURLConnection) url.openConnection();
																						http.setConnectTimeout(10000);
																						http.connect();
																						if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																							url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
																							http = (HttpURLConnection) url.openConnection();
																							http.setConnectTimeout(10000);
																							http.connect();
																							if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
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
			http.disconnect();
		}
		http.disconnect();

	}

	/**
	 * WEP chain: sets the repeater, SSID and channel, VAP4 encryption encrypt_int with WSC auth 1
	 * and enc 2, then the WEP mode and key size taken from wep_type, the same key in all four key
	 * slots, auth type 2, then the static WAN settings, save and reboot. Only WEP calls it, always
	 * after setting wep_type.
	 */
	private void wep_connect(String name, String password, String channel, String encrypt_int) throws IOException {
		URL url;
		HttpURLConnection http;
		name = Uri.encode(name);
		password = Uri.encode(password);
		channel = Uri.encode(channel);
		url = new URL("http://10.10.1.1/OP_MODE=2.SET.chipsipcmd");
		http = (HttpURLConnection) url.openConnection();
		http.setConnectTimeout(10000);
		http.connect();
		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
			url = new URL("http://10.10.1.1/REPEATER_ENABLED1=1.SET.chipsipcmd");
			http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);
			http.connect();
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				url = new URL("http://10.10.1.1/REPEATER_SSID1=" + name + ".SET.chipsipcmd");
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10000);
				http.connect();
				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
					url = new URL("http://10.10.1.1/WLAN0_CHANNEL=" + channel + ".SET.chipsipcmd");
					http = (HttpURLConnection) url.openConnection();
					http.setConnectTimeout(10000);
					http.connect();
					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
						url = new URL("http://10.10.1.1/WLAN0_VAP4_MODE=1.SET.chipsipcmd");
						http = (HttpURLConnection) url.openConnection();
						http.setConnectTimeout(10000);
						http.connect();
						if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
							url = new URL("http://10.10.1.1/WLAN0_VAP4_SSID=" + name + ".SET.chipsipcmd");
							http = (HttpURLConnection) url.openConnection();
							http.setConnectTimeout(10000);
							http.connect();
							if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
								url = new URL("http://10.10.1.1/WLAN0_VAP4_ENCRYPT=" + encrypt_int + ".SET.chipsipcmd");
								http = (HttpURLConnection) url.openConnection();
								http.setConnectTimeout(10000);
								http.connect();
								if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
									url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_CONFIGURED=1.SET.chipsipcmd");
									http = (HttpURLConnection) url.openConnection();
									http.setConnectTimeout(10000);
									http.connect();
									if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
										url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_AUTH=1.SET.chipsipcmd");
										http = (HttpURLConnection) url.openConnection();
										http.setConnectTimeout(10000);
										http.connect();
										if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
											url = new URL("http://10.10.1.1/WLAN0_VAP4_WSC_ENC=2.SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
												// wep_type 1 selects mode 1 and the WEP64 key
												// commands, 2 selects mode 2 and the WEP128 key
												// commands.
												if (wep_type == 1)
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP=1.SET.chipsipcmd");
												else if (wep_type == 2)
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP=2.SET.chipsipcmd");
											http = (HttpURLConnection) url.openConnection();
											http.setConnectTimeout(10000);
											http.connect();
											if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
												// The same key, already hex-converted by WEP when
												// needed and then URL-encoded, goes into slot 1 and
												// then into slots 2, 3 and 4.
												if (wep_type == 1)
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY1=" + password + ".SET.chipsipcmd");
												else if (wep_type == 2)
													url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY1=" + password + ".SET.chipsipcmd");
												http = (HttpURLConnection) url.openConnection();
												http.setConnectTimeout(10000);
												http.connect();
												if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
													if (wep_type == 1)
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY2=" + password + ".SET.chipsipcmd");
													else if (wep_type == 2)
														url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY2=" + password + ".SET.chipsipcmd");
													http = (HttpURLConnection) url.openConnection();
													http.setConnectTimeout(10000);
													http.connect();
													if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
														if (wep_type == 1)
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY3=" + password + ".SET.chipsipcmd");
														else if (wep_type == 2)
															url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY3=" + password + ".SET.chipsipcmd");
														http = (HttpURLConnection) url.openConnection();
														http.setConnectTimeout(10000);
														http.connect();
														if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
															if (wep_type == 1)
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP64_KEY4=" + password + ".SET.chipsipcmd");
															else if (wep_type == 2)
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WEP128_KEY4=" + password + ".SET.chipsipcmd");
															http = (HttpURLConnection) url.openConnection();
															http.setConnectTimeout(10000);
															http.connect();
															if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																url = new URL("http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=0.SET.chipsipcmd");
																http = (HttpURLConnection) url.openConnection();
																http.setConnectTimeout(10000);
																http.connect();
																if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																	// Sent after the keys and the enable command, just
																	// before DHCP is turned off.
																	url = new URL("http://10.10.1.1/WLAN0_VAP4_AUTH_TYPE=2.SET.chipsipcmd");
																	http = (HttpURLConnection) url.openConnection();
																	http.setConnectTimeout(10000);
																	http.connect();
																	if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																		url = new URL("http://10.10.1.1/WAN_DHCP=0.SET.chipsipcmd");
																		http = (HttpURLConnection) url.openConnection();
																		http.setConnectTimeout(10000);
																		http.connect();
																		if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																			url = new URL("http://10.10.1.1/WAN_IP_ADDR=" + wanIp1 + "." + wanIp2 + "." + wanIp3 + "." + wanIp4 + ".SET.chipsipcmd");
																			http = (HttpURLConnection) url.openConnection();
																			http.setConnectTimeout(10000);
																			http.connect();
																			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																				url = new URL("http://10.10.1.1/WAN_SUBNET_MASK=" + wanSubnet1 + "." + wanSubnet2 + "." + wanSubnet3 + "." + wanSubnet4 + ".SET.chipsipcmd");
																				http = (HttpURLConnection) url.openConnection();
																				http.setConnectTimeout(10000);
																				http.connect();
																				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																					url = new URL("http://10.10.1.1/WAN_DEFAULT_GATEWAY=" + wanGateway1 + "." + wanGateway2 + "." + wanGateway3 + "." + wanGateway4 + ".SET.chipsipcmd");
																					http = (HttpURLConnection) url.openConnection();
																					http.setConnectTimeout(10000);
																					http.connect();
																					if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																						url = new URL("http://10.10.1.1/DNS1=" + dnsServer1 + "." + dnsServer2 + "." + dnsServer3 + "." + dnsServer4 + ".SET.chipsipcmd");
																						http = (HttpURLConnection) url.openConnection();
																						http.setConnectTimeout(10000);
																						http.connect();
																						if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																							url = new URL("http://10.10.1.1/CONF_SAVING.chipsipcmd");
																							http = (HttpURLConnection) url.openConnection();
																							http.setConnectTimeout(10000);
																							http.connect();
																							if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
																								url = new URL("http://10.10.1.1/REBOOT.chipsipcmd");
																								http = (HttpURLConnection) url.openConnection();
																								http.setConnectTimeout(10000);
																								http.connect();
																								if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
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
					http.disconnect();
				}
				http.disconnect();
			}
			http.disconnect();
		}
		http.disconnect();
	}

	/**
	 * A 5- or 13-character key is turned into hex first, for example "abcde" becomes "6162636465"
	 * (10 characters) and 13 characters become 26. Length 10 or 0 then picks the 64-bit commands
	 * and 26 the 128-bit commands. Any other length, such as 8, starts no chain and shows no
	 * message.
	 */
	private void WEP(String name, String password, String channel) throws IOException {
		// ASCII keys of 5 or 13 characters are sent as hex
		if (password.length() == 5 || password.length() == 13) {
			// Each character becomes its unpadded hex code, so a character below 0x10 adds one
			// digit and the result can miss the 10 or 26 that the checks below need.
			password = toHexString(password);
		}

		if (password.length() == 10 || password.length() == 0 || password.length() == 5) {
			wep_type = 1;
			// Both key sizes pass encrypt_int "1"; only wep_type differs between the two branches.
			wep_connect(name, password, channel, "1");
		} else if (password.length() == 26 || password.length() == 13) {
			wep_type = 2;
			wep_connect(name, password, channel, "1");
		}
	}

	/**
	 * Asks for the network password, then runs the chain that matches the encryption string on a
	 * worker thread. WEP goes through key-length handling; WPA2 and mixed WPA/WPA2 variants use
	 * WPA2_tupe; WPA-only variants use WPA_tupe, with enc "4" for the TKIP-only ones and "8" for
	 * the rest.
	 */
	private void getpassword_dialog(final String name, final String encrypt, final String channel) {
		final View textEntryView = LayoutInflater.from(this).inflate(R.layout.wi_fi_password_dialog, null);
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle(" Enter Password ").setView(textEntryView)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						EditText passwordEdit = (EditText) textEntryView.findViewById(R.id.password_edit);
						// The password is copied to a field before the thread starts; the thread
						// reads that field, not the input box.
						inputPwd = passwordEdit.getText().toString();

						// Shown at once because the chain gives no feedback until the reboot step
						// succeeds or an IOException shows the not-connected toast.
						Toast.makeText(Setup_Advance_WiFi_Activity.this, "Please wait..." , Toast.LENGTH_LONG).show();
						// The chains block on up to about twenty requests, so they run off the
						// main thread.
						new Thread() {
							public void run() {
								try {
									if (encrypt.equals("WEP"))
										WEP(name, inputPwd, channel);
									if (encrypt.equals("WPA-PSK/WPA2-PSK(aes/tkip)"))
										WPA2_tupe(name, inputPwd, "4", channel, "32", "8");

									if (encrypt.equals("WPA-PSK/WPA2-PSK(tkip/aes)"))
										WPA2_tupe(name, inputPwd, "4", channel, "32", "8");
									
									if (encrypt.equals("WPA-PSK/WPA2-PSK(aes)")) {
										Log.i("aaa","------Trace222--------");
										WPA2_tupe(name, inputPwd, "4", channel, "32", "8");
									}

									if (encrypt.equals("WPA-PSK/WPA2-PSK(tkip)"))
										WPA2_tupe(name, inputPwd, "4", channel, "32", "4");

									if (encrypt.equals("WPA-PSK(aes/tkip)"))
										WPA_tupe(name, inputPwd, "2", channel, "2", "8");

									if (encrypt.equals("WPA-PSK(tkip/aes)"))
										WPA_tupe(name, inputPwd, "2", channel, "2", "8");

									if (encrypt.equals("WPA-PSK(aes)"))
										WPA_tupe(name, inputPwd, "2", channel, "2", "8");

									if (encrypt.equals("WPA-PSK(tkip)"))
										WPA_tupe(name, inputPwd, "2", channel, "2", "4");

									if (encrypt.equals("WPA2-PSK(aes/tkip)"))
										WPA2_tupe(name, inputPwd, "4", channel, "32", "8");

									if (encrypt.equals("WPA2-PSK(tkip/aes)"))
										WPA2_tupe(name, inputPwd, "4", channel, "32", "8");

									if (encrypt.equals("WPA2-PSK(aes)"))
										WPA2_tupe(name, inputPwd, "4", channel, "32", "8");

									if (encrypt.equals("WPA2-PSK(tkip)"))
										WPA2_tupe(name, inputPwd, "4", channel, "32", "4");

									
								} catch (IOException e) {
									e.printStackTrace();
									// This catch runs on the worker thread, so the toast is handed
									// to the UI thread.
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(Setup_Advance_WiFi_Activity.this, R.string.Not_Connected, Toast.LENGTH_LONG).show();
										}
									});
								}
								super.run();
							}
						}.start();

					}

				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			// Cancel only closes the dialog; nothing is sent to the device.
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		}).create();
		dlg.show();

	}

	/**
	 * Concatenates the unpadded hex code of each character, for example "Ab1" gives "41", "62",
	 * "31" and so "416231"; an empty input returns an empty string.
	 */
	private static String toHexString(String s) {
		String str = "";
		for (int i = 0; i < s.length(); i++) {
			str = str + Integer.toHexString(s.charAt(i));
		}
		return str;
	}

}
