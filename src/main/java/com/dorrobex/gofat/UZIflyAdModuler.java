/*
 * Exposes the ad SDK's banner, interstitial and four video ad kinds as script methods. Each method
 * takes a fresh id from the static counter, reads adIdAndroid and its options, creates the SDK
 * object and starts a load. Banners are inserted into the window at once, and interstitials only
 * report success. Video ads are inserted later, from the load callback, once NativeVideoAdListener
 * reports a non-empty result. The video methods differ in the integer passed to the IFLYVideoAd
 * constructor and in whether the view is positioned from rect or fills the window. removeAdView
 * tears down a view by id.
 */
package com.dorrobex.gofat;

import android.app.ActionBar;
import android.view.ViewGroup;

import com.dorrobex.gofat.listener.BannerListener;
import com.dorrobex.gofat.listener.InterstitialListener;
import com.dorrobex.gofat.utils.MouleUtil;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYBannerAd;
import com.iflytek.voiceads.IFLYInterstitialAd;
import com.iflytek.voiceads.IFLYVideoAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * 说明：科大讯飞广告模块，APIcloud再次封装。
 * 本说明针对于开发APICloud App者。
 *
 * 目前该模块功能：
 * 	1、条幅广告
 *  2、插屏广告
 *  3、视频广告：原生、开屏、激励、贴片
 */
public class UZIflyAdModuler extends BaseMoudler{

	/**
	 * Incremented before use, so ids start at 1 and 0 is never a valid view id. Static, like
	 * videoAds, so the modules of different windows never hand out the same id.
	 */
	private static int viewId = 0;
	
	/**
	 * Each field holds the most recently created ad of its kind, and a newer call overwrites it
	 * while the earlier ad may still be loading. For that reason each load callback reads its own
	 * ad from a local array.
	 */
	private IFLYVideoAd nativeVideoAd = null;
	private IFLYVideoAd splashVideoAd = null;
	private IFLYVideoAd rewardeAd = null;
	private IFLYVideoAd patchAd = null;

	public UZIflyAdModuler(UZWebView webView) {
		super(webView);
	}


	/**
	 * 添加条幅广告
	 * params:adIdAndroid, rect(x, y, width, height)
	 * @param uzModuleContext
	 */
	public void jsmethod_addBannerAd(UZModuleContext uzModuleContext){
		// Taken before loading so the listener and the adS entry share the same id.
		final int vId = ++viewId;
		String adId = uzModuleContext.optString("adIdAndroid");
		// With no rect, the defaults give a full-width strip 50 px high at the top-left. Keys
		// missing from rect fall back the same way.
		int x = 0, y = 0, width=ViewGroup.LayoutParams.MATCH_PARENT,
				height=50;
		JSONObject rect = uzModuleContext.optJSONObject("rect");
		if (null != rect) {
			x = rect.optInt("x", 0);
			y = rect.optInt("y", 0);
			width = rect.optInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
			height = rect.optInt("height", 50);
		}
		IFLYBannerAd bannerView = IFLYBannerAd.createBannerAd(context(), adId);
		bannerView.setAdSize(IFLYAdSize.BANNER);
		bannerView.loadAd(new BannerListener(bannerView, vId, uzModuleContext));
		// Inserted immediately, before the load completes, so the banner holds its rect while
		// still empty.
		addToWindow(uzModuleContext, vId, x, y, width, height, bannerView);
	}
	
	/**
	 * 显示插屏
	 * params:adIdAndroid,backClose
	 * @param uzModuleContext backClose是否可以用返回键关闭
	 */
	public void jsmethod_addInterstitialAd(UZModuleContext uzModuleContext){
		final int vId = ++viewId;
		String adId = uzModuleContext.optString("adIdAndroid");
		// Defaults to true and reaches the SDK as the string "true" or "false".
		boolean backClose = uzModuleContext.optBoolean("backClose", true);
		IFLYInterstitialAd interstitialAd = IFLYInterstitialAd.createInterstitialAd(mContext, adId);
		interstitialAd.setAdSize(IFLYAdSize.INTERSTITIAL);
		interstitialAd.setParameter("back_key_enable", backClose+"");
		interstitialAd.loadAd(new InterstitialListener(interstitialAd, vId, uzModuleContext));
		// Success only means the load was started. The interstitial gets no adS entry, so
		// removeAdView reports its id as not found.
		MouleUtil.succes(uzModuleContext);
	}
	
