/*
 * Tests UZIflyAdModuler against the stub engine and the stub ad SDK. Each test makes calls through
 * UZModuleContext objects backed by a Script recorder. It then idles the main looper so the stub
 * ad requests posted there are answered. Finally it checks where views were placed and which
 * actions reached each callback. videoAds is a static map on BaseMoudler, so setUp clears it
 * before building a fresh activity, window and module; otherwise ads from earlier tests would leak
 * in.
 */
package com.dorrobex.gofat;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorrobex.gofat.listener.BannerListener;
import com.dorrobex.gofat.listener.FullListener;
import com.dorrobex.gofat.listener.InterstitialListener;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYBannerAd;
import com.iflytek.voiceads.IFLYInterstitialAd;
import com.iflytek.voiceads.IFLYNativeAd;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * The module as the engine joins it: a UZWebView as an Activity's content, the module made with
 * it, and calls made from JSON whose callbacks are read back.
 */
@RunWith(RobolectricTestRunner.class)
public class UZIflyAdModulerTest {

	/** The script's side of one call: every (ret, err) its callback received. */
	static class Script implements BiConsumer<JSONObject, JSONObject> {
		/**
		 * Parallel lists: index i of rets and errs holds the i-th callback, and err is null for a
		 * success.
		 */
		final List<JSONObject> rets = new ArrayList<>();
		final List<JSONObject> errs = new ArrayList<>();

		@Override
		public void accept(JSONObject ret, JSONObject err) {
			rets.add(ret);
			errs.add(err);
		}

		List<String> actions() {
			// A ret with no action field maps to "", for example the {"status":true} first answer
			// of an interstitial.
			return rets.stream().map(ret -> ret.optString("action")).collect(Collectors.toList());
		}
	}

	private Activity activity;
	private UZWebView window;
	private UZIflyAdModuler module;

	@Before
	public void setUp() {
		BaseMoudler.videoAds.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		window = new UZWebView(activity);
		activity.setContentView(window);
		module = new UZIflyAdModuler(window);
	}

	private static UZModuleContext call(Script script, String params) throws Exception {
		// org.json parses leniently, so the unquoted keys and single quotes used in these tests
		// are accepted.
		return new UZModuleContext(new JSONObject(params), script);
	}

	private static void idle() {
		// Runs everything posted to the main looper, which is where the stub requests answer; no
		// ad has loaded before this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertPlaced(View view, int x, int y, int width, int height) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(asList(x, y, width, height), asList(params.leftMargin, params.topMargin, params.width, params.height));
	}

	@Test
	public void addBannerAdPlacesItAndReportsItsEvents() throws Exception {
		Script script = new Script();
		// The first call has a rect and takes its margins and size. The second has none and gets
		// full width, 50 high, at 0,0. The third names a frame and lands in frame "main".
		module.jsmethod_addBannerAd(call(script, "{adIdAndroid: 'b', rect: {x: 10, y: 20, width: 300, height: 60}}"));
		module.jsmethod_addBannerAd(call(new Script(), "{adIdAndroid: 'b'}"));
		module.jsmethod_addBannerAd(call(new Script(), "{adIdAndroid: 'b', fixedOn: 'main'}"));
		idle();

		ViewGroup container = (ViewGroup) window.getChildAt(0);
		assertPlaced(container, 10, 20, 300, 60);
		assertTrue(container.getChildAt(0) instanceof IFLYBannerAd);
		assertPlaced(window.getChildAt(1), 0, 0, MATCH_PARENT, 50);
		assertPlaced(window.frame("main").getChildAt(0), 0, 0, MATCH_PARENT, 50);
		assertEquals(asList("exposure", "recive"), script.actions());
		// rets.get(1) is the recive result; its id is the key under which adS holds the first
		// container.
		assertSame(container, module.adS.get(script.rets.get(1).getInt("id")));
	}

