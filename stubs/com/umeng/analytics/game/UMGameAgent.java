package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for UMeng's game analytics agent, which no registry serves: logs each call under the
 * tag UMGameAgent and hands it on to UMeng's served MobclickAgent, and init to UMConfigure.
 */
public class UMGameAgent {

	private static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
		MobclickAgent.setDebugMode(debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init");
		UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
	}

	public static void onProfileSignIn(String userId) {
		Log.i(TAG, "onProfileSignIn " + userId);
		MobclickAgent.onProfileSignIn(userId);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
		MobclickAgent.onPause(context);
	}
}
