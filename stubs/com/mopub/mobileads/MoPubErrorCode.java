// Stand-in for the MoPub SDK (an ad service, not served): the errors the stand-in reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL, VIDEO_PLAYBACK_ERROR
}
