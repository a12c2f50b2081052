/*
 * Drives purchases from JNI code 61 through the bound billing service and back to call_cpp_back,
 * with an in-process Store in place of Google Play. launchWithStore registers the Store with the
 * shadow application before launch, so a bind made during launch receives it. Plain launch leaves
 * the service unbound and exercises the no-service path. Callbacks are read back from the
 * "WJUtils" log.
 */
package com.fenvabex.utils;

import static com.fenvabex.TestGame.callbacks;
import static com.fenvabex.TestGame.finish;
import static com.fenvabex.TestGame.launch;
import static com.fenvabex.TestGame.logged;
import static com.fenvabex.TestGame.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.fenvabex.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LBGoogleIabUtilsTest {
	/**
	 * Its purchaseToken, "token-1", is what the consume test sends back.
	 */
	private static final String PURCHASE = "{\"productId\":\"coins_100\",\"purchaseToken\":\"token-1\"}";

	// A store in this process that answers with responseCode and owns one unfinished purchase.
	private static class Store extends IInAppBillingService.Stub {
		/**
		 * Returned by getBuyIntent; 0 lets purchaseItem go on to start the buy intent.
		 */
		int responseCode = 0;
		String consumed;
		String purchasesType;

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", responseCode);
			// A real PendingIntent, so purchaseItem can start its sender and the shadow activity
			// can record the request.
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
			purchasesType = type;
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(List.of(PURCHASE)));
			// The tests expect this signature not to verify, so retries deliver nothing.
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(List.of("c2lnbmF0dXJl")));
			return bundle;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			consumed = purchaseToken;
			return 0;
		}
	}

	/**
	 * JUnit makes a new test object for each test, so every test gets a fresh Store.
	 */
	private final Store store = new Store();

	@After
	public void tearDown() {
		finish();
	}

	private AppActivity launchWithStore() {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		return launch();
	}

	@Test
	public void buyWithoutStoreFails() {
		launch();
		send(61, "coins_100");
		// With no store bound, service stays null and the purchase fails at once with -1 and the
		// product id.
		assertEquals(List.of("-1,coins_100,61"), callbacks());
	}

	@Test
	public void boughtPurchaseThatDoesNotVerifyFails() {
		AppActivity activity = launchWithStore();
		send(61, "coins_100");
		// Taking the request code from the recorded request avoids hard-coding 10001.
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", PURCHASE)
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result);
		// A store response of 0 with RESULT_OK still fails because the signature does not verify:
		// the result is -1 with the product id, not 0 with the JSON.
		assertEquals(List.of("-1,coins_100,61"), callbacks());

		shadowOf(activity).callOnActivityResult(request.requestCode + 1, Activity.RESULT_OK, result);
		assertEquals(1, callbacks().size());
		// A different request code adds no callback and is expected to reach the base WJUtils
		// reply.
		assertTrue(logged("Activity result not handled: " + (request.requestCode + 1)));
	}

	@Test
	public void storeRefusalConsumeAndUnverifiedRetry() {
		launchWithStore();
		store.responseCode = 1;
		send(61, "coins_100");
		// The store's refusal code 1 is passed to the game unchanged.
		assertEquals(List.of("1,coins_100,61"), callbacks());
		send(62, "token-1");
		assertEquals("token-1", store.consumed);
		// Clearing the log leaves callbacks() with only what the retry sends.
		ShadowLog.clear();
		send(63, "");
		assertEquals("inapp", store.purchasesType);
		assertEquals(List.of(), callbacks());
	}

	@Test
	public void destroyUnbindsStore() {
		launchWithStore();
		// Finishing here unbinds once; tearDown's second finish does nothing because the activity
		// is already destroyed.
		finish();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}
}
