package com.fenvabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import wj.utils.WJUtils;

// Starts AppActivity and drives it through the JNI codes as the game does.
public class TestGame {
	private static ActivityController<AppActivity> controller;

	public static AppActivity launch() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		return controller.get();
	}

	public static void finish() {
		if (!controller.get().isDestroyed())
			controller.pause().stop().destroy();
	}

	// Runs the game's message on the main looper, then whatever it posts at once.
	public static void send(int code, String param) {
		WJUtils.call_java(code, param);
		idle(0);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static String ask(int code) {
		return WJUtils.call_java_ret_string(code, "");
	}

	// What reached the game, as "result,payload,action".
	public static List<String> callbacks() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WJUtils"))
			if (item.msg.startsWith("call_cpp_back("))
				calls.add(item.msg.substring(14, item.msg.length() - 1));
		return calls;
	}

	public static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WJUtils"))
			if (item.msg.equals(msg))
				return true;
		return false;
	}
}
