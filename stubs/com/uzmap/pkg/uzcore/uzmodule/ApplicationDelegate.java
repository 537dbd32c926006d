package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;

/**
 * Stand-in for the APICloud engine's application delegate: the engine calls these as the app's
 * Activity pauses, resumes and finishes; a module overrides the ones it needs.
 */
public class ApplicationDelegate {

	public void onActivityPause(Activity activity, AppInfo appInfo) {
	}

	public void onActivityResume(Activity activity, AppInfo appInfo) {
	}

	public void onActivityFinish(Activity activity, AppInfo appInfo) {
	}
}
