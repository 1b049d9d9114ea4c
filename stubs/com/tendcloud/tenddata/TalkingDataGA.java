package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for TalkingData's game analytics, whose server can't be had: writes each call and its
 * values to Android's log under the tag TalkingData.
 */
public class TalkingDataGA {

	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channel) {
		Log.i(TAG, "init " + appId + " " + channel);
	}

	public static void onEvent(String eventId, Map<String, Object> values) {
		Log.i(TAG, "onEvent " + eventId + " " + values);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName());
	}
}
