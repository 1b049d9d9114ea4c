package com.og.unite.charge;

/**
 * Stand-in for OG unite pay's pay callback: code 0 is paid.
 */
public interface OGSdkIPayCenter {
	void onPayResult(int code, String message);
}
