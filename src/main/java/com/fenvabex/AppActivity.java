/*
 * Hosts the native game: it loads the "game" library, gives the utils an empty RelativeLayout to
 * add views to, and starts the utils in onCreate in a fixed order. That order is start, then the
 * billing key, OBB extraction, notifications, the three MoPub ad kinds and billing. Each later
 * life-cycle callback and every activity result goes to the same utils object, and the activity
 * answers the utils through WJUtilsInterface.
 */
package com.fenvabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fenvabex.utils.LBGoogleIabUtils;
import com.fenvabex.utils.LBMopubUtils;

import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

// The app's only activity: it holds the game layout and sets the utils going.
public class AppActivity extends Activity implements WJUtilsInterface {
	static {
		// Runs when the class is first loaded, before any instance exists, so the native methods
		// are bound before the utils can call into them.
		System.loadLibrary("game");
	}

	private RelativeLayout layout;
	private LBMopubUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before start, so any getLayout call made from start onward gets this layout rather
		// than null.
		layout = new RelativeLayout(this);
		setContentView(layout);

		utils = new LBMopubUtils();
		// Must come first: start stores this activity in WJUtils' statics, and WJUtils.getMetaData
		// on the next line reads it; called earlier, that lookup would hit a null activity.
		utils.start(this);
		utils.setIabInfo(LBGoogleIabUtils.LBIabType.INAPP, WJUtils.getMetaData("GOOGLE_IAB_KEY"));
		utils.onCreate();
		utils.extractObbFile();
		utils.registerNotification();
		utils.startMoPubBanner();
		utils.startMoPubInterstitial();
		utils.startMoPubRewardedVideo();
		utils.registerIap();
	}

	@Override
	protected void onStart() {
		super.onStart();
		utils.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		utils.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		utils.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		utils.onStop();
	}

	@Override
	protected void onDestroy() {
		// Billing is released before the utils and then the activity are torn down, the reverse of
		// the order in onCreate.
		utils.unRegisterIap();
		utils.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded; the utils decide which request codes they own.
		utils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public RelativeLayout getLayout() {
		return layout;
	}
}
