package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

import java.util.function.BiConsumer;

/**
 * Stand-in for the APICloud engine's script call: the call's JSON parameters and the script's
 * callback, which gets (ret, err). Once a result is handed on with delete true, the callback is
 * gone and later results reach nobody.
 */
public class UZModuleContext {

	private JSONObject params;
	private BiConsumer<JSONObject, JSONObject> callback;

	public UZModuleContext(JSONObject params, BiConsumer<JSONObject, JSONObject> callback) {
		this.params = params;
		this.callback = callback;
	}

	public String optString(String name) {
		return params.optString(name);
	}

	public boolean optBoolean(String name) {
		return params.optBoolean(name);
	}

	public boolean optBoolean(String name, boolean fallback) {
		return params.optBoolean(name, fallback);
	}

	public int optInt(String name, int fallback) {
		return params.optInt(name, fallback);
	}

	public JSONObject optJSONObject(String name) {
		return params.optJSONObject(name);
	}

	public void success(JSONObject ret, boolean delete) {
		error(ret, null, delete);
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		if (null != callback) {
			callback.accept(ret, err);
		}
		if (delete) {
			callback = null;
		}
	}
}
