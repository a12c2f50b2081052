/*
 * Runs in-app purchases against Google Play's bound billing service. registerIab stores the
 * activity the store calls need and binds the service, whose connection callback fills in service
 * later; until then a purchase, consume or retry takes the no-service path. purchaseItem opens the
 * store's buy screen under request code 10001, and onActivityResult turns the answer into
 * call_cpp_back with action 61. On success that is result 0 with the signed purchase JSON;
 * otherwise it is a nonzero code with the product id. setIabInfo is static, so the item type and
 * key it sets are shared by every instance.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import wj.utils.WJLog;
import wj.utils.WJUtils;

/**
 * In-app billing over Google Play's billing service (API version 3). Each purchase reaches the
 * game as code 61 only after its signature verifies with the app's public key.
 */
public class LBGoogleIabUtils {
	public enum LBIabType {
		/**
		 * These strings are the item type values passed to getBuyIntent and getPurchases.
		 */
		INAPP("inapp"), SUBS("subs");

		private final String itemType;

		LBIabType(String itemType) {
			this.itemType = itemType;
		}
	}

	private static final int API_VERSION = 3;
	/**
	 * onActivityResult claims only results with this code, so no other request made by the
	 * activity may reuse it.
	 */
	private static final int REQUEST_CODE = 10001;
	private static final int IAP_PURCHASE = 61;

	/**
	 * Static, so the type and key set once through setIabInfo apply to every instance; the type
	 * stays INAPP until set.
	 */
	private static LBIabType iabType = LBIabType.INAPP;
	// base64 RSA public key of the app
	private static String iabConfig = null;

	private Activity activity = null;
	private IInAppBillingService service = null;
	private String purchasingProductId = null;

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IInAppBillingService.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// While service is null, purchases report -1, and consume and retry do nothing until
			// the service connects again.
			service = null;
		}
	};

	public static void setIabInfo(LBIabType _iab_type, String _iab_config) {
		iabType = _iab_type;
		iabConfig = _iab_config;
	}

	public void registerIab(Activity _activity, WJUtils utils) {
		activity = _activity;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void unRegisterIab() {
		activity.unbindService(serviceConnection);
		// Cleared here as well, because unbinding does not trigger onServiceDisconnected.
		service = null;
	}

	public void purchaseItem(String productId) {
		// Kept so a failed result in onActivityResult can still name the product; starting a
		// second purchase before the first result overwrites it.
		purchasingProductId = productId;
		try {
			Bundle buyIntentBundle = service == null ? null
					: service.getBuyIntent(API_VERSION, activity.getPackageName(), productId, iabType.itemType, "");
			// A missing service gives a null bundle and response -1, so the game hears, for
			// example, (-1, "coins_100", 61).
			int response = buyIntentBundle == null ? -1 : buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != 0) {
				// Any nonzero store code is passed on unchanged, for example 1 gives (1,
				// productId, 61).
				WJUtils.call_cpp_back(response, productId, IAP_PURCHASE);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The store's answer comes back through onActivityResult under REQUEST_CODE.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			WJLog.LOGE("Purchase failed: " + e);
			WJUtils.call_cpp_back(-1, productId, IAP_PURCHASE);
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE)
			return false;

		int response = data == null ? -1 : data.getIntExtra("RESPONSE_CODE", -1);
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		// data cannot be null when the signature is read: response is 0 only if data was non-null,
		// and && stops earlier otherwise.
		if (resultCode == Activity.RESULT_OK && response == 0
				&& verifyPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
			// The payload is the signed purchase JSON, not the product id; it is the same form
			// retryPurchase delivers.
			WJUtils.call_cpp_back(0, purchaseData, IAP_PURCHASE);
		} else {
			// A cancelled or unverified purchase whose store response was 0 becomes -1, so result
			// 0 reaches the game only after verification.
			WJUtils.call_cpp_back(response == 0 ? -1 : response, purchasingProductId, IAP_PURCHASE);
		}
		return true;
	}

	public void finishTransaction(String purchaseToken) {
		try {
			if (service != null)
				service.consumePurchase(API_VERSION, activity.getPackageName(), purchaseToken);
		} catch (RemoteException e) {
			WJLog.LOGE("Consume failed: " + e);
		}
	}

	// Unfinished purchases that verify are delivered to the game again.
	public void retryPurchase() {
		try {
			Bundle owned = service == null ? null
					: service.getPurchases(API_VERSION, activity.getPackageName(), iabType.itemType, null);
			if (owned == null || owned.getInt("RESPONSE_CODE") != 0)
				return;
			ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			for (int i = 0; i < purchases.size(); i++) {
				// Each entry that verifies is sent exactly like a fresh purchase, so the game can
				// see it again on every retry until it is consumed; entries that fail are skipped.
				if (verifyPurchase(purchases.get(i), signatures.get(i)))
					WJUtils.call_cpp_back(0, purchases.get(i), IAP_PURCHASE);
			}
		} catch (RemoteException e) {
			WJLog.LOGE("Retry failed: " + e);
		}
	}

	// SHA1withRSA over the purchase data with the app's key; anything missing or malformed fails.
	private static boolean verifyPurchase(String purchaseData, String signature) {
		try {
			// The key is decoded and parsed afresh on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(iabConfig, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(purchaseData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			WJLog.LOGE("Purchase signature not verified: " + e);
			return false;
		}
	}
}
