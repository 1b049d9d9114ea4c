package com.og.unite.shop;

import com.og.unite.shop.bean.OGSDKShopData;

/**
 * Stand-in for OG unite pay's shop-list callback.
 */
public interface OGSdkIShopCenter {
	void onGetShopListResult(OGSDKShopData data);
}
