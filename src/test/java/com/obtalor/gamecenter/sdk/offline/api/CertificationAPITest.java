/*
 * Calls each certification entry point by name against a local certification server and checks the
 * message it sends to OnResult on "Obj". setUp starts the server on a free port and hooks
 * System.out, where Unity messages are printed. call() inits SdkAPI, invokes the method and waits
 * for the queued reply. tearDown restores System.out, clears the age property and stops the
 * server, so no uid starts rewarded.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import certserver.CertificationServer;

import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertificationAPITest {
	private static final String CHECK = "{\"status\":0,\"msg\":\"reward not taken\"}";
	private final BlockingQueue<String> mMessages = new LinkedBlockingQueue<>();
	private final PrintStream mOut = System.out;
	private HttpServer mServer;
	private String mUrl;

	@Before
	public void setUp() throws Exception {
		mServer = CertificationServer.start(0);
		mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
		// reads the messages as the Unity stand-in prints them
		System.setOut(new PrintStream(mOut, true) {
			@Override
			public void println(String line) {
				// Only lines for Obj.OnResult are queued, without the 14-character prefix:
				// "Obj.OnResult: {}" gives "{}".
				if (line.startsWith("Obj.OnResult: ")) {
					mMessages.add(line.substring(14));
				}
				super.println(line);
			}
		});
	}

	@After
	public void tearDown() {
		System.setOut(mOut);
		System.clearProperty("age");
		mServer.stop(0);
	}

	private String call(String method, String server, String uid) throws Exception {
		SdkAPI.init(RuntimeEnvironment.getApplication(), server, uid);
		CertificationAPI.class.getMethod(method, String.class).invoke(null, "Obj");
		// Returns null after ten seconds without a message, so a missing reply fails the
		// assertion.
		return mMessages.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void checkAsksServerUntilStatusOneThenAnswersFromCache() throws Exception {
		assertEquals(CHECK, call("checkIsGetRealNameReward", mUrl, "check"));
		// Claims the reward on the server directly, so the next check sees status 1.
		new java.net.URL(mUrl + "/realname/reward?uid=check").openStream().close();
		assertEquals("{\"status\":1,\"msg\":\"reward taken\"}", call("checkIsGetRealNameReward", mUrl, "check"));
		// Once status 1 was seen, the reply is expected to be a fixed local one, not the server
		// body.
		assertEquals("{\"status\":1,\"msg\":\"已经实名\"}", call("checkIsGetRealNameReward", mUrl, "check"));
		// Another uid gets status 0 again, so that result is kept per uid.
		assertEquals(CHECK, call("checkIsGetRealNameReward", mUrl, "other uid"));
	}

	@Test
	public void claimForwardsReplyAndStoresUid() throws Exception {
		assertEquals("{\"status\":1,\"msg\":\"reward claimed\"}", call("getRealNameReward", mUrl, "claim"));
		assertEquals("{\"status\":1,\"msg\":\"已经实名\"}", call("checkIsGetRealNameReward", mUrl, "claim"));
	}

	@Test
	public void unreachableServerSendsEmptyAndStoresNothing() throws Exception {
		HttpServer closed = CertificationServer.start(0);
		String url = "http://127.0.0.1:" + closed.getAddress().getPort();
		closed.stop(0);
		// The stopped server's port refuses the connection, so the reply is empty.
		assertEquals("", call("getRealNameReward", url, "offline"));
		assertEquals(CHECK, call("checkIsGetRealNameReward", mUrl, "offline"));
	}

	@Test
	public void channelGivesVerifiedAge() throws Exception {
		System.setProperty("age", "17");
		assertEquals("{\"status\":1,\"msg\":\"17\"}", call("showRealName", mUrl, "channel"));
		assertEquals("{\"status\":1,\"msg\":\"17\"}", call("showRealNamePage", mUrl, "channel"));
	}

	@Test
	public void channelNotVerifiedGivesStatusZero() throws Exception {
		// With no age property the channel gives null, which is expected as status 0 and an empty
		// msg.
		assertEquals("{\"status\":0,\"msg\":\"\"}", call("showRealName", mUrl, "channel"));
		assertEquals("{\"status\":0,\"msg\":\"\"}", call("showRealNamePage", mUrl, "channel"));
	}
}
