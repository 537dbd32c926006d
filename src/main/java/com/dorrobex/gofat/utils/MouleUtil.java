/*
 * Builds the results sent to a call's script callback. A ret is either a bare {"status": …} object
 * or a map turned into JSON. UZModuleContext takes a delete flag, which is why the map variants
 * pass !keep. The one-argument succes passes false, so its {"status":true} leaves the callback
 * alive for later events, while error with a message always ends it.
 */
package com.dorrobex.gofat.utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;

/**
 * Hands results to the script callback of a call. The keep flag keeps that callback alive, so
 * one call can receive many events; without it the call ends there.
 */
public class MouleUtil {

	public static void succes(UZModuleContext uzModuleContext) {
		uzModuleContext.success(status(true), false);
	}

	public static void succes(UZModuleContext uzModuleContext, HashMap<String, Object> par, boolean keep) {
		// With par {id=3} and keep true, the script gets {"id":3} and can still receive more
		// results.
		uzModuleContext.success(new JSONObject(par), !keep);
	}

	public static void error(UZModuleContext uzModuleContext, HashMap<String, Object> par, boolean keep) {
		// The ret is always {"status":false}, and the map is sent as err.
		uzModuleContext.error(status(false), new JSONObject(par), !keep);
	}

	public static void error(UZModuleContext uzModuleContext, String msg) {
		HashMap<String, Object> par = new HashMap<>();
		par.put("msg", msg);
		error(uzModuleContext, par, false);
	}

	private static JSONObject status(boolean status) {
		return new JSONObject(Collections.singletonMap("status", status));
	}
}
