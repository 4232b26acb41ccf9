/*
 * Lets the user rename the device's wireless network and change its password over HTTP. On start,
 * a worker thread downloads the settings page, extracts the current name and password, and
 * notifies a main-thread handler that fills in the name label. After checking the form against the
 * fetched password, the OK button asks for confirmation and then sends set, save and reboot
 * commands on another thread. Success starts a timer whose expiry shows a confirmation that closes
 * the screen, and an exception shows a failure dialog instead.
 */
package com.d3.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Util.Http.HttpTool;
import com.d3.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class Setup_PassWord_Change_Activity extends Activity {

	private Button Return_bt;
	private Button OK_bt;
	private TextView ToasterName;
	private EditText new_ToasterName;
	private EditText old_password;
	private EditText new_password;
	private EditText again_new_password;
	/**
	 * Settings text split into lines and the current line split at '='; only the loading thread
	 * writes these.
	 */
	private String[] setting_lines = null;
	private String[] setting_pair = null;
	/**
	 * Current password and network name parsed from the settings page; both stay null until
	 * loading succeeds, and password is what the old-password field must match.
	 */
	private String password;
	private String ssid;
	/**
	 * Loading dialog shown while settings are fetched; handler message 1 or 4 dismisses it.
	 */
	private Dialog dialog;
	/**
	 * Waiting dialog shown after a change is confirmed; handler message 3 cancels it.
	 */
	private ProgressDialog dialog_show;
	/**
	 * Shared by the worker threads, which each obtain a message into this field and then send it.
	 */
	private Message msg;
	private Handler handler;
	/**
	 * Timer and task that post message 3 after the reboot wait; onDestroy cancels the timer.
	 */
	TimerTask task;
	Timer time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		setContentView(R.layout.setup_password_change);
		// The handler must exist before Old_ToasterNameAndPassword starts its thread, which sends
		// to it.
		creatHandler();
		returnHome();
		Change_password();
		Old_ToasterNameAndPassword();// 获取旧的Toaster密码
	}

	private void creatHandler() {
		// Built on the UI thread with no looper argument, so it binds to the main looper and every
		// case below runs where dialogs and views may be touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Settings loaded: the name label changes only when a non-empty name was found,
				// otherwise it keeps its layout text.
				case 1:
					dialog.dismiss();
					if (ssid == null || ssid.equals("")) {
					} else {
						ToasterName.setText(ssid);
					}
					break;
				// Reboot command answered 200: start the wait timer.
				case 2:
					getTime_show();
					break;

				// Wait over: drop the progress dialog and show the success dialog.
				case 3:
					dialog_show.cancel();
					creat_OKDialog();
					break;

				case 4:
					// This dismisses the loading-dialog field; the local declared on the next line
					// shadows it only from its declaration on.
					dialog.dismiss();
					Dialog dialog = new AlertDialog.Builder(
							Setup_PassWord_Change_Activity.this).setMessage(
							" Connection  Failure").setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Any connection failure closes the whole screen once
									// acknowledged.
									finish();
								}
							}).create();
					dialog.show();
					break;

				}

				super.handleMessage(msg);
			}
		};
	}

	private void returnHome() {
		Return_bt = (Button) findViewById(R.id.password_change_close_button);
		Return_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void Change_password() {
		ToasterName = (TextView) findViewById(R.id.Toaster_name);
		new_ToasterName = (EditText) findViewById(R.id.new_Toaster_name);
		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		again_new_password = (EditText) findViewById(R.id.again_new_password);
		OK_bt = (Button) findViewById(R.id.Ok_bt);
		OK_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clicks are ignored while the name label is empty.
				if (ToasterName.getText() != null && !ToasterName.getText().toString().equals("")) {
					final String new_names = new_ToasterName.getText()
							.toString();
					final String old_ps = old_password.getText()
							.toString();
					final String new_ps = new_password.getText()
							.toString();
					final String again_ps = again_new_password.getText()
							.toString();

					// Four cases on which of new name and old password are blank; the new password
					// and its repeat are checked only when an old password is given.
					if (new_names.equals("") && old_ps.equals("")) {
						CreatMessageDialog("Please input SSID and Password…");
					} else if (new_names.equals("") && !old_ps.equals("")) {// 只改密码
						// Must equal the password parsed from the device; if loading failed,
						// password is null, equals returns false, and every attempt is rejected.
						if (old_ps.equals(password)) {
							if (!new_ps.equals("")) {
								// Counts chars, so "abc12345" (8) passes and "abc1234" (7) is
								// refused.
								if (new_ps.length() >= 8) {
									if (!again_ps.equals("")) {
										if (again_ps.equals(new_ps)) {
											// Type 2 ignores the name, which is empty on this
											// branch.
											CreatConfirmDialog(2, new_names, new_ps,
													"Do you want to change Toaster Password？");
										} else {
											CreatMessageDialog("Password mis-match. Please try again !");
										}
									} else {
										CreatMessageDialog("Password mis-match. Please try again !");
									}
								} else {
									CreatMessageDialog("Password requires at least 8 characters");
								}
							} else {
								CreatMessageDialog("Please input SSID and NewPassword…");
							}
						} else {
							CreatMessageDialog("Incorrect Password. Please try again !");
						}
					} else if (!new_names.equals("") && !old_ps.equals("")) {// 需要更改名字
						if (old_ps.equals(password)) {
							if (!new_ps.equals("")) {
								if (new_ps.length() >= 8) {
									if (!again_ps.equals("")) {
										if (again_ps.equals(new_ps)) {
											// Type 3 sends both the new name and the new password.
											CreatConfirmDialog(3, new_names, new_ps,
													"Do you want to change Toaster Name And Password？");
										} else {
											CreatMessageDialog("Password mis-match. Please try again !");
										}
									} else {
										CreatMessageDialog("Password mis-match. Please try again !");
									}
								} else {
									CreatMessageDialog("Password requires at least 8 characters");
								}
							} else {
								// Name given but no new password means rename only, type 1: for
								// example name "Kitchen", correct old password, empty new
								// password.
								CreatConfirmDialog(1, new_names, new_ps,
										"Do you want to change Toaster Name？");
							}
						} else {
							CreatMessageDialog("Incorrect Password. Please try again !");
						}
					} else if (!new_names.equals("") && old_ps.equals("")) {
						CreatMessageDialog("Please input Password…");
					}
				}
			}
		});
	}

	private void Old_ToasterNameAndPassword() {
		// Custom-styled loading dialog that stays up until handler message 1 or 4.
		dialog = new Dialog(this, R.style.Mydialog);// 创建自定义样式dialog
		dialog.setContentView(R.layout.alert_dialog);
		dialog.show();
		// 显示弹出
		new Thread() {
			@Override
			public void run() {
				try {
					String path = "http://10.10.1.1/Setting.chipsipcmd";
					// An IOException from this fetch is routed to message 4 by the catch below.
					String html_all = HttpTool.getString(path, null, null, 1);
					// Newlines are removed so that only the <br> tags separate entries.
					html_all = html_all.replaceAll("\n", "");// 去回车字符
					setting_lines = html_all.split("<br>");// 按<br>断行写入数组

					for (int i = 0; i < setting_lines.length; i++) {
						// Example: WLAN0_WSC_SSID="Home" splits into the key and "Home" with
						// quotes, which are stripped below to leave Home; a value holding its own
						// '=' keeps only the text before it.
						setting_pair = setting_lines[i].split("=");// 以"="为节

						for (int j = 0; j < setting_pair.length; j++) {
							if (setting_pair[0].equals("WLAN0_WSC_SSID")) {
								ssid = setting_pair[1];
								ssid = ssid.replace("\"", "");
								System.out.println("嘚吧嘚" + ssid);
							}

							if (setting_pair[0].equals("WLAN0_WSC_PSK")) {
								password = setting_pair[1];
								password = password.replace("\"", "");
							}

						}
					}

					// Success path: message 1 dismisses the loading dialog and shows the name.
					msg = handler.obtainMessage();
					msg.what = 1;
				} catch (IOException e) {
					e.printStackTrace();
					msg = handler.obtainMessage();
					msg.what = 4;
				}

				finally {
					// Sent in finally so whichever message the try or catch prepared reaches the
					// handler.
					handler.sendMessage(msg);
				}
				super.run();
			}
		}.start();
	}

	private void CreatMessageDialog(String message) {
		// 首先new出一个对话框即AlertDialog.Builder的实例。
		AlertDialog.Builder normalDia = new AlertDialog.Builder(this);
		// 置标题
		normalDia.setTitle("");
		// 设置提示内容
		normalDia.setMessage(message);
		// 设置确定按钮
		normalDia.setPositiveButton("OK", null);
		// 设置此项在点击周围或者tab返回键时不取消对话框
		normalDia.setCancelable(false);
		// 创建一个dialog
		normalDia.create().show();
	}

	// 标志为1时仅仅改了名字，2仅仅改了密码，3改了名字和密码
	private void CreatConfirmDialog(final int type, final String name,
			final String password, String message) {
		// 首先new出一个对话框即AlertDialog.Builder的实例。
		AlertDialog.Builder normalDia = new AlertDialog.Builder(this);
		// 置标题
		normalDia.setTitle("");
		// 设置提示内容
		normalDia.setMessage(message);
		// 设置确定按钮
		normalDia.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Yes starts the chosen background change, then shows the waiting dialog
						// at once; the worker's message 2 can only be handled after this click
						// returns, so dialog_show is set before message 3 cancels it.
						switch (type) {
						case 1:
							ChangeToaster_Name(name);
							One_fenzhong_Dialog();
							break;
						case 2:
							ChangeToaster_Password(password);
							One_fenzhong_Dialog();
							break;
						case 3:
							ChangeToaster_Name_And_Password(name, password);
							One_fenzhong_Dialog();
							break;

						}
					}
				});
		// No only closes the prompt; the form keeps its input.
		normalDia.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		// 设置此项在点击周围或者tab返回键时不取消对话框
		normalDia.setCancelable(false);
		// 创建一个dialog
		normalDia.create().show();
	}

	private void ChangeToaster_Name(final String New_name) {
		// Network calls run off the main thread, since Android forbids them there.
		new Thread() {

			@Override
			public void run() {

				try {

					// Uri.encode percent-escapes the name, so "My Net" becomes My%20Net and
					// characters such as '/' or '=' cannot break the command path.
					String path1 = "http://10.10.1.1/!DEF_SSID=" + Uri.encode(New_name)
							+ ".SET.chipsipcmd";
					URL url1 = new URL(path1);
					HttpURLConnection http1;
					http1 = (HttpURLConnection) url1.openConnection();
					// Limits only the connect phase to two seconds; reading the reply has no
					// timeout set here.
					http1.setConnectTimeout(2000);
					http1.connect();
					// Each step runs only after the previous one answered 200: set, save, then the
					// two reboot commands. A non-200 reply ends the chain without sending any
					// message.
					if (http1.getResponseCode() == HttpURLConnection.HTTP_OK) {
						String path2 = "http://10.10.1.1/CONF_SAVING.chipsipcmd";
						URL url2 = new URL(path2);
						HttpURLConnection http2;
						http2 = (HttpURLConnection) url2.openConnection();
						http2.setConnectTimeout(2000);
						http2.connect();

						if (http2.getResponseCode() == HttpURLConnection.HTTP_OK) {

							String path3 = "http://10.10.1.1/DEFAULTREBOOT.chipsipcmd";
							URL url3 = new URL(path3);
							HttpURLConnection http3;
							http3 = (HttpURLConnection) url3.openConnection();
							http3.setConnectTimeout(2000);
							http3.connect();
							if (http3.getResponseCode() == HttpURLConnection.HTTP_OK) {
								String path4 = "http://10.10.1.1/REBOOT.chipsipcmd";
								URL url4 = new URL(path4);
								HttpURLConnection http4;
								http4 = (HttpURLConnection) url4
										.openConnection();
								http4.setConnectTimeout(2000);
								http4.connect();
								if (http4.getResponseCode() == HttpURLConnection.HTTP_OK) {
									// Only a 200 from the final reboot command starts the wait
									// timer.
									msg = handler.obtainMessage();
									msg.what = 2;
									handler.sendMessage(msg);
								}
								http4.disconnect();
							}
							http3.disconnect();
						}
						http2.disconnect();
					}
					http1.disconnect();

				} catch (Exception e) {
					// Any exception, such as a connect timeout or refused connection, posts
					// message 4.
					handler.sendEmptyMessage(4);
				}

				super.run();
			}

		}.start();

	}

	private void ChangeToaster_Password(final String new_password) {
		// Same four-step chain as the rename, with the password in the set command instead of the
		// name.
		new Thread() {

			@Override
			public void run() {

				try {

					// The password is percent-escaped too, so spaces or symbols in it stay inside
					// one path segment.
					String path1 = "http://10.10.1.1/!DEF_PSK_PW="
							+ Uri.encode(new_password)
							+ ".SET.chipsipcmd";
					URL url1 = new URL(path1);
					HttpURLConnection http1;
					http1 = (HttpURLConnection) url1.openConnection();
					http1.setConnectTimeout(2000);
					http1.connect();
					if (http1.getResponseCode() == HttpURLConnection.HTTP_OK) {
						String path2 = "http://10.10.1.1/CONF_SAVING.chipsipcmd";
						URL url2 = new URL(path2);
						HttpURLConnection http2;
						http2 = (HttpURLConnection) url2.openConnection();
						http2.setConnectTimeout(2000);
						http2.connect();

						if (http2.getResponseCode() == HttpURLConnection.HTTP_OK) {

							String path3 = "http://10.10.1.1/DEFAULTREBOOT.chipsipcmd";
							URL url3 = new URL(path3);
							HttpURLConnection http3;
							http3 = (HttpURLConnection) url3.openConnection();
							http3.setConnectTimeout(2000);
							http3.connect();
							if (http3.getResponseCode() == HttpURLConnection.HTTP_OK) {
								String path4 = "http://10.10.1.1/REBOOT.chipsipcmd";
								URL url4 = new URL(path4);
								HttpURLConnection http4;
								http4 = (HttpURLConnection) url4
										.openConnection();
								http4.setConnectTimeout(2000);
								http4.connect();
								if (http4.getResponseCode() == HttpURLConnection.HTTP_OK) {
									msg = handler.obtainMessage();
									msg.what = 2;
									handler.sendMessage(msg);
								}
								http4.disconnect();
							}
							http3.disconnect();
						}
						http2.disconnect();
					}
					http1.disconnect();

				} catch (Exception e) {
					// Failures at any step post message 4, giving the connection-failure dialog.
					handler.sendEmptyMessage(4);
				}
				super.run();
			}

		}.start();

	}

	private void ChangeToaster_Name_And_Password(final String new_name,
			final String new_password) {
		// Sends the name, then the password, before the save and reboot steps; the password
		// command is sent only if the name command returned 200.
		new Thread() {

			@Override
			public void run() {

				try {

					String path0 = "http://10.10.1.1/!DEF_SSID=" + Uri.encode(new_name)
							+ ".SET.chipsipcmd";
					URL url0 = new URL(path0);
					HttpURLConnection http0;
					http0 = (HttpURLConnection) url0.openConnection();
					http0.setConnectTimeout(2000);
					http0.connect();
					// Five nested steps here, one more than the single-field chains; message 2
					// still depends on every step answering 200.
					if (http0.getResponseCode() == HttpURLConnection.HTTP_OK) {
						String path1 = "http://10.10.1.1/!DEF_PSK_PW="
								+ Uri.encode(new_password)
								+ ".SET.chipsipcmd";
						URL url1 = new URL(path1);
						HttpURLConnection http1;
						http1 = (HttpURLConnection) url1.openConnection();
						http1.setConnectTimeout(2000);
						http1.connect();

						if (http1.getResponseCode() == HttpURLConnection.HTTP_OK) {

							String path2 = "http://10.10.1.1/CONF_SAVING.chipsipcmd";
							URL url2 = new URL(path2);
							HttpURLConnection http2;
							http2 = (HttpURLConnection) url2.openConnection();
							http2.setConnectTimeout(2000);
							http2.connect();

							if (http2.getResponseCode() == HttpURLConnection.HTTP_OK) {
								String path3 = "http://10.10.1.1/DEFAULTREBOOT.chipsipcmd";
								URL url3 = new URL(path3);
								HttpURLConnection http3;
								http3 = (HttpURLConnection) url3
										.openConnection();
								http3.setConnectTimeout(2000);
								http3.connect();

								if (http3.getResponseCode() == HttpURLConnection.HTTP_OK) {
									String path4 = "http://10.10.1.1/REBOOT.chipsipcmd";
									URL url4 = new URL(path4);
									HttpURLConnection http4;
									http4 = (HttpURLConnection) url4
											.openConnection();
									http4.setConnectTimeout(2000);
									http4.connect();
									if (http4.getResponseCode() == HttpURLConnection.HTTP_OK) {
										msg = handler.obtainMessage();
										msg.what = 2;
										handler.sendMessage(msg);
									}
									http4.disconnect();
								}
								http3.disconnect();
							}
							http2.disconnect();
						}
						http1.disconnect();
					}
					http0.disconnect();
				} catch (Exception e) {
					handler.sendEmptyMessage(4);
				}
				super.run();
			}

		}.start();

	}

	private void getTime_show() {
		// TimerTask runs on the Timer's own thread; it posts message 3 through a further
		// short-lived thread, and the handler then runs that case on the main thread.
		task = new TimerTask() {
			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
						super.run();
					}
				}.start();
			}
		};
		time = new Timer();
		// 46000 ms, so the success dialog appears 46 seconds after the reboot reply.
		time.schedule(task, 46000);// 设定等待时间后弹出OK提示
	}

	private void One_fenzhong_Dialog() {
		// Must exist before message 3 arrives, because case 3 calls cancel on it.
		dialog_show = new ProgressDialog(Setup_PassWord_Change_Activity.this);
		dialog_show.setTitle(" Warning!");
		dialog_show
				.setMessage("Please wait !! When OK button pop-up, please reconnect Smartphone to Toaster again ( Hints : You may need to erase previous “Toaster password setting” at your Smartphone WiFi setting and type in the new one to reconnect !)");
		// Back can close it but outside taps can't; closing it early does not stop the timer, so
		// the success dialog still appears later.
		dialog_show.setCancelable(true);
		dialog_show.setCanceledOnTouchOutside(false);// 触碰弹出区域外其不会消失
		dialog_show.show();

	}

	// 创建OK的Dialog
	private void creat_OKDialog() {
		// OK ends the activity; the dialog keeps the default cancelable setting, so back also
		// closes it without finishing.
		Dialog dialog = new AlertDialog.Builder(this).setIcon(
				android.R.drawable.btn_star).setMessage(
				" Password Changed !").setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// The OK dialog needs this screen's window.
		if (time != null) {
			// Drops a pending timer task so it will not post message 3 after the screen is
			// destroyed.
			time.cancel();
		}
		super.onDestroy();
	}

}
