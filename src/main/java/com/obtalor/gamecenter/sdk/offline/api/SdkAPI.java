package com.obtalor.gamecenter.sdk.offline.api;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.Global;

public class SdkAPI {
	private static String mUid;

	// Unity calls this first, and again when the account changes
	public static void init(Context context, String serverUrl, String uid) {
		Global.gameContext = context;
		Global.serverUrl = serverUrl;
		mUid = uid;
	}

	public static String getUid() {
		return mUid;
	}
}
