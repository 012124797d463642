/*
 * Forwards a message unchanged to a named Unity object's method through
 * UnityPlayer.UnitySendMessage.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import com.unity3d.player.UnityPlayer;

public class SingleAPI {
	public static void sendMessageToUnity(String callbackObjectName, String method, String msg) {
		UnityPlayer.UnitySendMessage(callbackObjectName, method, msg);
	}
}
