// Stand-in for the MoPub SDK (an ad service, not served): the reward of a rewarded video.
package com.mopub.common;

public class MoPubReward {
	private final boolean successful;
	private final int amount;

	public MoPubReward(boolean successful, int amount) {
		this.successful = successful;
		this.amount = amount;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public int getAmount() {
		return amount;
	}
}
