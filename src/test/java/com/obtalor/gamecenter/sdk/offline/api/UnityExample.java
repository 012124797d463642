package com.obtalor.gamecenter.sdk.offline.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: does Unity's part, -Dserver, -Duid, then each method in -Dcalls by name
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() throws Exception {
		SdkAPI.init(RuntimeEnvironment.getApplication(), System.getProperty("server"), System.getProperty("uid"));
		for (String call : System.getProperty("calls").split(",")) {
			CertificationAPI.class.getMethod(call, String.class).invoke(null, "GameObject");
			Thread.sleep(1000);
		}
	}
}
