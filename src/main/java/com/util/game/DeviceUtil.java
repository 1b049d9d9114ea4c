package com.util.game;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The Java side of the bridge to the game's native code, which implements the native methods.
 */
public class DeviceUtil {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}

	public static String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static native void nativeLoginResult(boolean loginResult, String userId);

	public static native void nativeScanOpenResult(String scanResult);

	public static native void nativeFangKaResult(String roomId);

	public static native void nativeInviteResult(String inviteId);

	public static native void ReCheckPay();
}
