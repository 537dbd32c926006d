package com.iflytek.voiceads;

import java.util.List;

/**
 * Stand-in for the iFlytek voiceads SDK's video ad events.
 */
public interface IFLYVideoAdListener {

	void onAdLoaded(List<VideoADDataRef> list);

	void onAdFailed(AdError error);

	void onAdClick();

	void onAdStartPlay();

	void onAdPlayComplete();

	void onAdPlayError();

	void onAdSkip();

	void onCancel();

	void onConfirm();
}
