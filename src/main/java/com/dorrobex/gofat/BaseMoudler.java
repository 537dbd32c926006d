/*
 * Base for the script-facing ad module: it records inserted ad views by integer id and relays
 * video ad SDK events back to the calling script. NativeVideoAdListener turns each SDK event into
 * a success callback carrying the id and an AdActions string, and reports failures through
 * MouleUtil.error. When an ad loads, it hands control to a VideoAdListener so the subclass can
 * show that ad. The add methods place a view on the frame named by the script's fixedOn option, or
 * on the current window, and then store it in adS under its id.
 */
package com.dorrobex.gofat;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrobex.gofat.utils.MouleUtil;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYVideoAd;
import com.iflytek.voiceads.IFLYVideoAdListener;
import com.iflytek.voiceads.VideoADDataRef;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.List;

public class BaseMoudler extends UZModule {
	
	/**
	 * Static, so it is shared by every module instance. UZApplication pauses, resumes and releases
	 * every entry, and removeAdView releases and drops entries by id.
	 */
	public static HashMap<Integer, IFLYVideoAd> videoAds = new HashMap<Integer, IFLYVideoAd>();
	
	/**
	 * Per-instance map from view id to the view actually inserted into the window. For the
	 * positioned addToWindow this is the wrapping LinearLayout, not the ad itself.
	 */
	protected HashMap<Integer, View> adS = new HashMap<Integer, View>();

	public BaseMoudler(UZWebView webView) {
		super(webView);
	}
	
	public interface VideoAdListener {
		public void onVideoLoaded();
	}
	
	class NativeVideoAdListener implements IFLYVideoAdListener {
		
		private UZModuleContext uzModuleContext;
		private VideoADDataRef videoADDataRef;
		/**
		 * Echoed in every callback and error payload so the script can tell which ad an event
		 * belongs to.
		 */
		private int id = 0;
		private VideoAdListener listener;
		
		public NativeVideoAdListener(VideoAdListener listener, UZModuleContext uzModuleContext, int id) {
			super();
			this.listener = listener;
			this.uzModuleContext = uzModuleContext;
			this.id = id;
		}

		@Override
		public void onCancel() {
			callBack(AdActions.cancle.getName());
		}

		@Override
		public void onConfirm() {
			callBack(AdActions.submit.getName());
		}

		@Override
		public void onAdClick() {
			callBack(AdActions.click.getName());
		}

		@Override
		public void onAdFailed(AdError adError) {
			HashMap<String, Object> par = new HashMap<String, Object>();
			par.put("id", id);
			par.put("errorCode", adError.getErrorCode());
			par.put("msg", adError.getMessage());
			// The failure payload carries id, errorCode and msg but no action key, and it goes
			// through the error path rather than callBack.
			MouleUtil.error(uzModuleContext, par, false);
		}

		@Override
		public void onAdLoaded(List<VideoADDataRef> list) {
			// The recive action fires even for an empty list. Only a non-empty list stores the
			// first entry and notifies the listener, so an empty load never inserts a view.
			callBack(AdActions.recive.getName());
			if (list.size() > 0) {
				videoADDataRef = list.get(0);
				if (null != listener) {
					listener.onVideoLoaded();
				}
			}
		}

		@Override
		public void onAdPlayComplete() {
			callBack(AdActions.playComplete.getName());
		}

		@Override
		public void onAdPlayError() {
			callBack(AdActions.playError.getName());
		}

		@Override
		public void onAdSkip() {
			callBack(AdActions.skip.getName());
		}

		@Override
		public void onAdStartPlay() {
			callBack(AdActions.startPlay.getName());
		}

		/**
		 * Every SDK event except failure funnels through here. For example, onAdSkip on ad 3 sends
		 * {id: 3, action: "skip"}.
		 */
		private void callBack(String action){
			HashMap<String, Object> par = new HashMap<String, Object>();
			par.put("id", id);
			par.put("action", action);
			MouleUtil.succes(uzModuleContext, par, true);
		}
	}

	/**
	 * 在APICloud中插入视图，直接定义
	 * @param uzModuleContext
	 * @param x y
	 * @param view
	 */
	public void addToWindow(UZModuleContext uzModuleContext, int vId, int x, int y, int width, int height, View view){
		// The ad is wrapped in a full-size LinearLayout so the sized, margined RelativeLayout
		// params apply to the container.
		LinearLayout container = new LinearLayout(context());
		LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(cParams);
		container.removeAllViews();
		container.addView(view);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				width, height);
		// Position is expressed as margins. For example, rect {x:0, y:100, width:-1, height:50}
		// gives a full-width strip 50 px tall, 100 px down, since -1 is MATCH_PARENT.
		rlp.topMargin = y;
		rlp.leftMargin = x;
		String framName = uzModuleContext.optString("fixedOn");
		boolean fixed = uzModuleContext.optBoolean("fixed");
		// A null or empty fixedOn falls back to the current window. Otherwise the named frame is
		// used, with fixed passed along.
		if(null != framName && !TextUtils.equals("", framName)){
			insertViewToCurWindow(container, rlp, framName, fixed);
		} else {
			insertViewToCurWindow(container, rlp);
		}
		adS.put(vId,container);
	}
	
	/**
	 * 在APICloud中插入视频播放视图，直接定义
	 * @param uzModuleContext
	 * @param x y
	 * @param view
	 */
	public void addVideoToWindow(UZModuleContext uzModuleContext, int vId, int x, int y, int width, int height, View view){
		// Same placement as the positioned addToWindow but without the wrapper, so the video view
		// itself takes the size and margins.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				width, height);
		rlp.topMargin = y;
		rlp.leftMargin = x;
		String framName = uzModuleContext.optString("fixedOn");
		boolean fixed = uzModuleContext.optBoolean("fixed");
		if(null != framName && !TextUtils.equals("", framName)){
			insertViewToCurWindow(view, rlp, framName, fixed);
		} else {
			insertViewToCurWindow(view, rlp);
		}
		adS.put(vId,view);
	}
	
	/**
	 * 在APICloud中插入视图，不定义位置
	 * @param uzModuleContext
	 * @param view
	 */
	public void addToWindow(UZModuleContext uzModuleContext, int vId, View view){
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		String framName = uzModuleContext.optString("fixedOn");
		boolean fixed = uzModuleContext.optBoolean("fixed");
		if(null != framName && !TextUtils.equals("", framName)){
			insertViewToCurWindow(view, rlp, framName, fixed);
		} else {
			insertViewToCurWindow(view, rlp);
		}
		adS.put(vId,view);
	}
	
}