	@Test
	public void addInterstitialAdAnswersAtOnceThenReportsOnTheSameCallback() throws Exception {
		Script fixed = new Script();
		// With backClose false the dialog stays up after back. The second call leaves backClose
		// out, which shows that closing on back is the default and that close is then reported.
		module.jsmethod_addInterstitialAd(call(fixed, "{adIdAndroid: 'i', backClose: false}"));
		// This first answer arrives inside the call, before any idle, and carries no action. The
		// ad's events follow on the same callback, so that callback was not ended.
		assertEquals("{\"status\":true}", fixed.rets.get(0).toString());
		idle();
		assertEquals(asList("", "exposure", "recive"), fixed.actions());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());

		Script closable = new Script();
		module.jsmethod_addInterstitialAd(call(closable, "{adIdAndroid: 'i'}"));
		idle();
		ShadowDialog.getLatestDialog().onBackPressed();
		// Dialog sends its dismiss listener through a posted message, so close only reaches the
		// script after this idle.
		idle();
		assertEquals(asList("", "exposure", "recive", "close"), closable.actions());
	}

	@Test
	public void addNativeVideoAdPlacesItOnceLoadedAndPlaysUnlessPlayAutoIsFalse() throws Exception {
		// The second call comes before the first ad has loaded; each ad still places itself.
		Script still = new Script(), playing = new Script();
		// With playAuto false the first ad reports only recive. The second, with an empty rect,
		// still loads and starts playing.
		module.jsmethod_addNativeVideoAd(call(still, "{adIdAndroid: 'n', rect: {x: 5, y: 100, width: 320, height: 180}, playAuto: false}"));
		module.jsmethod_addNativeVideoAd(call(playing, "{adIdAndroid: 'n', rect: {}}"));
		// Nothing is placed inside the calls; views appear only once the posted loads are
		// answered.
		assertEquals(0, window.getChildCount());
		idle();
		assertSame(BaseMoudler.videoAds.get(still.rets.get(0).getInt("id")).getAdView(), window.getChildAt(0));
		assertPlaced(window.getChildAt(0), 5, 100, 320, 180);
		assertEquals(asList("recive"), still.actions());
		assertEquals(asList("recive", "startPlay"), playing.actions());
	}

	@Test
	public void splashRewardedAndPatchVideoAdsFillTheWindowOnceLoaded() throws Exception {
		// Each kind is called twice before any ad has loaded.
		List<Script> scripts = asList(new Script(), new Script(), new Script(), new Script(), new Script(), new Script());
		// Steps by 3, so each round calls splash, rewarded and patch once; two rounds give six
		// calls, and the window is expected to hold their views in that order.
		for (int i = 0; i < scripts.size(); i += 3) {
			module.jsmethod_addSplashVideoAd(call(scripts.get(i), "{adIdAndroid: 's'}"));
			module.jsmethod_addRewardedVideoAd(call(scripts.get(i + 1), "{adIdAndroid: 'r'}"));
			module.jsmethod_addPatchVideoAd(call(scripts.get(i + 2), "{adIdAndroid: 'p'}"));
		}
		idle();
		for (int i = 0; i < scripts.size(); i++) {
			View adView = BaseMoudler.videoAds.get(scripts.get(i).rets.get(0).getInt("id")).getAdView();
			assertSame(adView, window.getChildAt(i));
			assertPlaced(adView, 0, 0, MATCH_PARENT, MATCH_PARENT);
			assertEquals(asList("recive", "startPlay"), scripts.get(i).actions());
		}
	}

	@Test
	public void removeAdViewTakesOutAKnownIdAndReportsAnyOther() throws Exception {
		Script splash = new Script();
		module.jsmethod_addSplashVideoAd(call(splash, "{adIdAndroid: 's'}"));
		module.jsmethod_addBannerAd(call(new Script(), "{adIdAndroid: 'b'}"));
		idle();
		View banner = window.getChildAt(0);
		int id = splash.rets.get(0).getInt("id");

		Script missing = new Script(), removed = new Script(), again = new Script();
		// The three calls are one with no id, one with the splash ad's id, and one with the same
		// id again after it is gone.
		module.jsmethod_removeAdView(call(missing, "{}"));
		module.jsmethod_removeAdView(call(removed, "{id: " + id + "}"));
		module.jsmethod_removeAdView(call(again, "{id: " + id + "}"));

		assertEquals(1, window.getChildCount());
		assertSame(banner, window.getChildAt(0));
		assertFalse(BaseMoudler.videoAds.containsKey(id));
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("IFLYVideoAd");
		// The stub logs "s released" on releaseVideo, so this shows the removed ad was released as
		// well as taken out of the window.
		assertEquals("s released", log.get(log.size() - 1).msg);
		assertTrue(removed.rets.get(0).getBoolean("status"));
		for (Script script : asList(missing, again)) {
			assertFalse(script.rets.get(0).getBoolean("status"));
			assertEquals("not fond this id view", script.errs.get(0).getString("msg"));
		}
	}

	@Test
	public void uzApplicationRelaysTheActivityToEveryVideoAd() throws Exception {
		module.jsmethod_addSplashVideoAd(call(new Script(), "{adIdAndroid: 's'}"));
		// The patch ad is another window's, whose module counts ids too.
		new UZIflyAdModuler(new UZWebView(activity)).jsmethod_addPatchVideoAd(call(new Script(), "{adIdAndroid: 'p'}"));
		idle();
		// Drops the log lines from loading and playing, so only the delegate's lines are checked.
		ShadowLog.clear();

		// A fresh UZApplication still reaches the ads of both windows, so it has to find them
		// through the static videoAds map.
		UZApplication delegate = new UZApplication();
		delegate.onActivityPause(activity, new AppInfo());
		delegate.onActivityResume(activity, new AppInfo());
		delegate.onActivityFinish(activity, new AppInfo());

		List<String> lines = ShadowLog.getLogsForTag("IFLYVideoAd").stream().map(item -> item.msg).collect(Collectors.toList());
		// Each event is expected to reach both ads, in the order they were added, before the next
		// event.
		assertEquals(asList("s paused", "p paused", "s resumed", "p resumed", "s released", "p released"), lines);
		// Finishing releases the ads but leaves their entries in the map.
		assertEquals(2, BaseMoudler.videoAds.size());
	}

	@Test
	public void listenersSendCancelAsCancleAndEndTheCallbackOnLoadFailure() throws Exception {
		AdError failure = new AdError(70200, "empty ad unit id");
		Script banner = new Script(), interstitial = new Script(), full = new Script(), video = new Script();

		// Each listener is driven directly with ids 1 to 4. The click or confirm after the failure
		// checks that nothing more reaches the script once the failure has ended the callback.
		BannerListener bannerListener = new BannerListener(IFLYBannerAd.createBannerAd(activity, "b"), 1, call(banner, "{}"));
		bannerListener.onCancel();
		bannerListener.onAdFailed(failure);
		bannerListener.onAdClick();
		InterstitialListener interstitialListener = new InterstitialListener(IFLYInterstitialAd.createInterstitialAd(activity, "i"), 2, call(interstitial, "{}"));
		interstitialListener.onCancel();
		interstitialListener.onAdFailed(failure);
		interstitialListener.onAdClick();
		FullListener fullListener = new FullListener(new IFLYNativeAd(), 3, call(full, "{}"));
		fullListener.onCancel();
		fullListener.onAdFailed(failure);
		fullListener.onConfirm();
		// NativeVideoAdListener is an inner class, so it is created through a module instance;
		// these events need no ad.
		BaseMoudler.NativeVideoAdListener videoListener = module.new NativeVideoAdListener(null, call(video, "{}"), 4);
		videoListener.onCancel();
		videoListener.onAdFailed(failure);
		videoListener.onAdClick();

		List<Script> scripts = asList(banner, interstitial, full, video);
		for (int i = 0; i < scripts.size(); i++) {
			Script script = scripts.get(i);
			// Cancel arrives as action "cancle" and the failure as a ret without an action; there
			// is no third entry because the failure deleted the callback.
			assertEquals(asList("cancle", ""), script.actions());
			assertFalse(script.rets.get(1).getBoolean("status"));
			JSONObject err = script.errs.get(1);
			// The err carries the listener's own id with the SDK code and message, so script i
			// sees id i + 1.
			assertEquals(asList(i + 1, 70200, "empty ad unit id"), asList(err.getInt("id"), err.getInt("errorCode"), err.getString("msg")));
		}
	}
}
