package com.d3.Gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One picture of the gallery (R.id.imageView_gallery), inflated from layout gallery_item.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
