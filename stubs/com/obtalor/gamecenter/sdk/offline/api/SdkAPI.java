// Stand-in for the account and online-log SDK, which is not rebuilt here: a fixed-per-run uid and a
// logged line in place of the online log.
package com.obtalor.gamecenter.sdk.offline.api;

import android.util.Log;

import java.util.UUID;

public class SdkAPI {

	private static final String uid = UUID.randomUUID().toString();

	public static String getUid() {
		return uid;
	}

	public static void addOnlineLog() {
		Log.i("SdkAPI", "online log of " + uid);
	}
}
