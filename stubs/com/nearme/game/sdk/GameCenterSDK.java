// Stand-in for the channel's real-name service: the verified age is the system property "age".
package com.nearme.game.sdk;

public class GameCenterSDK {
	// null when the player is not verified
	public static Integer getVerifiedAge() {
		return Integer.getInteger("age");
	}
}
