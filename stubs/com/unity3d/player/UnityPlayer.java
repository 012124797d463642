// Stand-in for the Unity engine: prints each message Unity would receive as one line.
package com.unity3d.player;

public class UnityPlayer {
	public static void UnitySendMessage(String obj, String method, String msg) {
		System.out.println(obj + "." + method + ": " + msg);
	}
}
