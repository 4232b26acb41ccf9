/*
 * Multiplies dp by screen density and rounds: 3 dp at 1.5 gives 5.
 */
package com.d3.Util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class Dp_for_ps {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
