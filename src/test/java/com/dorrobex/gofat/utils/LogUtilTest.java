/*
 * Checks that LogUtil.writeToFile appends one line per call to .timer/info.log under external
 * storage, made of a timestamp, a colon and the text. It also checks that nothing is written while
 * debug is off.
 */
package com.dorrobex.gofat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

	@Test
	public void writeToFileAppendsTimestampedLinesUntilDebugIsOff() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(), ".timer/info.log");
		LogUtil.writeToFile("first");
		LogUtil.writeToFile("second");
		LogUtil.setDebug(false);
		LogUtil.writeToFile("third");
		// Turns debug back on because the flag is set through a static call and would stay off for
		// later tests.
		LogUtil.setDebug(true);

		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d:first"));
		assertTrue(lines.get(1), lines.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d:second"));
	}
}
