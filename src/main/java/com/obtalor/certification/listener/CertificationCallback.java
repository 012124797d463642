/*
 * Receives one certification outcome; PlatChecker passes a JSON string or null.
 */
package com.obtalor.certification.listener;

public interface CertificationCallback {
	void OnSuccess(Object obj);

	void onFail(Object obj);
}
