package com.obtalor.gamecenter.sdk.offline;

import android.content.Context;

public class Global {
	public static Context gameContext;

	// certification server base URL
	public static String serverUrl;
}
