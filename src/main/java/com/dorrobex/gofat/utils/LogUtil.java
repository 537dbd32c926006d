/*
 * Provides logging helpers that write to the Android log under one fixed tag, a logger that
 * reports whole seconds since its previous call, and a file append gated by a switchable debug
 * flag.
 */
package com.dorrobex.gofat.utils;

import android.util.Log;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
	private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());

	public static void log(String TAG, String message) {
		// Concatenating with an empty string turns a null message into the text "null", so Log
		// always receives a non-null string.
		Log.i(TAG, "" + message);
	}

	private static final boolean DEBUG = true;
	private static final String TAG = "uz_iflyAd";
	
	public static void logi(String message) {
		Log.i(TAG, "" + message);
	}
	
	public static void logd(String message) {
		 Log.d(TAG, "" + message);
	}
	
	public static void logw(String message) {
		 Log.w(TAG, "" + message);
	}
	
	public static void loge(String message) {
		 Log.e(TAG, "" + message);
	}
	
	public static void logv(String message) {
		Log.v(TAG, "" + message);
	}

    /**
     * Starts at class load, so the first logTimeCamp call measures from then.
     */
    static long sLastTimeCamp = System.currentTimeMillis();
	public static void logTimeCamp(String message) {
		long now = System.currentTimeMillis();
		// Integer division truncates: a 2500 ms gap logs "2s", and any gap under 1000 ms logs
		// "0s".
		int step = (int) ((now - sLastTimeCamp) / 1000);
		sLastTimeCamp = now;
		Log.v(TAG, step + "s, " + message);
	}
	
	private static String nowTimeFormatStr() {
		return formatter.format(new Date());
	}
	
	/**
	 * Starts true from DEBUG, so file writing stays on until setDebug(false).
	 */
	private static boolean IN_DEBUG = DEBUG;
	public static void setDebug(boolean allow) {
		IN_DEBUG = allow;
	}
	
	// Appends a timestamped line to .timer/info.log on external storage while debugging is on
	public static final void writeToFile(String info) {
		if (IN_DEBUG) {
			logv(info);
			try {
				String filePath = UZUtility.getExternaStoragePath() + ".timer/";
				File file = new File(filePath, "info.log");
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
		        // Append mode adds each line to the end of the file instead of replacing its
		        // contents.
		        FileOutputStream fos = new FileOutputStream(file, true);
		        fos.write((nowTimeFormatStr() + ":" + info + "\n").getBytes());
		        fos.flush();
		        fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
