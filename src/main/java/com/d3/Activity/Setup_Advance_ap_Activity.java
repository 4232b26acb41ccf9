/*
 * Collects a four-part IP address, subnet mask, gateway and DNS address from sixteen fields. Once
 * all of them are filled and the user confirms, a worker thread sends eleven router commands in a
 * fixed chain, with the typed values placed into the URLs. Only after the final reboot command is
 * accepted does the main-thread handler show a progress dialog (code 1), and a 60-second Timer
 * then posts code 2 for the success dialog. The string fields, msg and time are shared between the
 * main thread, the worker thread and the timer thread.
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
import android.widget.EditText;

import com.d3.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class Setup_Advance_ap_Activity extends Activity {
	private EditText ipAddrEdit1, ipAddrEdit2, ipAddrEdit3, ipAddrEdit4;
	private EditText subnetMaskEdit1, subnetMaskEdit2, subnetMaskEdit3, subnetMaskEdit4;
	private EditText gatewayEdit1, gatewayEdit2, gatewayEdit3, gatewayEdit4;
	private EditText dnsEdit1, dnsEdit2, dnsEdit3, dnsEdit4;
	private Button return_bt, change_bt;
	/**
	 * Snapshots of the fields' text taken on each click by Edittext_getText; the worker thread
	 * reads these snapshots, not the views, when it builds the URLs.
	 */
	private String ipAddr1, ipAddr2, ipAddr3, ipAddr4;
	private String subnetMask1, subnetMask2, subnetMask3, subnetMask4;
	private String gateway1, gateway2, gateway3, gateway4;
	private String dns1, dns2, dns3, dns4;
	private ProgressDialog dialog_show;
	/**
	 * Shared by the worker thread and the timer thread; each sender fills it just before sending.
	 */
	private Message msg;
	private Handler handler;
	Timer time;
	TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_advance_ap);
		// The views must be looked up before OnclickforBt attaches listeners to them, and the
		// handler must exist before any click can start the worker thread.
		creatallWidget();
		creatHandler();
		OnclickforBt();
	}

	private void creatallWidget() {
		return_bt = (Button) findViewById(R.id.password_change_close_button1);
		change_bt = (Button) findViewById(R.id.Ok_bt);
		ipAddrEdit1 = (EditText) findViewById(R.id.frist_1);
		ipAddrEdit2 = (EditText) findViewById(R.id.frist_2);
		ipAddrEdit3 = (EditText) findViewById(R.id.frist_3);
		ipAddrEdit4 = (EditText) findViewById(R.id.frist_4);
		subnetMaskEdit1 = (EditText) findViewById(R.id.two_1);
		subnetMaskEdit2 = (EditText) findViewById(R.id.two_2);
		subnetMaskEdit3 = (EditText) findViewById(R.id.two_3);
		subnetMaskEdit4 = (EditText) findViewById(R.id.two_4);
		gatewayEdit1 = (EditText) findViewById(R.id.three_1);
		gatewayEdit2 = (EditText) findViewById(R.id.three_2);
		gatewayEdit3 = (EditText) findViewById(R.id.three_3);
		gatewayEdit4 = (EditText) findViewById(R.id.three_4);
		dnsEdit1 = (EditText) findViewById(R.id.four_1);
		dnsEdit2 = (EditText) findViewById(R.id.four_2);
		dnsEdit3 = (EditText) findViewById(R.id.four_3);
		dnsEdit4 = (EditText) findViewById(R.id.four_4);
	}

	private void OnclickforBt() {
		// 创建返回按钮
		return_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 创建修改按钮
		change_bt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Refreshes all sixteen strings, so both the emptiness check and the URLs built
				// later use what is on screen now.
				Edittext_getText();
				// Only emptiness is tested: a field holding "300" or letters passes and is placed
				// in the URL unchanged.
				if (ipAddr1.equals("") || ipAddr2.equals("")
						|| ipAddr3.equals("") || ipAddr4.equals("")
						|| subnetMask1.equals("") || subnetMask2.equals("")
						|| subnetMask3.equals("") || subnetMask4.equals("")
						|| gateway1.equals("") || gateway2.equals("")
						|| gateway3.equals("") || gateway4.equals("")
						|| dns1.equals("") || dns2.equals("")
						|| dns3.equals("") || dns4.equals("")) {
					creatDialog_No();
				} else {
					creatDialog_Yes();
				}

			}
		});
	}

	// 实例化message队列
	private void creatHandler() {
		// Created in onCreate on the main thread, so its dialogs are built there even when the
		// worker thread or the timer thread posts to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					dialog_show = new ProgressDialog(
							Setup_Advance_ap_Activity.this);
					dialog_show.setTitle(" Warning!");
					dialog_show.setMessage("Please wait until “OK” button pops up !");
					// Back can dismiss the progress dialog, but a touch outside it cannot.
					dialog_show.setCancelable(true);
					dialog_show.setCanceledOnTouchOutside(false);
					dialog_show.show();
					break;
				case 2:
					creat_OKDialog();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	// 获取Edittext中的内容
	private void Edittext_getText() {
		ipAddr1 = ipAddrEdit1.getText().toString();
		ipAddr2 = ipAddrEdit2.getText().toString();
		ipAddr3 = ipAddrEdit3.getText().toString();
		ipAddr4 = ipAddrEdit4.getText().toString();
		subnetMask1 = subnetMaskEdit1.getText().toString();
		subnetMask2 = subnetMaskEdit2.getText().toString();
		subnetMask3 = subnetMaskEdit3.getText().toString();
		subnetMask4 = subnetMaskEdit4.getText().toString();
		gateway1 = gatewayEdit1.getText().toString();
		gateway2 = gatewayEdit2.getText().toString();
		gateway3 = gatewayEdit3.getText().toString();
		gateway4 = gatewayEdit4.getText().toString();
		dns1 = dnsEdit1.getText().toString();
		dns2 = dnsEdit2.getText().toString();
		dns3 = dnsEdit3.getText().toString();
		dns4 = dnsEdit4.getText().toString();
	}

	// 点击按钮判断EdittextW中内容是否空
	private void creatDialog_No() {
		Dialog dialog = new AlertDialog.Builder(Setup_Advance_ap_Activity.this)
				.setIcon(android.R.drawable.btn_star)
				.setMessage("Please input the complete")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					// OK only closes the notice; the fields keep what was typed.
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}

	// 点击按钮正式创建dialog决定是否修改dns
	private void creatDialog_Yes() {
		Dialog dialog = new AlertDialog.Builder(Setup_Advance_ap_Activity.this)
				.setIcon(android.R.drawable.btn_star)
				.setMessage("Do you want to change the IP and DNS?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// The HTTP calls run off the main thread, which Android requires for
						// network access.
						new Thread() {
							@Override
							public void run() {
								// getSetting starts the wait for the success dialog only once
								// the reboot was accepted.
								getSetting();
								super.run();
							}
						}.start();

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}

	// 上传读秒
	private void getTime_show() {
		// Runs once on the Timer's own thread; it only cancels the progress dialog and hands off
		// the rest to the main thread.
		task = new TimerTask() {
			@Override
			public void run() {
				// 命令失败时进度框未曾创建
				if (dialog_show != null) {
					dialog_show.cancel();
				}
				// Code 2 goes through the handler so that the success dialog is built on the main
				// thread.
				new Thread() {
					@Override
					public void run() {
						msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
						super.run();
					}
				}.start();
			}
		};
		// A second confirm replaces the wait of the first.
		if (time != null) {
			time.cancel();
		}
		// Each Timer has its own thread; 60000 ms means the success dialog appears one minute
		// after the reboot was accepted.
		time = new Timer();
		time.schedule(task, 60000);
	}

	// 创建开关Dialog
	private void creat_OKDialog() {
		Dialog dialog = new AlertDialog.Builder(
				Setup_Advance_ap_Activity.this)
				.setIcon(android.R.drawable.btn_star).setTitle(" Successful!")
				.setMessage(R.string.APModeDialog)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					// OK closes the whole screen, not just the dialog.
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
		dialog.show();
	}

	// 发送指定的命令到router
	private void getSetting() {
		// Sends eleven commands in order: op mode, WAN DHCP on, repeater, VAP4 radio, WAN DHCP
		// off, then IP, mask, gateway, DNS, save and reboot. Each is sent only if the previous one
		// returned HTTP 200.
		try {
			URL url = new URL("http://10.10.1.1/OP_MODE=0.SET.chipsipcmd");
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			http.setConnectTimeout(10000);// set time-out
			http.connect();
			// Any reply other than 200 skips every later command. An IOException at any step jumps
			// to the catch instead. In both cases the progress dialog never appears and no timer
			// is started.
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				url = new URL("http://10.10.1.1/WAN_DHCP=1.SET.chipsipcmd");
				HttpURLConnection http1 = (HttpURLConnection) url
						.openConnection();
				http1.setConnectTimeout(10000);// set time-out
				http1.connect();
				if (http1.getResponseCode() == HttpURLConnection.HTTP_OK) {
					url = new URL(
							"http://10.10.1.1/REPEATER_ENABLED1=0.SET.chipsipcmd");
					HttpURLConnection http2 = (HttpURLConnection) url
							.openConnection();
					http2.setConnectTimeout(10000);// set time-out
					http2.connect();
					if (http2.getResponseCode() == HttpURLConnection.HTTP_OK) {
						url = new URL(
								"http://10.10.1.1/WLAN0_VAP4_WLAN_DISABLED=1.SET.chipsipcmd");
						HttpURLConnection http3 = (HttpURLConnection) url
								.openConnection();
						http3.setConnectTimeout(10000);// set time-out
						http3.connect();
						if (http3.getResponseCode() == HttpURLConnection.HTTP_OK) {
							url = new URL(
									"http://10.10.1.1/WAN_DHCP=0.SET.chipsipcmd");
							HttpURLConnection http4 = (HttpURLConnection) url
									.openConnection();
							http4.setConnectTimeout(10000);// set time-out
							http4.connect();
							if (http4.getResponseCode() == HttpURLConnection.HTTP_OK) {
								// The four parts are joined with dots: fields 192, 168, 1 and 20
								// give WAN_IP_ADDR=192.168.1.20.SET.chipsipcmd. The mask, gateway
								// and DNS URLs below are built the same way.
								url = new URL("http://10.10.1.1/WAN_IP_ADDR="
										+ ipAddr1 + "." + ipAddr2 + "."
										+ ipAddr3 + "." + ipAddr4
										+ ".SET.chipsipcmd");
								HttpURLConnection http5 = (HttpURLConnection) url
										.openConnection();
								http5.setConnectTimeout(10000);// set time-out
								http5.connect();
								if (http5.getResponseCode() == HttpURLConnection.HTTP_OK) {
									url = new URL(
											"http://10.10.1.1/WAN_SUBNET_MASK="
													+ subnetMask1 + "."
													+ subnetMask2 + "."
													+ subnetMask3 + "."
													+ subnetMask4
													+ ".SET.chipsipcmd");
									HttpURLConnection http6 = (HttpURLConnection) url
											.openConnection();
									http6.setConnectTimeout(10000);// set time-out
									http6.connect();
									if (http6.getResponseCode() == HttpURLConnection.HTTP_OK) {
										url = new URL(
												"http://10.10.1.1/WAN_DEFAULT_GATEWAY="
														+ gateway1 + "."
														+ gateway2 + "."
														+ gateway3 + "."
														+ gateway4
														+ ".SET.chipsipcmd");
										HttpURLConnection http7 = (HttpURLConnection) url
												.openConnection();
										http7.setConnectTimeout(10000);// set
																		// time
																		// out
										http7.connect();
										if (http7.getResponseCode() == HttpURLConnection.HTTP_OK) {
											url = new URL(
													"http://10.10.1.1/DNS1="
															+ dns1 + "." + dns2
															+ "." + dns3 + "."
															+ dns4
															+ ".SET.chipsipcmd");
											HttpURLConnection http8 = (HttpURLConnection) url
													.openConnection();
											http8.setConnectTimeout(10000);// set
																			// time
																			// out
											http8.connect();
											if (http8.getResponseCode() == HttpURLConnection.HTTP_OK) {
												url = new URL(
														"http://10.10.1.1/CONF_SAVING.chipsipcmd");
												HttpURLConnection http9 = (HttpURLConnection) url
														.openConnection();
												http9.setConnectTimeout(10000);// set
																				// time
																				// out
												http9.connect();
												if (http9.getResponseCode() == HttpURLConnection.HTTP_OK) {
													url = new URL(
															"http://10.10.1.1/REBOOT.chipsipcmd");
													HttpURLConnection http10 = (HttpURLConnection) url
															.openConnection();
													http10.setConnectTimeout(10000);// set
																					// time
																					// out
													http10.connect();
													if (http10
															.getResponseCode() == HttpURLConnection.HTTP_OK) {
														msg = handler
																.obtainMessage();
														// The progress dialog appears, and the wait for the
														// success dialog starts, only once the reboot
														// command was accepted.
														msg.what = 1;
														handler.sendMessage(msg);
														getTime_show();
													}
													// The connections are closed from the innermost
													// outwards as the nesting unwinds; an exception
													// skips these calls.
													http10.disconnect();
												}
												http9.disconnect();
											}
											http8.disconnect();
										}
										http7.disconnect();
									}
									http6.disconnect();
								}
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

	}

	/**
	 * time is null until a reboot has been accepted, so closing the screen before that has nothing
	 * to cancel.
	 */
	@Override
	protected void onDestroy() {
		// The success dialog needs this screen's window.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
