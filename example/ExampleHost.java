/*
 * Replays a calls file against one module inside a Robolectric activity whose content is a
 * UZWebView. The module class and delegate named by the first module.json entry are built by
 * reflection. Each step either invokes jsmethod_<method> with a printing callback or sends an
 * activity event to the delegate. The main looper is idled after every step, so answers posted
 * there arrive before the next step. Finally it prints every view placed in the window or in a
 * named frame.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the APICloud engine's part, and no more: loads the module that module.json registers into
 * a page window and runs the steps of a calls file (-Dcalls=FILE, default example/calls.json).
 * Run it with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Routes android.util.Log output to stdout, so log lines from the ad views appear among
		// the printed results.
		ShadowLog.stream = System.out;
		UZWebView webView = new UZWebView(activity);
		activity.setContentView(webView);
		JSONObject entry = new JSONArray(read("module.json")).getJSONObject(0);
		// The module class needs a public constructor taking a UZWebView and the delegate a public
		// no-argument one; otherwise getConstructor throws and the run stops.
		Object module = Class.forName(entry.getString("class"))
				.getConstructor(UZWebView.class).newInstance(webView);
		ApplicationDelegate delegate = (ApplicationDelegate) Class.forName(entry.getString("delegate"))
				.getConstructor().newInstance();

		JSONArray steps = new JSONArray(read(System.getProperty("calls", "example/calls.json")));
		for (int i = 0; i < steps.length(); i++) {
			JSONObject step = steps.getJSONObject(i);
			int n = i + 1;
			String method = step.optString("method");
			if (!method.isEmpty()) {
				UZModuleContext call = new UZModuleContext(step.optJSONObject("params"),
						(ret, err) -> System.out.println(n + " " + method + " ret=" + ret + " err=" + err));
				module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, call);
			} else {
				String event = step.getString("activity");
				System.out.println(n + " activity " + event);
				if (event.equals("pause")) {
					delegate.onActivityPause(activity, new AppInfo());
				} else if (event.equals("resume")) {
					delegate.onActivityResume(activity, new AppInfo());
				} else {
					// Any event other than pause or resume, including a misspelt one, is handled
					// as finish.
					delegate.onActivityFinish(activity, new AppInfo());
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("placed views:");
		for (int i = 0; i < webView.getChildCount(); i++) {
			View child = webView.getChildAt(i);
			// A child tagged with a String is a frame made by UZWebView.frame, so its own children
			// are listed under that name; other children are printed directly.
			if (child.getTag() instanceof String) {
				ViewGroup frame = (ViewGroup) child;
				for (int j = 0; j < frame.getChildCount(); j++) {
					print(frame.getChildAt(j), " in frame " + child.getTag());
				}
			} else {
				print(child, "");
			}
		}
	}

	private static void print(View view, String frame) {
		// Every placed view must carry RelativeLayout params, or this cast throws.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		System.out.println(view.getClass().getSimpleName() + frame + " at " + params.leftMargin + "," + params.topMargin
				+ " size " + params.width + "x" + params.height);
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}
}
