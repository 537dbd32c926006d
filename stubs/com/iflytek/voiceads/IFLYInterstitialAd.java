/*
 * loadAd must come before showAd, since only loadAd stores the listener that showAd reports
 * exposure and, on dismissal, closing to.
 */
package com.iflytek.voiceads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;

/**
 * Stand-in for the iFlytek voiceads SDK's interstitial: a Dialog holding a plain blue
 * placeholder. The back key closes it only when back_key_enable was set to "true".
 */
public class IFLYInterstitialAd {

	private Context context;
	private String adId;
	private IFLYAdListener listener;
	private HashMap<String, String> parameters = new HashMap<>();

	private IFLYInterstitialAd(Context context, String adId) {
		this.context = context;
		this.adId = adId;
	}

	public static IFLYInterstitialAd createInterstitialAd(Context context, String adId) {
		return new IFLYInterstitialAd(context, adId);
	}

	public void setAdSize(IFLYAdSize size) {
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	public void loadAd(IFLYAdListener listener) {
		this.listener = listener;
		AdRequest.send(adId, listener::onAdReceive, listener::onAdFailed);
	}

	public void showAd() {
		View placeholder = new View(context);
		placeholder.setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
		Dialog dialog = new Dialog(context);
		dialog.setContentView(placeholder);
		dialog.setCancelable("true".equals(parameters.get("back_key_enable")));
		dialog.setOnDismissListener(d -> listener.onAdClose());
		dialog.show();
		listener.onAdExposure();
	}
}
