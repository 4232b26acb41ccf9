package com.d3.Util;

import android.content.Context;
import android.view.WindowManager;
import android.widget.GridView;

/**
 * Two ways to compute a grid item size: the first uses the height of the
 * default display, the second uses the width of the given GridView.
 */

public class Calculate_Gridview_item_size {
	
	/**
	 * item size derived from the default display's height
	 * @param context
	 * @return
	 */
	public static float Calculate__4size(Context context) {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The display height, not its width, is the length split into columns here.
		int height = wm.getDefaultDisplay().getHeight();
		// Five 5dp gaps are taken off, then the rest is split into three; if 5dp is 15px, a 1920px
		// height gives (1920-75)/3 = 615.
		float everyWidth = (height - Dp_for_ps.dip2px(context, 5) * 5) / 3;
		int itemSize = (int) everyWidth;

		return itemSize;
	}
	
	public static float Calculate__3size(Context context,GridView gridview) {

		// getWidth() is 0 until the GridView has been laid out.
		int width = gridview.getWidth();
		float everyWidth = (width - Dp_for_ps.dip2px(context, 5) * 5) / 3;
		int itemSize = (int) everyWidth;

		return itemSize;
	}

}
