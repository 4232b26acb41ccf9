/*
 * Plays the video at ImageSee3Activity.video_uri with a media controller and ties the close
 * button's visibility to that controller. Media_New overrides show and hide so that the button
 * appears and disappears together with the playback controls, and onCreate posts the first show.
 */
package com.d3.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.d3.R;

public class Video_Open_Activity extends Activity {

    private Dialog dialog;
    private VideoView video;
    private Button video_button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_open);
		
		video_button=(Button) findViewById(R.id.video_button);
		video_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		 
		video=(VideoView) findViewById(R.id.videoView_right);
		
		final Media_New media=new Media_New(this);
		video.setMediaController(media);
		
		video.setVideoURI(ImageSee3Activity.video_uri);
		video.start();
		video.requestFocus();
		
		// Shown once the video view is in the window, whose token the controller needs, so the close
		// button starts out visible.
		video.post(new Runnable() {
			public void run() {
				media.show();
			}
		});
	}
	
	/**
	 * An inner class, so it can reach video_button. In both overrides the button is changed before
	 * the superclass call.
	 */
	class Media_New extends MediaController{
		
		public Media_New(Context context) {
			super(context);
		}

		@Override
		public void hide() {
			video_button.setVisibility(View.GONE);
			super.hide();
		}

		@Override
		public void show() {
			video_button.setVisibility(View.VISIBLE);
			super.show();
		}
	}
	

}
