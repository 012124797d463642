/*
 * Reads the channel's verified age and reports it through the callback: onFail(null) when
 * unverified, otherwise OnSuccess with JSON like {"age":17}.
 */
package com.obtalor.certification.biz;

import com.nearme.game.sdk.GameCenterSDK;
import com.obtalor.certification.listener.CertificationCallback;

public class PlatChecker {
	// asks the channel for the verified age
	public static void showChannelCertification(CertificationCallback callback) {
		Integer age = GameCenterSDK.getVerifiedAge();
		if (age == null) {
			callback.onFail(null);
		} else {
			callback.OnSuccess("{\"age\":" + age + "}");
		}
	}
}
