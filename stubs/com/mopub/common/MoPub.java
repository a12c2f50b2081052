// Stand-in for the MoPub SDK (an ad service, not served): its life-cycle calls do nothing.
package com.mopub.common;

import android.app.Activity;

public class MoPub {
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
