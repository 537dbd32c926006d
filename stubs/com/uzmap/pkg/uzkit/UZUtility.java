package com.uzmap.pkg.uzkit;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the APICloud engine's utilities: only the external storage path.
 */
public class UZUtility {

	public static String getExternaStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
}
