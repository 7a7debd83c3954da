/*
 * Tests the SDK logger. Every level goes to both the running log and the last-session log in the
 * root folder. The main file grows across sessions, while the last-session file starts over on
 * each Initial. Nothing is written between Destroy and Initial. The test also covers the priority
 * names the file logger gives each numeric range, and how HTTP requests are logged.
 */
package com.obvifen.commonsdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvifen.SdkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ObvifenLoggerTest extends SdkTestBase {

	@Test
	public void everyLevelReachesBothFiles() throws Exception {
		ObvifenLoggerHelper.Initial(activity);
		ObvifenLoggerHelper.debug("T", "d1");
		ObvifenLoggerHelper.info("T", "i1");
		ObvifenLoggerHelper.notice("T", "n1");
		ObvifenLoggerHelper.warning("T", "w1");
		ObvifenLoggerHelper.error("T", "e1");
		ObvifenLoggerHelper.crit("T", "c1");
		ObvifenLoggerHelper.alert("T", "a1");
		// Each level call returns the line it wrote: the level name padded to eight characters,
		// then the tag in brackets, a colon, the message and a newline.
		String line = ObvifenLoggerHelper.fatal("T", "f1");
		assertTrue(line.startsWith("FATAL   ") && line.endsWith(" [T]: f1\n"));
		// The text starts with a CRLF and then the exception's toString, so it reads as its own
		// line when appended to a message.
		String trace = ObvifenLoggerHelper.getExceptionString(new IllegalStateException("boom"));
		assertTrue(trace.startsWith("\r\njava.lang.IllegalStateException: boom"));
		for (String file : new String[] {"obvifen_common_sdk.log", "last_comsdk.log"}) {
			String log = readLog(file);
			// Level names are matched with their padding, so a change in width breaks this check.
			for (String entry : new String[] {"DEBUG   ", "[T]: d1", "INFO    ", "NOTICE  ", "WARNING ", "ERROR   ",
					"CRIT    ", "ALERT   ", "[T]: f1"}) {
				assertTrue(file + " " + entry, log.contains(entry));
			}
		}
		assertTrue(ObvifenBaseLogger.GetSdcardRootPath().endsWith("/obvifen/"));
	}

	@Test
	public void lastLogIsRewrittenAndDestroyStopsWriting() throws Exception {
		ObvifenLoggerHelper.Initial(activity);
		ObvifenLoggerHelper.info("T", "first session");
		ObvifenLoggerHelper.Destroy();
		// Between Destroy and the next Initial, calls return an empty string and nothing reaches
		// either file.
		assertEquals("", ObvifenLoggerHelper.info("T", "between sessions"));
		ObvifenLoggerHelper.Initial(activity);
		ObvifenLoggerHelper.info("T", "second session");
		String base = readLog("obvifen_common_sdk.log");
		String last = readLog("last_comsdk.log");
		assertTrue(base.contains("first session") && base.contains("second session"));
		// Initial starts the last-session file over, while the main file keeps both sessions.
		assertFalse(last.contains("first session"));
		assertTrue(last.contains("second session"));
		assertFalse(base.contains("between sessions"));
	}

	@Test
	public void priorityNamesByRange() {
		// getPriorityName works on a new file logger with no Initial.
		ObvifenFileLogger logger = new ObvifenFileLogger();
		// These names are seven characters wide, not eight. The number is matched by range, so 350
		// gives ERROR and 650 gives INFO; 900 gives NOTSET, 0 gives FATAL and a negative number
		// gives UNKNOWN.
		assertEquals("ERROR  ", logger.getPriorityName(350));
		assertEquals("INFO   ", logger.getPriorityName(650));
		assertEquals("NOTSET ", logger.getPriorityName(900));
		assertEquals("FATAL  ", logger.getPriorityName(0));
		assertEquals("UNKNOWN", logger.getPriorityName(-1));
	}

	@Test
	public void httpLogWritesQueryLine() throws Exception {
		ObvifenLoggerHelper.Initial(activity);
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "1");
		params.put("b", "2");
		// Parameters follow the URL as a query in the map's iteration order, so the LinkedHashMap
		// keeps a before b; an empty map gives the bare URL with no question mark.
		assertTrue(ObvifenLoggerHelper.HttpLog("H", "http://host/api", params).endsWith("[H]: http://host/api?a=1&b=2\n"));
		assertTrue(ObvifenLoggerHelper.HttpLog("H", "http://host/bare", Collections.emptyMap())
				.endsWith("[H]: http://host/bare\n"));
		// HTTP lines are written at NOTICE level.
		assertTrue(ObvifenLoggerHelper.HttpLog("H", "x", params).startsWith("NOTICE "));
		assertTrue(readLog("last_comsdk.log").contains("http://host/api?a=1&b=2"));
	}
}
