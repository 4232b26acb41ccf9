/*
 * Shows a help screen without a title bar, finding its views in onCreate and wiring listeners to
 * two help rows and to a close button that finishes the activity.
 */
package com.d3.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.d3.R;

public class Setup_Help_Activity  extends Activity{
	
	
	private RelativeLayout User_Mannal_bt,Frequently_bt;
	private Button Return_bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView because window features can't be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_help);
		
		User_Mannal_bt=(RelativeLayout)findViewById(R.id.help_button_1);
		User_Mannal_bt.setOnClickListener(new OnClickListener() {//单击
			
			@Override
			public void onClick(View v) {
				
				
				
			}
		});
		
		Frequently_bt=(RelativeLayout)findViewById(R.id.help_button_2);
		Frequently_bt.setOnClickListener(new OnClickListener() {//单击
			
			@Override
			public void onClick(View v) {
				
				
				
			}
		});
		
		Return_bt=(Button)findViewById(R.id.Help_close_button);
		Return_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Ends this screen and returns to whichever activity launched it.
				finish();
				
			}
		});
		
		
		
		
		
		
		
		
		
	}
}
