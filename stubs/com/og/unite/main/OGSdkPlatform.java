package com.og.unite.main;

import android.app.Activity;
import android.util.Log;

import com.og.unite.charge.OGSdkIPayCenter;
import com.og.unite.shop.OGSdkIShopCenter;
import com.og.unite.shop.bean.OGSDKShopData;

import java.util.ArrayList;

/**
 * Stand-in for OG unite pay, a billing service that can't be had. Its shop is empty and every pay
 * answers unpaid, unless a test's own call to setPaidForTest has set it to pay. With the connect
 * log on, each call is written to Android's log under the tag OGSdk.
 */
public class OGSdkPlatform {

	private static final String TAG = "OGSdk";
	private static boolean connectLog = false;
	private static boolean paid = false;

	public static void setPaidForTest(boolean pays) {
		paid = pays;
	}

	public static void setConnectLog(boolean log) {
		connectLog = log;
	}

	private static void log(String text) {
		if (connectLog) {
			Log.i(TAG, text);
		}
	}

	public static void initSDK(Activity activity) {
		log("initSDK");
	}

	public static void getShopList(Activity activity, String userKey, String extendData,
			OGSdkIShopCenter callback) {
		log("getShopList " + userKey + " " + extendData);
		callback.onGetShopListResult(new OGSDKShopData(new ArrayList(), "{\"mallList\":[]}"));
	}

	public static void payUI(Activity activity, String payType, String userKey, String productId,
			String order, String extendData, OGSdkIPayCenter callback) {
		log("payUI " + payType + " " + productId + " " + order);
		if (paid) {
			callback.onPayResult(0, "paid");
		} else {
			callback.onPayResult(1, "not paid");
		}
	}

	public static void destroy() {
		log("destroy");
	}
}
