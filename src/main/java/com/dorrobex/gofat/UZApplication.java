/*
 * Forwards activity lifecycle events to every video ad in the shared BaseMoudler.videoAds map:
 * pause and resume pass through to each ad, and finishing the activity releases each one.
 */
package com.dorrobex.gofat;

import android.app.Activity;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class UZApplication extends ApplicationDelegate {

	@Override
	public void onActivityFinish(Activity activity, AppInfo appInfo) {
		super.onActivityFinish(activity, appInfo);
		if (BaseMoudler.videoAds.size() > 0) {
			for (Integer key : BaseMoudler.videoAds.keySet()) {
				// Entries are released but stay in the map.
				BaseMoudler.videoAds.get(key).releaseVideo();
			}
		}
	}

	@Override
	public void onActivityPause(Activity activity, AppInfo appInfo) {
		super.onActivityPause(activity, appInfo);
		if (BaseMoudler.videoAds.size() > 0) {
			for (Integer key : BaseMoudler.videoAds.keySet()) {
				BaseMoudler.videoAds.get(key).onPause();
			}
		}
	}

	@Override
	public void onActivityResume(Activity activity, AppInfo appInfo) {
		super.onActivityResume(activity, appInfo);
		if (BaseMoudler.videoAds.size() > 0) {
			for (Integer key : BaseMoudler.videoAds.keySet()) {
				BaseMoudler.videoAds.get(key).onResume();
			}
		}
	}
}
