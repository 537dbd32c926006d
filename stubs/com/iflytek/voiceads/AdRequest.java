package com.iflytek.voiceads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

/**
 * Stand-in for the iFlytek voiceads SDK's ad request. There is no ad server: the ad unit id is all
 * it has. It answers later on the main thread, never inside the call: an empty id fails, any other
 * loads.
 */
final class AdRequest {

	static void send(String adId, Runnable loaded, Consumer<AdError> failed) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(adId)) {
				failed.accept(new AdError(70200, "empty ad unit id"));
			} else {
				loaded.run();
			}
		});
	}
}
