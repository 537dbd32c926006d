package com.iflytek.voiceads;

import java.util.List;

/**
 * Stand-in for the iFlytek voiceads SDK's native ad events.
 */
public interface IFLYNativeListener {

	void onADLoaded(List<NativeADDataRef> list);

	void onAdFailed(AdError error);

	void onCancel();

	void onConfirm();
}
