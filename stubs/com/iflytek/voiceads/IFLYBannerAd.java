package com.iflytek.voiceads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the iFlytek voiceads SDK's banner: a view that, once shown, is a plain green
 * placeholder whose clicks are reported.
 */
public class IFLYBannerAd extends View {

	private String adId;
	private IFLYAdListener listener;

	private IFLYBannerAd(Context context, String adId) {
		super(context);
		this.adId = adId;
	}

	public static IFLYBannerAd createBannerAd(Context context, String adId) {
		return new IFLYBannerAd(context, adId);
	}

	public void setAdSize(IFLYAdSize size) {
	}

	public void loadAd(IFLYAdListener listener) {
		this.listener = listener;
		AdRequest.send(adId, listener::onAdReceive, listener::onAdFailed);
	}

	public void showAd() {
		setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
		setOnClickListener(v -> listener.onAdClick());
		listener.onAdExposure();
	}
}
