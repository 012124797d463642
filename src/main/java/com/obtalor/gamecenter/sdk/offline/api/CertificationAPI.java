/*
 * Bridges real-name certification calls from Unity to the network and to the channel certification
 * dialog. Each outcome is sent as a JSON string to the OnResult method of a named Unity callback
 * object. Network requests run on a shared thread pool through execute, which saves a per-user "1"
 * state in private preferences whenever a reply carries status "1". checkIsGetRealNameReward reads
 * that saved state first and answers at once, without a request, when it is set.
 * Global.gameContext must be set before these calls, since preferences and state are read through
 * it.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.certification.biz.PlatChecker;
import com.obtalor.certification.listener.CertificationCallback;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.net.CertificationNet;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;

import org.json.JSONObject;

public class CertificationAPI {
	/**
	 * Created on first use by getCertificationNet and then shared by every network request.
	 */
	private static CertificationNet mCertificationNet;

	private static CertificationNet getCertificationNet() {
		if (mCertificationNet == null) {
			mCertificationNet = new CertificationNet();
		}

		return mCertificationNet;
	}

	private interface Executor {
		public String doLogic();
	}

	private static SharedPreferences preferences = null;

	private static String getPreference(Context context, String key) {
		if (preferences == null)
			preferences = context.getSharedPreferences("certification_info",
					Context.MODE_PRIVATE);

		// Any key never written, such as a user not seen before, reads as "0", which callers treat
		// as not yet certified.
		return preferences.getString(key, "0"); // 默认表示未一次实名奖励
	}

	private static void setPreference(Context context, String key, String value) {
		if (preferences == null)
			preferences = context.getSharedPreferences("certification_info",
					Context.MODE_PRIVATE);

		preferences.edit().putString(key, value).apply();
	}

	private static String getCertificationState(Context context) {
		// State is keyed by the current user id, so each user has their own flag in the same
		// preferences file.
		return getPreference(context, SdkAPI.getUid());
	}

	private static void setCertificationState(Context context, String state) {
		setPreference(context, SdkAPI.getUid(), state);
	}

	private static String setJsonString(int status, String msg) {
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.put("status", status);
			obj.put("msg", msg);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers forward this empty string to Unity unchanged when building the JSON fails.
			return "";
		}
		return obj.toString();
	}

	private static void sendMessageToUnity(String callbackObjectName, String msg) {
		SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", msg);
	}

	private static void execute(final Executor executor,
			final String callbackObjectName) {
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String msg = executor.doLogic();

				try {
					JSONObject json = new JSONObject(msg);
					// Only a status of "1" is saved; the raw reply is still forwarded below even
					// when it is not valid JSON, so Unity receives every reply.
					if ("1".equals(json.getString("status"))) {
						setCertificationState(Global.gameContext, "1");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				sendMessageToUnity(callbackObjectName, msg);
			}
		});
	}

	// 消息是否一次性全部实名奖励
	public static void checkIsGetRealNameReward(final String callbackObjectName) {
		Log.i("Payment", "checkIsGetRealNameReward");

		String state = getCertificationState(Global.gameContext);

		// When the saved state is "1", Unity gets status 1 at once and no network request is made.
		if ("1".equals(state)) {
			sendMessageToUnity(callbackObjectName,
					setJsonString(1, "已经实名"));
			return;
		}

		execute(new Executor() {
			@Override
			public String doLogic() {
				return getCertificationNet().checkRealNameIsGetReward();
			}

		}, callbackObjectName);
	}

	// 领取一次性全部实名奖励
	public static void getRealNameReward(final String callbackObjectName) {
		Log.i("Payment", "getRealNameReward");
		execute(new Executor() {
			@Override
			public String doLogic() {
				return getCertificationNet().getRealNameReward();
			}

		}, callbackObjectName);
	}

	// 显示实名界面并返回结果（实名弹框）
	public static void showRealName(final String callbackObjectName) {
		try {
			Log.i("Payment", "showRealName");
			// Throws ClassNotFoundException when that class is absent, so the catch below sends an
			// empty message instead of opening the dialog.
			Class.forName("com.nearme.game.sdk.GameCenterSDK");
			PlatChecker.showChannelCertification(new CertificationCallback() {

				@Override
				public void onFail(Object obj) {
					sendMessageToUnity(callbackObjectName,
							setJsonString(0, ""));
				}

				@Override
				public void OnSuccess(Object obj) {
					// 返回obj表示已实名的年龄
					int age = 0;
					try {
						// If the result is not JSON or has no age field, age stays 0, so Unity
						// receives msg "0".
						age = new JSONObject(obj.toString()).optInt("age", 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					sendMessageToUnity(callbackObjectName,
							setJsonString(1, String.valueOf(age)));
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			sendMessageToUnity(callbackObjectName, "");
		}
	}

	// 显示实名界面并返回结果
	public static void showRealNamePage(final String callbackObjectName) {
		try {
			Log.i("Payment", "showRealNamePage");
			// Follows the same flow as showRealName, with the same class check and the same
			// results.
			Class.forName("com.nearme.game.sdk.GameCenterSDK");
			PlatChecker.showChannelCertification(new CertificationCallback() {

				@Override
				public void onFail(Object obj) {
					sendMessageToUnity(callbackObjectName,
							setJsonString(0, ""));
				}

				@Override
				public void OnSuccess(Object obj) {
					// 返回obj表示已实名的年龄
					int age = 0;
					try {
						age = new JSONObject(obj.toString()).optInt("age", 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					sendMessageToUnity(callbackObjectName,
							setJsonString(1, String.valueOf(age)));
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			sendMessageToUnity(callbackObjectName, "");
		}
	}

}
