/*
 * Fetches the certification server's check or reward reply for the uid given to SdkAPI.init, as a
 * blocking GET on Global.serverUrl + "/realname/" + path; both public methods share get.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class CertificationNet {
	public String checkRealNameIsGetReward() {
		return get("check");
	}

	public String getRealNameReward() {
		return get("reward");
	}

	// the reply body as-is, or "" on any failure
	private String get(String path) {
		try (InputStream in = new URL(Global.serverUrl + "/realname/" + path + "?uid="
				+ URLEncoder.encode(SdkAPI.getUid(), "UTF-8")).openStream()) {
			// The \A delimiter makes next() return the whole body as one token; an empty body
			// throws, so it also gives "".
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
