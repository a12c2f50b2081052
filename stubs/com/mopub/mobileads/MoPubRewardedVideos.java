// Stand-in for the MoPub SDK (an ad service, not served): loads on the main looper (an empty unit
// id fails); a show reports started, completed with REWARD_AMOUNT, then closed; not loaded: a
// playback error.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
	public static final int REWARD_AMOUNT = 10;

	private static final Set<String> loaded = new HashSet<String>();
	private static MoPubRewardedVideoListener listener;

	public static void initializeRewardedVideo(Activity activity) {
		loaded.clear();
	}

	public static void setRewardedVideoListener(MoPubRewardedVideoListener _listener) {
		listener = _listener;
	}

	public static void loadRewardedVideo(final String adUnitId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty()) {
					listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
				} else {
					loaded.add(adUnitId);
					listener.onRewardedVideoLoadSuccess(adUnitId);
				}
			}
		});
	}

	public static boolean hasRewardedVideo(String adUnitId) {
		return loaded.contains(adUnitId);
	}

	public static void showRewardedVideo(String adUnitId) {
		if (!loaded.remove(adUnitId)) {
			listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
			return;
		}
		listener.onRewardedVideoStarted(adUnitId);
		listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward(true, REWARD_AMOUNT));
		listener.onRewardedVideoClosed(adUnitId);
	}
}
