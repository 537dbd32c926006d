package com.iflytek.voiceads;

/**
 * Stand-in for the iFlytek voiceads SDK's banner and interstitial events.
 */
public interface IFLYAdListener {

	void onAdReceive();

	void onAdFailed(AdError error);

	void onAdClick();

	void onAdClose();

	void onAdExposure();

	void onCancel();

	void onConfirm();
}
