/*
 * Shows a menu screen without a title bar. Its close button finishes the activity, and each of its
 * two rows opens a different setup screen with an explicit intent. This activity stays on the back
 * stack beneath them, so pressing back there returns here.
 */
package com.d3.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.d3.R;

public class Setup_Advance_two1_Activity extends Activity{
	
	private Button advance_return_bt;
	private RelativeLayout R_button1,R_button2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_advance_two1);
		creatReturnButton();
		creatFunction_BT();
	}

	//带返回按钮的顶部标题栏
	private void creatReturnButton()
	{
		advance_return_bt = (Button)findViewById(R.id.close_button);
		advance_return_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only finishes. No result is set, so the screen that launched this one simply
				// resumes.
				finish();
				
			}
		});
	}
	
	private void creatFunction_BT()
	{
		R_button1=(RelativeLayout)findViewById(R.id.Advance_button_1);
		R_button2=(RelativeLayout)findViewById(R.id.Advance_button_2);
		
		// Each tap builds a new intent that names the target class and carries no extras, so the
		// opened screen gets no data from here.
		R_button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in=new Intent();
				in.setClass(Setup_Advance_two1_Activity.this, Setup_AP_Mode_Activity.class);
				startActivity(in);
				
			}
		});
		
		R_button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in=new Intent();
				in.setClass(Setup_Advance_two1_Activity.this, Setup_Advance_ap_Activity.class);
				startActivity(in);
				
			}
		});
		
		
		
		
	}
}
