package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the APICloud engine's page window: a RelativeLayout that the host sets as its
 * Activity's content. A named frame is a child layout of the window, made the first time it is
 * named.
 */
public class UZWebView extends RelativeLayout {

	public UZWebView(Context context) {
		super(context);
	}

	public RelativeLayout frame(String name) {
		View frame = findViewWithTag(name);
		if (null == frame) {
			frame = new RelativeLayout(getContext());
			frame.setTag(name);
			addView(frame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return (RelativeLayout) frame;
	}
}
