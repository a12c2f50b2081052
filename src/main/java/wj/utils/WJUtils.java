/*
 * Bridges the native game and Android through static state that start fills in: the activity, its
 * interface, a main-looper Handler and the one subclass instance. Native code calls call_java to
 * queue a numbered action that onHandleMessage runs on the main thread. For an immediate answer it
 * calls call_java_ret_string, which runs onHandleRetStringMessage on the calling thread. Results
 * go back through call_cpp_back into the native library. The activity forwards its life-cycle
 * calls, which map onto abstract hooks a subclass fills in, and start must run before most helpers
 * and the JNI entries, which read the fields it sets.
 */
package wj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * Base of the utils that the native game drives: C++ sends numbered codes through call_java and
 * call_java_ret_string, and is answered through call_cpp_back.
 */
public abstract class WJUtils {
	protected static Activity activityObj = null;
	protected static WJUtilsInterface activityInterface = null;
	protected static Handler handler = null;
	/**
	 * Only the object from the latest start is kept; both the handler and call_java_ret_string
	 * dispatch to it.
	 */
	private static WJUtils instance = null;

	public void start(WJUtilsInterface _activityInterface) {
		instance = this;
		activityInterface = _activityInterface;
		activityObj = _activityInterface.getActivity();
		// Bound to the main looper, so actions from call_java run on the UI thread whichever
		// thread native code calls from.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return instance.onHandleMessage(msg);
			}
		});
		// Runs last, so the subclass hook already sees every static set.
		onActivityCreate();
	}

	// >>> activity life cycle callback
	public void onStart() {
		onActivityStart();
	}

	public void onPause() {
		onActivityPause();
	}

	public void onResume() {
		onActivityResume();
	}

	public void onStop() {
		onActivityStop();
	}

	/**
	 * No hook here; destruction work is left to subclasses that override this.
	 */
	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Base reply for results no subclass claims: it logs the code and does nothing more.
		WJLog.LOGD("Activity result not handled: " + requestCode);
	}

	protected abstract void onActivityCreate();

	protected abstract void onActivityStart();

	protected abstract void onActivityStop();

	protected abstract void onActivityPause();

	protected abstract void onActivityResume();
	// <<< end activity life cycle callback

	public abstract void extractObbFile();

	public abstract void registerNotification();

	public abstract void registerIap();

	public abstract void unRegisterIap();

	protected abstract void requestIap(String param);

	protected abstract void finishIapTransaction(String param);

	protected abstract void retryIapPurchase();

	protected abstract void requestServerValidation(String param);

	public abstract String getStoreName();

	public abstract String getPlatformName();

	protected abstract String getGAID(Context context);

	protected abstract String getPlatformMoreGameUrl();

	protected abstract boolean canExitGame();

	// >>> helpers
	public static Activity getActivity() {
		return activityObj;
	}

	public static ViewGroup getAbsLayout() {
		return activityInterface.getLayout();
	}

	// The application's manifest meta-data, or null when absent.
	public static String getMetaData(String name) {
		try {
			Bundle metaData = activityObj.getPackageManager().getApplicationInfo(
					activityObj.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			// Values are not always strings; toString turns an integer meta-data value 123 into
			// "123".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives null, just like a missing key.
			return null;
		}
	}

	public static String getAppChannel() {
		return getMetaData("APP_CHANNEL");
	}

	// The screen size in dp.
	public static Point getScreenSize() {
		DisplayMetrics dm = activityObj.getResources().getDisplayMetrics();
		// Truncates pixels divided by density: 1080x1920 at density 2.625 gives 411x731.
		return new Point((int) (dm.widthPixels / dm.density), (int) (dm.heightPixels / dm.density));
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds positive values to the nearest pixel: 33 dp at density 1.5 is 49.5,
		// plus 0.5 gives 50.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	// <<< helpers

	// >>> jni functions
	public static void call_java(int actiontype, String param) {
		Message msg = handler.obtainMessage(actiontype);
		msg.getData().putString("param", param);
		// Returns before the action runs; queued actions run on the main looper in the order they
		// were sent.
		handler.sendMessage(msg);
	}

	public static String call_java_ret_string(int actiontype, String param) {
		// Answered on the caller's thread rather than through the handler, so the value is ready
		// when this returns.
		return instance.onHandleRetStringMessage(actiontype, param);
	}

	public static void call_cpp_back(int result, String payload, int action) {
		WJLog.LOGD("call_cpp_back(" + result + "," + payload + "," + action + ")");
		// Needs the native library loaded, since nativeCallback is implemented there.
		nativeCallback(result, payload, action);
	}

	private static native void nativeCallback(int result, String payload, int action);

	protected boolean onHandleMessage(Message msg) {
		String param = msg.getData().getString("param");
		switch (msg.what) {
		case 61:
			requestIap(param);
			break;
		case 62:
			finishIapTransaction(param);
			break;
		case 63:
			retryIapPurchase();
			break;
		case 64:
			requestServerValidation(param);
			break;
		case 70:
			activityObj.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPlatformMoreGameUrl())));
			break;
		default:
			// Returning false lets the Handler fall back to its own handleMessage, which does
			// nothing for this plain Handler.
			return false;
		}
		return true;
	}

	protected String onHandleRetStringMessage(int actiontype, String param) {
		switch (actiontype) {
		case 71:
			return getStoreName();
		case 72:
			return getPlatformName();
		case 73:
			return getGAID(activityObj);
		case 74:
			return canExitGame() ? "1" : "0";
		default:
			// Unknown codes answer the string "null", not Java null; the tests check this with
			// code 999.
			return "null";
		}
	}
	// <<< jni functions
}
