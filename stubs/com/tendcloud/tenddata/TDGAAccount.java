package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for TalkingData's account: writes the account to Android's log under the tag
 * TalkingData.
 */
public class TDGAAccount {

	public static void setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
	}
}
