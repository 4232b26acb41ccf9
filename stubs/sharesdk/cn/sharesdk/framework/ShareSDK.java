// Stand-in for the social-share SDK's entry point, which no registry serves. The app starts and
// stops it with its main screen; this stand-in keeps no state, since OnekeyShare hands each share
// to Android's own share.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
