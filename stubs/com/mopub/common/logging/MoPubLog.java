// Stand-in for the MoPub SDK (an ad service, not served): logging settings do nothing.
package com.mopub.common.logging;

import java.util.logging.Level;

public class MoPubLog {
	public static void setSdkHandlerLevel(Level level) {
	}
}