	/**
	 * 显示原生视频广告，APICloud做的封装，视图一旦生成，不可移动位置
	 * params:adIdAndroid, backClose, rect(x, y, width, height), playAuto 
	 * @param uzModuleContext
	 */
	public void jsmethod_addNativeVideoAd(final UZModuleContext uzModuleContext){
		final int vId = ++viewId;
		String adId = uzModuleContext.optString("adIdAndroid");
		JSONObject rect = uzModuleContext.optJSONObject("rect");
		// Missing keys give the top-left corner, full width and a height of 100 px.
		int x = rect.optInt("x", 0);
		int y = rect.optInt("y", 0);
		int width = rect.optInt("width", ViewGroup.LayoutParams.MATCH_PARENT),
				height = rect.optInt("height", 100);
		boolean backClose = uzModuleContext.optBoolean("backClose", true);
		final boolean playAuto = uzModuleContext.optBoolean("playAuto", true);
		
		// A one-element array lets the anonymous listener reach the ad built on the next line. It
		// keeps this call's ad even after the nativeVideoAd field is reassigned.
		final IFLYVideoAd[] loading = new IFLYVideoAd[1];
		loading[0] = nativeVideoAd = new IFLYVideoAd(mContext, adId, 
				new NativeVideoAdListener(new VideoAdListener() {
			
			@Override
			public void onVideoLoaded() {
				// This call's own ad: a later call may already have replaced the field.
				IFLYVideoAd nativeVideoAd = loading[0];
				final ViewGroup adView = nativeVideoAd.getAdView();
				nativeVideoAd.showAd(0, 0);
				nativeVideoAd.setShowWifiTip(true);
				adView.setLayoutParams(new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
				// The video view is inserted unwrapped at the rect position, and only once the SDK
				// has delivered an ad.
				addVideoToWindow(uzModuleContext, vId, x, y, width, height, adView);
				// Registered only after loading, so lifecycle pause and resume, and release in
				// removeAdView, reach it from this point on.
				videoAds.put(vId, nativeVideoAd);
				// With playAuto false the view is shown but playback waits. playAuto defaults to
				// true.
				if (playAuto) {
					nativeVideoAd.startPlay();
				}
			}
		},uzModuleContext,vId),0);
		
		nativeVideoAd.setParameter("download_alert", "true");
		nativeVideoAd.loadAd(1); 
	}
	
	/**
	 * 显示开屏广告，以全屏视图展示
	 * params:adIdAndroid,backClose,playAuto
	 * @param uzModuleContext
	 */
	public void jsmethod_addSplashVideoAd(final UZModuleContext uzModuleContext){
		// Same flow as addNativeVideoAd, with constructor type 2 and no rect. The loaded view
		// fills the window through the three-argument addToWindow.
		final int vId = ++viewId;
		String adId = uzModuleContext.optString("adIdAndroid");
		boolean backClose = uzModuleContext.optBoolean("backClose", true);
		final boolean playAuto = uzModuleContext.optBoolean("playAuto", true);
		final IFLYVideoAd[] loading = new IFLYVideoAd[1];
		loading[0] = splashVideoAd = new IFLYVideoAd(mContext, adId,
				new NativeVideoAdListener(new VideoAdListener() {
			
			@Override
			public void onVideoLoaded() {
				// This call's own ad: a later call may already have replaced the field.
				IFLYVideoAd splashVideoAd = loading[0];
				final ViewGroup adView = splashVideoAd.getAdView();
				splashVideoAd.showAd(0, 0);
				splashVideoAd.setShowWifiTip(true);
				adView.setLayoutParams(new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
				addToWindow(uzModuleContext, vId, adView);
				videoAds.put(vId, splashVideoAd);
				if (playAuto) {
					splashVideoAd.startPlay();
				}
			}
		},uzModuleContext, vId),2);
		splashVideoAd.setParameter("download_alert", "true");
		splashVideoAd.loadAd(1);
	}
	

	/**
	 * 显示激励广告，以全屏视图展示
	 * params:adIdAndroid,backClose,playAuto
	 * @param uzModuleContext
	 */
	public void jsmethod_addRewardedVideoAd(final UZModuleContext uzModuleContext){
		// Same flow as the splash method except for constructor type 1.
		final int vId = ++viewId;
		String adId = uzModuleContext.optString("adIdAndroid");
		boolean backClose = uzModuleContext.optBoolean("backClose", true);
		final boolean playAuto = uzModuleContext.optBoolean("playAuto", true);
		
		final IFLYVideoAd[] loading = new IFLYVideoAd[1];
		loading[0] = rewardeAd = new IFLYVideoAd(mContext, adId,
				new NativeVideoAdListener(new VideoAdListener() {
			
			@Override
			public void onVideoLoaded() {
				// This call's own ad: a later call may already have replaced the field.
				IFLYVideoAd rewardeAd = loading[0];
				final ViewGroup adView = rewardeAd.getAdView();
				rewardeAd.showAd(0, 0);
				rewardeAd.setShowWifiTip(true);
				adView.setLayoutParams(new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
				addToWindow(uzModuleContext, vId, adView);
				videoAds.put(vId, rewardeAd);
				if (playAuto) {
					rewardeAd.startPlay();
				}
			}
		},uzModuleContext,vId),1);		
		rewardeAd.setParameter("download_alert", "true");
		rewardeAd.loadAd(1);
	}
	
	/**
	 * 显示视频贴片广告
	 * params:adIdAndroid,backClose,playAuto
	 * @param uzModuleContext
	 */
	public void jsmethod_addPatchVideoAd(final UZModuleContext uzModuleContext){
		// Same flow as the splash method except for constructor type 3, and it too fills the
		// window.
		final int vId = ++viewId;
		String adId = uzModuleContext.optString("adIdAndroid");
		boolean backClose = uzModuleContext.optBoolean("backClose", true);
		final boolean playAuto = uzModuleContext.optBoolean("playAuto", true);
		
		final IFLYVideoAd[] loading = new IFLYVideoAd[1];
		loading[0] = patchAd = new IFLYVideoAd(mContext, adId, 
				new NativeVideoAdListener(new VideoAdListener() {
			
			@Override
			public void onVideoLoaded() {
				// This call's own ad: a later call may already have replaced the field.
				IFLYVideoAd patchAd = loading[0];
				final ViewGroup adView = patchAd.getAdView();
				patchAd.showAd(0, 0);
				patchAd.setShowWifiTip(true);
				adView.setLayoutParams(new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
				addToWindow(uzModuleContext, vId, adView);
				videoAds.put(vId, patchAd);
				if (playAuto) {
					patchAd.startPlay();
				}
			}
		},uzModuleContext,vId),3);
		
		patchAd.setParameter("download_alert", "true");
		patchAd.loadAd(1);
	}
	/**
	 * 删除广告,单一删除广告的时候，可以删除任何广告
	 * params: id   <- int
	 * @param uzModuleContext
	 */
	public void jsmethod_removeAdView(final UZModuleContext uzModuleContext){
		// A missing id reads as 0. Because viewId is pre-incremented no view has id 0, so a
		// missing id ends on the error path.
		int id = uzModuleContext.optInt("id", 0);
		// The loop only locates the key. It returns right after removing from adS, so the map is
		// not iterated after being modified.
		for (Integer key : this.adS.keySet()) {
			if (key == id) {
				// Only video ads have a videoAds entry, so a banner just has its view removed.
				IFLYVideoAd viewAd = videoAds.get(key);
				if (null != viewAd) {
					viewAd.releaseVideo();
					videoAds.remove(key);
				}
				// The stored view is taken out of the window before its mapping is dropped,
				// because adS holds the reference needed here.
				removeViewFromCurWindow(adS.get(key));
				adS.remove(key);
				MouleUtil.succes(uzModuleContext);
				return;
			}
		}
		// Reached for any id missing from this instance's adS, including interstitials and views
		// added by another module instance.
		MouleUtil.error(uzModuleContext, "not fond this id view");
	}
}
