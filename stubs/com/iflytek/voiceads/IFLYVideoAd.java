package com.iflytek.voiceads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the iFlytek voiceads SDK's video ad: a plain purple placeholder with no video.
 * Each change of its play state is one log line naming the ad unit id and the new state.
 */
public class IFLYVideoAd {

	private String adId;
	private IFLYVideoAdListener listener;
	private FrameLayout adView;

	public IFLYVideoAd(Context context, String adId, IFLYVideoAdListener listener, int type) {
		this.adId = adId;
		this.listener = listener;
		adView = new FrameLayout(context);
		adView.setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
	}

	public void setParameter(String key, String value) {
	}

	public void loadAd(int count) {
		AdRequest.send(adId, () -> {
			List<VideoADDataRef> ads = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				ads.add(new VideoADDataRef());
			}
			listener.onAdLoaded(ads);
		}, listener::onAdFailed);
	}

	public ViewGroup getAdView() {
		return adView;
	}

	public void showAd(int x, int y) {
	}

	public void setShowWifiTip(boolean show) {
	}

	public void startPlay() {
		state("playing");
		listener.onAdStartPlay();
	}

	public void onPause() {
		state("paused");
	}

	public void onResume() {
		state("resumed");
	}

	public void releaseVideo() {
		state("released");
	}

	private void state(String state) {
		Log.i("IFLYVideoAd", adId + " " + state);
	}
}
