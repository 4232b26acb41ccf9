/*
 * Shows a splash screen whose image plays an animation while a background thread fetches a text
 * value from the router, and after six seconds opens ImageSee3Activity and finishes itself. The
 * fetched value is kept in the public static field app_boolean_value.
 */
package com.d3.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.Util.Http.HttpTool;
import com.d3.R;

import java.io.IOException;

public class OpenAnimActivity extends Activity{
	/**
	 * Written only by the thread in getapp_boolean_value: null while a read runs or after it
	 * fails, and set to the trimmed, lower-cased reply once the read succeeds.
	 */
	public static String app_boolean_value;
	private ImageView image;
	Animation anim;
	private CountDownTimer timer;
	ViewTreeObserver.OnPreDrawListener op = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			return true;
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.openanim);
		//从router读取MAC地址
		getapp_boolean_value();
		//动画
		image=(ImageView)findViewById(R.id.open_dongHua);
		anim=AnimationUtils.loadAnimation(this,R.anim.open_anim);
		image.startAnimation(anim);
		// 6000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish has an effect.
		timer=new CountDownTimer(6000,1000) {			
			@Override
			public void onTick(long millisUntilFinished) {
			}			
			@Override
			public void onFinish() {
				Intent intent=new Intent();
				intent.setClass(OpenAnimActivity.this, ImageSee3Activity.class);
				startActivity(intent);
				finish();
			}
		}.start();	
	}
	@Override
	protected void onDestroy() {
		// Leaving the splash with Back stops the hand-over to the main screen.
		timer.cancel();
		super.onDestroy();
	}
	

	public static void getapp_boolean_value(){
		new Thread(){
			@Override
			public void run() {
				String s;
				try {
					// Cleared first, so a reader sees null until this read has succeeded rather
					// than a value left from an earlier read.
					app_boolean_value=null;
					s=HttpTool.getString("http://10.10.1.1/MAC.chipsipcmd", null, null,1).replaceAll("\n", "");
					// After the newlines are removed, substring(6, length-7) drops the first six
					// and last seven characters, so the reply needs at least 13 characters; a
					// 20-character reply keeps characters 6 to 12, which is seven characters.
					app_boolean_value=(s.substring(6,s.length()-7).toLowerCase());
					
				} catch (IOException e) {
					e.printStackTrace();
				}	
				super.run();}}.start();
		
	}
	
}
