// Stand-in for the MoPub SDK (an ad service, not served): a banner is a plain solid block that
// loads on the main looper (an empty unit id fails) and reports a click.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MoPubView extends View {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId;
	private BannerAdListener listener;

	public MoPubView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 200, 0));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onBannerClicked(MoPubView.this);
			}
		});
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty())
					listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
				else
					listener.onBannerLoaded(MoPubView.this);
			}
		});
	}

	public void destroy() {
	}

	// a 320 x 50 dp block
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
				resolveSize((int) (50 * density), heightMeasureSpec));
	}
}
