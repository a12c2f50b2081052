/*
 * Runs AppActivity under Robolectric with the MoPub and billing stubs and checks, through the same
 * JNI codes the game uses, what the utils log, answer and send back. The stubs load on the main
 * looper, and the tests expect nothing to load until idle moves the clock: 2 seconds for the first
 * loads and 5 more for a reload or retry. Each test ends in finish, which TestGame skips when the
 * activity is already destroyed.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvabex.TestGame.ask;
import static com.fenvabex.TestGame.callbacks;
import static com.fenvabex.TestGame.idle;
import static com.fenvabex.TestGame.launch;
import static com.fenvabex.TestGame.logged;
import static com.fenvabex.TestGame.send;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@After
	public void finish() {
		TestGame.finish();
	}

	@Test
	public void startReadsUnitIdsAndLoadsAdsAfterTwoSeconds() {
		launch();
		assertTrue(logged("MoPub Banner ID : banner-phone-unit"));
		assertTrue(logged("MoPub Interstitial ID : interstitial-unit"));
		assertTrue(logged("MoPub Rewarded Video Id : rewarded-video-unit"));
		// Right after launch both codes are expected to answer "0"; only after idle advances 2
		// seconds do they answer "1".
		assertEquals("0", ask(118));
		assertEquals("0", ask(52));
		idle(2000);
		assertEquals("1", ask(118));
		assertEquals("1", ask(52));
	}

	@Test
	public void bannerShowsHidesShowsAgainAndIsRemoved() {
		AppActivity activity = launch();
		send(12, ",-2,-1,0,0");
		// The banner container is expected as the layout's first child, centred horizontally at
		// the top.
		ViewGroup container = (ViewGroup) activity.getLayout().getChildAt(0);
		int[] rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals("Y", ask(36));
		assertEquals("Y", ask(57));
		container.getChildAt(0).performClick();
		// The stub banner's click reaches the game as result 0, an empty payload and action 122.
		assertEquals(List.of("0,1,122"), callbacks());

		send(13, "");
		assertEquals(0, activity.getLayout().getChildCount());
		assertEquals("N", ask(36));
		assertEquals("N", ask(57));
		send(12, ",-2,-1,0,0");
		// Code 12 after 13 is expected to re-add the same container object rather than build a new
		// one.
		assertEquals(container, activity.getLayout().getChildAt(0));
		assertEquals("Y", ask(36));
		assertEquals("Y", ask(57));

		send(35, "");
		assertEquals(0, activity.getLayout().getChildCount());
		assertEquals("N", ask(36));
		// Even after removal, code 102 is expected to answer with the stub's 320 by 50 block size.
		assertEquals("{320,50}", ask(102));
	}

	@Test
	public void tabletUsesTabletBannerUnitAndHeight() {
		// The large screen qualifier makes Robolectric report a tablet, which should select the
		// tablet unit and a 90-high banner.
		RuntimeEnvironment.setQualifiers("+large");
		launch();
		assertTrue(logged("MoPub Banner ID : banner-tablet-unit"));
		assertTrue(ask(102).endsWith(",90}"));
	}

	@Test
	public void interstitialShowsOncePer45SecondsAndReloads() {
		launch();
		idle(2000);
		send(31, "");
		// The stub reports shown during show and posts dismissed, which send's idle(0) then runs,
		// giving 119 before 120.
		assertEquals(List.of("0,,119", "0,,120"), callbacks());
		assertEquals("0", ask(118));
		idle(5000);
		assertEquals("1", ask(118));
		send(42, "");
		// Code 42 at this point is expected to add no callback, although 118 answers "1" again.
		assertEquals(2, callbacks().size());
	}

	@Test
	public void rewardedVideoPlaysOnlyOnceLoaded() {
		launch();
		send(51, "");
		assertTrue(logged("MoPub Rewarded Video is not ready."));
		idle(2000);
		send(51, "");
		// The stub plays the video at once: started gives 54, completed with REWARD_AMOUNT gives
		// "10,,53", and closed gives 55; the first, unready 51 added nothing.
		assertEquals(List.of("0,,54", "10,,53", "0,,55"), callbacks());
		assertEquals("0", ask(52));
		idle(5000);
		assertEquals("1", ask(52));
	}

	@Test
	public void failedLoadsAreRetriedEveryFiveSeconds() {
		Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.fenvabex").applicationInfo.metaData;
		// Blank unit ids are set before launch, so the stubs report NO_FILL on every load.
		metaData.putString("MOPUB_INTERSTITIAL_ID", "");
		metaData.putString("MOPUB_VIDEO_ID", "");
		launch();
		for (int attempt = 0; attempt < 2; attempt++) {
			// Clearing the log each round makes each assertion prove a fresh failed load: the
			// first at 2 seconds, the next 5 seconds later.
			ShadowLog.clear();
			idle(attempt == 0 ? 2000 : 5000);
			assertTrue(logged("MoPub Interstitial Failed to Load. Error Code : NO_FILL"));
			assertTrue(logged("MoPub Rewarded Video Failed to Load. Error Code : NO_FILL"));
		}
		assertEquals("0", ask(118));
		assertEquals("0", ask(52));
	}

	@Test
	public void deviceAndAppInfo() {
		AppActivity activity = launch();
		assertEquals("", ask(105));
		assertFalse(ask(112).isEmpty());
		assertEquals(ask(112), ask(112));
		assertEquals("googleplay", ask(78));
		assertEquals("googleplay", ask(126));
		assertEquals("0", ask(79));
		assertEquals("google", ask(71));
		assertEquals("googleplay", ask(72));
		// The test expects an empty GAID and that the game may exit.
		assertEquals("", ask(73));
		assertEquals("1", ask(74));
		assertEquals("null", ask(999));
		send(70, "");
		// The more-games intent is read from the shadow activity instead of being launched.
		Intent moreGames = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, moreGames.getAction());
		assertEquals("http://www.moregames.example/MoreGame/get.jsp?devicetype=GooglePlay", moreGames.getDataString());
	}
}
