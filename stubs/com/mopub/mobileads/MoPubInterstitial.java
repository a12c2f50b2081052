// Stand-in for the MoPub SDK (an ad service, not served): loads on the main looper (an empty unit
// id fails); a show reports shown, then dismissed.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String adUnitId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private boolean ready = false;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ready = adUnitId != null && !adUnitId.isEmpty();
				if (ready)
					listener.onInterstitialLoaded(MoPubInterstitial.this);
				else
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready)
			return;
		ready = false;
		listener.onInterstitialShown(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInterstitialDismissed(MoPubInterstitial.this);
			}
		});
	}

	/**
	 * Does nothing in this stub, whereas the MoPub SDK's destroy releases the interstitial and its
	 * loaded ad.
	 */
	public void destroy() {
	}
}
