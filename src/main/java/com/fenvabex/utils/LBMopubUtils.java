/*
 * Bridges a game's native layer to MoPub ads, Google Play billing and the Google advertising ID on
 * Android, as a WJUtils subclass. The host activity forwards lifecycle calls, which are passed on
 * to the MoPub SDK, and the startMoPub methods read ad unit IDs from app metadata and schedule the
 * first loads after two seconds. Native requests arrive as messages in onHandleMessage (actions)
 * and onHandleRetStringMessage (queries answered with strings), which dispatch to the banner,
 * interstitial and rewarded video methods. Three inner listeners update the shared flags, schedule
 * reloads five seconds after a failure or close, and report events back through call_cpp_back.
 * Billing goes through one static LBGoogleIabUtils that exists between registerIap and
 * unRegisterIap.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;

import org.OpenUDID.OpenUDID_manager;

import wj.utils.WJLog;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class LBMopubUtils extends WJUtils {
	private static final int BANNER_HEIGHT = 50;
	/**
	 * Codes that arrive in showBanner's parameter string; showBanner turns them into
	 * RelativeLayout rules and LayoutParams sizes.
	 */
	private static final int AD_POS_X_LEFT = -1;
	private static final int AD_POS_X_CENTER = -2;
	private static final int AD_POS_Y_TOP = -1;
	private static final int AD_POS_Y_BOTTOM = -2;
	private static final int AD_WIDTH_AUTO = 0;
	private static final int AD_WIDTH_FULLSCREEN = -1;
	/**
	 * Minimum gap in milliseconds between two shown interstitials, enforced in showInterstitial.
	 */
	private static final long INTERSTITIAL_INTERVAL = 45 * 1000;

	private static LBGoogleIabUtils iabUtils = null;
	/**
	 * Written by the background thread in fetchAdvertisingId and null until it succeeds, so every
	 * reader substitutes an empty string.
	 */
	private static String advertisingId = null;
	
	private MoPubView bannerView = null;
	private RelativeLayout bannerViewContainer = null;
	/**
	 * True only after a banner loads while bannerVisible is set, and false again after a load
	 * failure; query 57 reads it.
	 */
	private boolean bannerDisplayed = false;
	private boolean bannerVisible = false;
	private String bannerUnitId;
	private MoPubInterstitial interstitial = null;
	private String interstitialUnitId;
	/**
	 * Zero lets the first showInterstitial pass the interval check, because the current time is
	 * far more than 45 seconds past zero.
	 */
	private long lastInterstitialTime = 0;
	/**
	 * Set by the rewarded listener on load success and cleared on failure or close;
	 * playRewardedVideo asks the SDK instead of reading this flag.
	 */
	private boolean rewardedVideoLoaded = false;
	private String rewardedVideoUnitId;
	
	private MoPubView.BannerAdListener bannerAdListener = new LBMopubBannerAdListener();
	private MoPubInterstitial.InterstitialAdListener interstitialAdListener = new LBMopubInterstitialAdListener();
	private MoPubRewardedVideoListener rewardedVideoListener = new LBMopubRewardedVideoAdListener();
	
	public LBMopubUtils() {
		WJLog.LOGD("Mopub Util for Google Play");
	}
	
	// >>> start WJUtils extend library including ads and analytics
	@Override
	public void start(WJUtilsInterface _activityInterface) {
		WJLog.LOGD("MoPub Utils Start.");
		super.start(_activityInterface);
	}
	// <<< end WJUtils extend library including ads and analytics
	
	// >>> activity life cycle callback
	public void onCreate() {
		MoPub.onCreate(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each MoPub lifecycle call runs after the matching WJUtils call.
		MoPub.onStart(getActivity());
		// set MoPub Log Level
		MoPubLog.setSdkHandlerLevel(Level.WARNING);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MoPub.onPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MoPub.onResume(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		MoPub.onStop(getActivity());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MoPub.onDestroy(getActivity());
		// Releases the SDK views, but the fields keep their references.
		if(bannerView != null) 
			bannerView.destroy();
		if(interstitial != null)
            interstitial.destroy();
	}
	// <<< end activity life cycle callback
	
	// >>> mopub api functions
    public void startMoPubBanner(){
        // Tablets and phones use separate unit IDs; this must run before the first showBanner,
        // which passes bannerUnitId to the new view.
        if(isTabletDevice()) {
            bannerUnitId = WJUtils.getMetaData("MOPUB_BANNER_ID_TABLET");
        }
        else {
            bannerUnitId = WJUtils.getMetaData("MOPUB_BANNER_ID_PHONE");
        }
        WJLog.LOGD("MoPub Banner ID : " + bannerUnitId);
    }
	
	public void startMoPubInterstitial(){
		interstitialUnitId = WJUtils.getMetaData("MOPUB_INTERSTITIAL_ID");
        WJLog.LOGD("MoPub Interstitial ID : " + interstitialUnitId);
		// showInterstitial and isInterstitialReady dereference this object, so this method must
		// run before either is called.
		interstitial = new MoPubInterstitial(getActivity(), interstitialUnitId);
		interstitial.setInterstitialAdListener(interstitialAdListener);
		
		// The first load is deferred 2000 ms on the handler; later loads come from the
		// interstitial listener after a failure or a dismissal.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				interstitial.load();
			}
		}, 2000);
	}
	
	public void startMoPubRewardedVideo(){
		rewardedVideoUnitId = WJUtils.getMetaData("MOPUB_VIDEO_ID");
        WJLog.LOGD("MoPub Rewarded Video Id : " + rewardedVideoUnitId);
		
		// The listener is registered before the delayed first load so that its success or failure
		// reaches rewardedVideoListener.
		MoPubRewardedVideos.initializeRewardedVideo(getActivity());
		MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MoPubRewardedVideos.loadRewardedVideo(rewardedVideoUnitId);
			}
		}, 2000);
	}
	
	protected void showBanner(String param) {
        WJLog.LOGD("MoPub Show Banner.");

		// Field 0 is ignored and fields 1 to 4 are x alignment, y alignment, width and height. The
		// default ",-2,-1,0,0,0,0,0" splits into an empty string, then -2, -1, 0, 0, giving
		// CENTER_HORIZONTAL, ALIGN_PARENT_TOP and WRAP_CONTENT for both sizes. Fewer than five
		// fields throws ArrayIndexOutOfBoundsException, and a field that is not an integer throws
		// NumberFormatException.
		String[] strs = param.split(",");
		
		int pos_x = Integer.parseInt(strs[1]);  // x alignment
		int pos_y = Integer.parseInt(strs[2]);	// y alignment
		int size_x = Integer.parseInt(strs[3]);  // x size
		int size_y = Integer.parseInt(strs[4]);  // y size

		// 0 becomes WRAP_CONTENT and -1 becomes MATCH_PARENT; any other value is used as a size in
		// pixels.
		if (size_x == AD_WIDTH_AUTO)
			size_x = ViewGroup.LayoutParams.WRAP_CONTENT;
		else if (size_x == AD_WIDTH_FULLSCREEN)
			size_x = ViewGroup.LayoutParams.MATCH_PARENT;
		if (size_y == AD_WIDTH_AUTO)
			size_y = ViewGroup.LayoutParams.WRAP_CONTENT;
		else if (size_y == AD_WIDTH_FULLSCREEN)
			size_y = ViewGroup.LayoutParams.MATCH_PARENT;

		// Any other value is passed to addRule unchanged, so it has to be a RelativeLayout rule
		// constant.
		if (pos_x == AD_POS_X_CENTER)
			pos_x = RelativeLayout.CENTER_HORIZONTAL;
		else if (pos_x == AD_POS_X_LEFT)
			pos_x = RelativeLayout.ALIGN_PARENT_LEFT;
		if (pos_y == AD_POS_Y_TOP)
			pos_y = RelativeLayout.ALIGN_PARENT_TOP;
		else if (pos_y == AD_POS_Y_BOTTOM)
			pos_y = RelativeLayout.ALIGN_PARENT_BOTTOM;

		// set visible state. Every show sets this flag, also when the view is reused after
		// hideBanner. onBannerLoaded reads it to decide whether to reveal the container once the
		// ad arrives.
		bannerVisible = true;
		// Only the first show after creation or after removeBanner builds the views, so position
		// and size from later parameter strings are ignored while the container exists.
		if( bannerView == null ) { 
			
			if( bannerViewContainer == null) {
				bannerViewContainer = new RelativeLayout(getActivity());
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(size_x, size_y);
				containerParams.addRule(pos_x);
				containerParams.addRule(pos_y);
				bannerViewContainer.setLayoutParams(containerParams);
				
				bannerViewContainer.setVisibility(View.INVISIBLE);
				
				getAbsLayout().addView(bannerViewContainer);
			}
			
			WJLog.LOGD("MoPub Create Banner View");
			bannerView = new MoPubView(getActivity());
			bannerView.setAdUnitId(bannerUnitId);
			bannerView.setBannerAdListener(bannerAdListener);
			RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bannerViewContainer.addView(bannerView, bannerParams);
			// Loading is asynchronous; onBannerLoaded later reveals the container if bannerVisible
			// is still set.
			bannerView.loadAd();
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		bannerView.setLayoutParams(layoutParams);

		// hideBanner detaches the container from its parent, so a later show attaches it again
		// here.
		if( bannerViewContainer.getParent() == null ) {
			activityInterface.getLayout().addView(bannerViewContainer);
		}
		
		// Set Visible
		bannerViewContainer.setVisibility(View.VISIBLE);

	}
	
	protected void showBanner() {
		showBanner(",-2,-1,0,0,0,0,0");  // default position center top
	}
	
	protected void hideBanner() {
		if( bannerViewContainer != null ) {
			WJLog.LOGD( "MoPub Hide Banner");
			// Cleared so that a banner arriving after the hide does not make the container visible
			// again.
			bannerVisible = false;
			bannerViewContainer.setVisibility(View.INVISIBLE);
            getAbsLayout().removeView(bannerViewContainer);
		}
	}
	
	protected void removeBanner() {
		WJLog.LOGE("MoPub Remove Banner");
		if( bannerViewContainer != null ) {
			WJLog.LOGD("Oppo remove banner");
			// Destroying and nulling both views makes the next showBanner build a fresh container,
			// which also applies new alignment and size.
			hideBanner();
			
			if (bannerView != null)
				bannerView.destroy();
			bannerView = null;
			bannerViewContainer = null;
		}
	}
	
	protected boolean isInterstitialReady(String placement_id) {
		// The placement id is ignored; this class has a single interstitial.
		return interstitial.isReady();
	}
    
	protected void showInterstitial() {
		// Example: a show at 100000 ms blocks a call at 130000 ms, because only 30000 ms have
		// passed, and allows one at 145000 ms. The time is stored only after a real show, so a
		// call that finds no ad ready does not restart the interval.
		if(System.currentTimeMillis() - lastInterstitialTime >= INTERSTITIAL_INTERVAL) {
			if(interstitial.isReady()) {
				interstitial.show();
				lastInterstitialTime = System.currentTimeMillis();
			}
			else {
				WJLog.LOGD("MoPub Interstitial is not ready.");
			}
		}
	}
	
	protected boolean isRewardVideoReady() {
		return rewardedVideoLoaded;
	}
	
	protected void playRewardedVideo(String param) {
		// Asks the SDK directly rather than the rewardedVideoLoaded flag.
		if(MoPubRewardedVideos.hasRewardedVideo(rewardedVideoUnitId)) {
			MoPubRewardedVideos.showRewardedVideo(rewardedVideoUnitId);
		}
		else {
			WJLog.LOGD("MoPub Rewarded Video is not ready.");
		}
	}
	// <<< mopub api functions

    // >>> utility inner functions
	private boolean isTabletDevice() {
		int screenLayout = getActivity().getApplicationContext().getResources()
				.getConfiguration().screenLayout;
		// Masks out the screen size class; large and xlarge screens count as tablets.
		return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	@Override
	protected String getGAID(Context context) {
		// Returns an empty string until the background fetch has stored an ID.
		return advertisingId == null ? "" : advertisingId;
	}

    public void setIabInfo(LBGoogleIabUtils.LBIabType _iab_type, String _iab_config) {
		LBGoogleIabUtils.setIabInfo(_iab_type, _iab_config);
    }
    
	// >>> IAP callbacks
	@Override
	public void registerIap() {
        // iabUtils is static, so billing is registered once until unRegisterIap and later calls reuse it.
        if(iabUtils == null) {
            iabUtils = new LBGoogleIabUtils();
            iabUtils.registerIab(activityObj, this);
        }
	}

	@Override
	protected void requestIap(String param) {
		// Requests made before registerIap or after unRegisterIap are dropped without notice; the
		// two methods below act the same way.
		if(iabUtils != null)
		    iabUtils.purchaseItem(param);
	}

	protected void requestServerValidation(String param) {

	}

	protected void finishIapTransaction(String param) {
		if(iabUtils != null)
            iabUtils.finishTransaction(param);
	}

	protected void retryIapPurchase() {
		if(iabUtils != null)
            iabUtils.retryPurchase();
	}

	@Override
	public void unRegisterIap() {
		if(iabUtils != null) {
            iabUtils.unRegisterIab();
            iabUtils = null;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		WJLog.LOGD( "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		// Pass on the activity result to the helper for handling
		if (iabUtils == null || !iabUtils.onActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	// <<< end IAP callbacks
	
	@Override
	public void extractObbFile() {
	}
	
	@Override
	public void registerNotification() {
	}
	
	// >>> activity life cycle callback

	@Override
	protected void onActivityCreate() {	
		// Starts the advertising ID fetch as soon as the activity is created, so the ID is more
		// likely to be ready when queried.
		fetchAdvertisingId();
	}

	@Override
	protected void onActivityStart() {
		
	}

	@Override
	protected void onActivityStop() {
		
	}

	@Override
	protected void onActivityPause() {
		
	}

	@Override
	protected void onActivityResume() {
		
	}
	// <<< end activity life cycle callback

	@Override
	public String getStoreName() {
		return "google";
	}

	@Override
	public String getPlatformName() {
		return "googleplay";
	}
	
	// >>> google play service related
	public void fetchAdvertisingId() {
		// getAdvertisingIdInfo blocks, so it runs on its own thread. All three exceptions are
		// swallowed, leaving advertisingId null.
		final Thread thread = new Thread() {
			public void run() {
				AdvertisingIdClient.Info adInfo = null;
				try {
					adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activityObj);
				} catch (IOException e) {
				} catch (GooglePlayServicesRepairableException e) {
				} catch (GooglePlayServicesNotAvailableException e) {
				}

				if (adInfo != null) {
					// Got ADID or LAT
					advertisingId = adInfo.getId();
				}
			}
		};
		thread.start();
	}
	// <<< end google play service related
	
	// URL for the more game function
	@Override
	protected String getPlatformMoreGameUrl() {
		return "http://www.moregames.example/MoreGame/get.jsp?devicetype=GooglePlay";
	}
	
    // >>> jni functions, must override
	@Override
	protected boolean onHandleMessage(Message msg) {
		// The param may be null when the message carries none; only showBanner and
		// playRewardedVideo read it, and showBanner needs a non-null value.
		String param        = msg.getData().getString("param");
		
		switch (msg.what) {
		
		case 12:
			showBanner(param);
			break;
		case 13:
			hideBanner();
			break;
			
		// These codes are consumed with no action and return true, so the base class never sees
		// them.
		case 19:
		case 20:
		case 21:
		case 25:
			break;
			
		// Both codes lead to the same interval-limited showInterstitial.
		case 31:
		case 42:
		    showInterstitial();
		    break;
		    
		case 41:
			// this case is not used for mopub
			break;
			
		case 51:
			playRewardedVideo(param);
			break;
		    
		case 35:
			removeBanner();
			break;
		
		// Unlisted codes fall through to WJUtils, and its return value is passed on.
		default:
			return (super.onHandleMessage(msg));
		}
		
		return true;
	}
	
	@Override
	protected String onHandleRetStringMessage(int actiontype, String param) {
		String ret = "null";

		switch(actiontype) {
		case 36:
			// Code 36 reports whether a banner was requested, while 57 also needs a loaded ad and
			// a container that is actually VISIBLE.
			ret = (bannerViewContainer != null && bannerVisible) ? "Y" : "N";
			break;
			
		case 57:
		    ret = bannerDisplayed && bannerViewContainer != null && bannerViewContainer.getVisibility() == View.VISIBLE? "Y" : "N";
		    break;
		    
		case 118:
			// interstitial ready
			ret = isInterstitialReady(param) ? "1" : "0";
			break;

		case 52:
			ret = isRewardVideoReady() ? "1" : "0"; 
			break;
		    
		case 102:
			// banner size
			int width = WJUtils.dip2px(activityInterface.getActivity(), getScreenSize().x);
			int height = WJUtils.dip2px(activityInterface.getActivity(), isTabletDevice() ? 90 : BANNER_HEIGHT);
			ret = "{" + width + "," + height + "}";
			break;
					
		case 79:
		    ret = "0";
		    break;
			
		case 78:
		case 126:
			ret = getAppChannel();
			break;
		case 105:
			ret = advertisingId == null ? "" : advertisingId;
			break;
		case 112:
			// A null OpenUDID is reported as an empty string.
			ret = OpenUDID_manager.getOpenUDID();
			if (ret == null)
				ret = "";
			break;

		default:
			ret = super.onHandleRetStringMessage(actiontype, param);
		}

		return ret;
	}

	@Override
	protected boolean canExitGame() {
		return true;
	}
	// <<< jni functions, must override
    
    private static native void iapCppCallback(int resultCode, String payloaddata, int action);


	private class LBMopubBannerAdListener implements MoPubView.BannerAdListener {
		public LBMopubBannerAdListener() {
			WJLog.LOGD("LBMopubBannerAdListener Init.");
		}

		@Override
		public void onBannerLoaded(MoPubView banner) {
            WJLog.LOGD("MoPub Banner Loaded.");
			// The container may already be visible from showBanner; this path is what sets
			// bannerDisplayed.
			if(bannerVisible) {
				bannerViewContainer.setVisibility(View.VISIBLE);
                bannerDisplayed = true;
			}
		}

		@Override
		public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            WJLog.LOGD("MoPub Banner Failed to Load. Error Code : " + errorCode);
            bannerDisplayed = false;
		}

		@Override
		public void onBannerClicked(MoPubView banner) {
            WJLog.LOGD("MoPub Banner Clicked.");
			// Clicks from all three ad types use action 122, told apart by the payload: "1" for
			// the banner, "2" for the interstitial and "3" for rewarded video.
			WJUtils.call_cpp_back(0, "1", 122);
		}

		@Override
		public void onBannerExpanded(MoPubView banner) {
            WJLog.LOGD("MoPub Banner Expanded.");
		}

		@Override
		public void onBannerCollapsed(MoPubView banner) {
            WJLog.LOGD("MoPub Banner Collapsed.");
		}
	}
	
	private class LBMopubInterstitialAdListener implements MoPubInterstitial.InterstitialAdListener {
		public LBMopubInterstitialAdListener() {
			WJLog.LOGD("LBMopubInterstitialAdListener Init.");
		}

		@Override
		public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("MoPub Interstitial Loaded");
		}

		@Override
		public void onInterstitialFailed(MoPubInterstitial mopubInterstitial, MoPubErrorCode errorCode) {
            WJLog.LOGD("MoPub Interstitial Failed to Load. Error Code : " + errorCode);
			
			// Retries every five seconds after each failure, with no limit on attempts.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					interstitial.load();
				}
			}, 5000);
		}

		@Override
		public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("MoPub Interstitial Shown.");
			WJUtils.call_cpp_back(0, "", 119);
		}

		@Override
		public void onInterstitialClicked(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("MoPub Insterstitial Clicked.");
			WJUtils.call_cpp_back(0, "2", 122);
		}

		@Override
		public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
            WJLog.LOGD("MoPub Insterstitial Dismissed.");
			// Reports the dismissal, then preloads the next interstitial after five seconds.
			WJUtils.call_cpp_back(0, "", 120);
			
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					interstitial.load();
				}
			}, 5000);
		}
	}
    
	private class LBMopubRewardedVideoAdListener implements MoPubRewardedVideoListener {
		public LBMopubRewardedVideoAdListener() {
			WJLog.LOGD("LBMopubRewardedVideoAdListener Init.");
		}

		@Override
		public void onRewardedVideoLoadSuccess(String adUnitId) {
            WJLog.LOGD("MoPub Rewarded Video Loaded.");
			// Makes query 52 answer "1" until the next failure or close.
			rewardedVideoLoaded = true;
		}

		@Override
		public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            WJLog.LOGD("MoPub Rewarded Video Failed to Load. Error Code : " + errorCode);
			
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MoPubRewardedVideos.loadRewardedVideo(rewardedVideoUnitId);
				}
			}, 5000);
			
			// The retry is scheduled first and the flag is cleared after it, so a failed load is
			// reported as not ready.
			rewardedVideoLoaded = false;
		}

		@Override
		public void onRewardedVideoStarted(String adUnitId) {
            WJLog.LOGD("MoPub Rewarded Video Started to Show.");
			WJUtils.call_cpp_back(0, "", 54);
		}

		@Override
		public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            WJLog.LOGD("MoPub Rewarded Video PlayBack Error : " + errorCode);
			WJUtils.call_cpp_back(0, "", 55);
		}

		@Override
		public void onRewardedVideoClosed(String adUnitId) {
            WJLog.LOGD("MoPub Rewarded Video Closed.");
			// A closed video reports the same action, 55, as a playback error.
			WJUtils.call_cpp_back(0, "", 55);
			
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MoPubRewardedVideos.loadRewardedVideo(rewardedVideoUnitId);
				}
			}, 5000);

			// Cleared because a shown video is used up; the reload posted above sets it again on
			// success.
			rewardedVideoLoaded = false;
		}

		@Override
		public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            WJLog.LOGD("MoPub Rewarded Video Completed. Reward Result : " + reward.isSuccessful() + ", Reward Amount : " + reward.getAmount());
            // The reward amount is passed as the integer argument, and only when the SDK marks the
            // reward successful.
            if(reward.isSuccessful()) {
                WJUtils.call_cpp_back(reward.getAmount(), "", 53);
            }
		}

		@Override
		public void onRewardedVideoClicked(String adUnitId) {
            WJLog.LOGD("MoPub Rewarded Video Clicked.");
			WJUtils.call_cpp_back(0, "3", 122);
		}
	}
}
