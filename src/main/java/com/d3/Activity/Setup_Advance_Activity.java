/*
 * A menu screen: its close button finishes it, and two tappable rows each open a sub-screen. This
 * screen is not finished when a row is tapped, so going Back from either sub-screen returns here.
 */
package com.d3.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.d3.R;

public class Setup_Advance_Activity extends Activity{
	private RelativeLayout R_button1,R_button2;
	private Button advance_return_bt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_advance_setting);
		creatReturnButton();
		creatFunction_BT();
	}
	
	private void creatReturnButton(){
		advance_return_bt=(Button)findViewById(R.id.Advance_close_button);
		advance_return_bt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * The rows are RelativeLayouts, not buttons, and each one starts its own activity.
	 */
	private void creatFunction_BT() {
		R_button1=(RelativeLayout) findViewById(R.id.Advance_button_1);
		R_button2=(RelativeLayout) findViewById(R.id.Advance_button_2);
		R_button1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent in=new Intent();
				in.setClass(Setup_Advance_Activity.this, Setup_Advance_two1_Activity.class);
				startActivity(in);
			}
		});
		R_button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in=new Intent();
				in.setClass(Setup_Advance_Activity.this, Setup_Advance_two2_Activity.class);
				startActivity(in);
			}
		});
	}
	
}
