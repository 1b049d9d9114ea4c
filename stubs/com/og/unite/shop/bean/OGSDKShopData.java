package com.og.unite.shop.bean;

import java.util.ArrayList;

/**
 * Stand-in for OG unite pay's shop list: the products on sale and the answer's JSON.
 */
public class OGSDKShopData {

	private ArrayList mallList;
	private String resultJson;

	public OGSDKShopData(ArrayList mallList, String resultJson) {
		this.mallList = mallList;
		this.resultJson = resultJson;
	}

	public ArrayList getMallList() {
		return mallList;
	}

	public String getResultJson() {
		return resultJson;
	}
}
