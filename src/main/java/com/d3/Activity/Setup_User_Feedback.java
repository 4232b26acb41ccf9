/*
 * Collects a user name, password, subject and message, checks that none is empty, and sends them
 * as an email from a background thread through Mail, using the user's own credentials. onCreate
 * finds the views, registers the send listener and then builds the Handler, so the handler exists
 * before any click can start the thread. The worker reports its outcome as message code 1 (sent),
 * 2 (send returned false) or 3 (exception). The handler, running on the main thread, then
 * dismisses the waiting dialog and shows the matching result dialog.
 */
package com.d3.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.d3.Dialog.Create_Ok_Dialog;
import com.d3.MyEmail.Mail;
import com.d3.R;

public class Setup_User_Feedback extends Activity {
	
	private EditText userName;
	private EditText userPass;
	private EditText Theme;
	private EditText Details;
	private Button send;
	private Button close;

	private Dialog dialog1;
	private Message msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_user_feedback);
		userName = (EditText) findViewById(R.id.userName);
		userName.requestFocus();
		userPass = (EditText) findViewById(R.id.userPass);
		Theme=(EditText) findViewById(R.id.theme);
		Details=(EditText) findViewById(R.id.Details);
		send=(Button) findViewById(R.id.send_bt);
		close=(Button) findViewById(R.id.email_close);
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    finish();
			}
		});
		
		send_email();
		
		Myhandler();
		
	}

	/**
	 * Only registers the click listener. The checks run in the order name, password, subject,
	 * details, and the first empty field is reported in an OK dialog while nothing is sent. A
	 * field holding only spaces still counts as filled, since the test is equality with an empty
	 * string.
	 */
	private void send_email() {
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				final String name = userName.getText().toString();
				final String pass = userPass.getText().toString();
				final String theme=Theme.getText().toString();
				final String details=Details.getText().toString();
				
				// A fresh waiting dialog is built on each click but is shown only when every field
				// passed; the handler later dismisses whichever dialog dialog1 last referred to.
				dialog1=new Dialog(Setup_User_Feedback.this , R.style.Mydialog);
				dialog1.setContentView(R.layout.alert_dialog);
				dialog1.setCanceledOnTouchOutside(true);
				
				if (!name.equals("")) {
					if (!pass.equals("")) {
						if (!theme.equals("")) {
							if (!details.equals("")) {
								dialog1.show();
								new Thread() {

									public void run() {
										
										Message msg = null;
										Mail m = new Mail(name, pass);
										m.set_debuggable(false);
										String[] toArr = { "feedback@mail.example" };
										m.set_to(toArr);
										m.set_from(name);
										m.set_subject(theme);
										m.setBody(details);

										try {
											int dian = name.indexOf("@");
											String domain = name.substring(dian, name.length());
											int providerEnd = domain.indexOf(".");
											String provider = domain.substring(1, providerEnd);
											
											if (m.send(provider)) {
												msg = handler.obtainMessage();
												msg.what = 1;
											} else {
												msg = handler.obtainMessage();
												msg.what = 2;
											}
										} catch (Exception e) {
											msg = handler.obtainMessage();
											msg.what = 3;
										} finally {
											// Sent from finally, so the waiting dialog gets
											// dismissed whichever branch set msg.
											handler.sendMessage(msg);
										}
										super.run();
									}
								}.start();
							} else {
								Create_Ok_Dialog.Create_OK_Dialog(Setup_User_Feedback.this, "Please enter the details!");
							}
						} else {
							Create_Ok_Dialog.Create_OK_Dialog(Setup_User_Feedback.this, "Please enter the theme!");
						}
					} else {
						Create_Ok_Dialog.Create_OK_Dialog(Setup_User_Feedback.this, "Please enter the password!");
					}
				} else {
					Create_Ok_Dialog.Create_OK_Dialog(Setup_User_Feedback.this, "Please enter the username!");
				}
			}
		});
		
	}

	private Handler handler;
	private void Myhandler() {
		// Created on the main thread in onCreate, so handleMessage runs there and may touch the
		// dialogs. A code other than 1, 2 or 3 only reaches super.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// A result that comes after the screen was closed has no window to show in.
				if (isFinishing()) {
					return;
				}
				switch (msg.what) {
				case 1:
					dialog1.dismiss();
					Create_Ok_Dialog.Create_OK_Dialog(Setup_User_Feedback.this,"Email was sent successfully.");
					break;
				case 2:
					dialog1.dismiss();
					Create_Ok_Dialog.Create_OK_Dialog(Setup_User_Feedback.this,"Email was sent failed.");
					break;
				case 3:
					dialog1.dismiss();
					Create_Ok_Dialog.Create_OK_Dialog(Setup_User_Feedback.this,"There was a problem sending the email.");
					break;
				}
				super.handleMessage(msg);
			}
		};

	}

}
