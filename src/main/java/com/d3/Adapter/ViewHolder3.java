/*
 * Holds an image view and two linear layouts for one reused row.
 */
package com.d3.Adapter;

import android.widget.LinearLayout;

import com.d3.Gallery.MyImageView;

class ViewHolder3 {
	public MyImageView image;
	public LinearLayout linear;
	public LinearLayout linner_all;
	
}
