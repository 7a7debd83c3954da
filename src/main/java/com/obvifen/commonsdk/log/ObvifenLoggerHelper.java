/*
 * A static facade that sends each message to two file loggers and to logcat. Initial builds one
 * logger that appends to a long-lived file and one that overwrites a file holding only the current
 * run, both under ObvifenBaseLogger's storage root. Destroy closes and clears both. Each level
 * method writes to both files when both are set, then echoes the formatted line to logcat and
 * returns it.
 */
package com.obvifen.commonsdk.log;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class ObvifenLoggerHelper { 
	
	/**
	 * sm_logger_base keeps appending across runs, while sm_logger_last is truncated at each
	 * Initial.
	 */
	static 	ObvifenBaseLogger 	sm_logger_base = null;
	static  ObvifenBaseLogger 	sm_logger_last = null;
	
	public static String debug(String tag, String text) {
		String msg = "";
		// Both loggers must be set. Before Initial or after Destroy nothing is written to file,
		// and logcat receives an empty message.
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.debug(tag, text);
			// Only the second logger's line is returned; both format the same text and can differ
			// only in the timestamp.
			msg = sm_logger_last.debug(tag, text);
		}
		Log.d(tag, msg);
		return msg;
	}
	public static String info(String tag, String text) {
		String msg = "";
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.info(tag, text);
			msg = sm_logger_last.info(tag, text);
		}
		Log.i(tag, msg);
		return msg;
	}
	public static String notice(String tag, String text) {
		String msg = "";
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.notice(tag, text);
			msg = sm_logger_last.notice(tag, text);
		}
		Log.i(tag, msg);
		return msg;
	}
	public static String warning(String tag, String text) {
		String msg = "";
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.warning(tag, text);
			msg = sm_logger_last.warning(tag, text);
		}
		Log.w(tag, msg);
		return msg;
	}
	public static String error(String tag, String text) {
		String msg = "";
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.error(tag, text);
			msg = sm_logger_last.error(tag, text);
		}
		Log.e(tag, msg);
		return msg;
	}
	
	public static String crit(String tag, String text) {
		String msg = "";
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.crit(tag, text);
			msg = sm_logger_last.crit(tag, text);
		}
		// crit, alert and fatal all go to logcat at error level, like error.
		Log.e(tag, msg);
		return msg;
	}
	
	public static String alert(String tag, String text) {
		String msg = "";
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.alert(tag, text);
			msg = sm_logger_last.alert(tag, text);
		}
		Log.e(tag, msg);
		return msg;
	}
	
	public static String fatal(String tag, String text) {
		String msg = "";
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.fatal(tag, text);
			msg = sm_logger_last.fatal(tag, text);
		}
		Log.e(tag, msg);
		return msg;
	}
	
	public static String HttpLog(String tag, String httpHead, Map<String, String> params) {
		String msg = "";
		
		StringBuilder stringBuffer = new StringBuilder();
		// Builds a query-string line; for example head "/login" with {a=1, b=2} gives
		// "/login?a=1&b=2", in the map's iteration order.
		stringBuffer.append(httpHead + "?");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "&");
		}
		// Removes the trailing "&"; with an empty map it removes the "?" instead, leaving just the
		// head.
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		
		if (sm_logger_base != null && sm_logger_last != null) {
			sm_logger_base.HttpLog(tag, stringBuffer.toString());
			msg = sm_logger_last.HttpLog(tag, stringBuffer.toString());
		}
		Log.e(tag, msg);
		return msg;		
	}
	
	
	/*初始记录文件*/
	public static void Initial(Context context) {
		// Must come before the create calls below so their file names resolve under the storage
		// root.
		ObvifenBaseLogger.InitContext(context);
		
		ObvifenFileLogger fileLogger = new ObvifenFileLogger();
		fileLogger.setIsOverwrite(false);
		// The result of create is ignored, so a logger whose file failed to open is still
		// installed, and each later write is then dropped with a logcat error.
		fileLogger.create("", "obvifen_common_sdk.log", fileLogger, fileLogger, fileLogger);
		sm_logger_base = fileLogger;
		
		ObvifenFileLogger lastFileLogger = new ObvifenFileLogger();
		lastFileLogger.setIsOverwrite(true);
		lastFileLogger.create("", "last_comsdk.log", lastFileLogger, lastFileLogger, lastFileLogger);
		sm_logger_last = lastFileLogger;
	}
	
	/*销毁记录文件*/
	public static void Destroy() {
		if (sm_logger_base != null) {
			sm_logger_base.destroy();
			sm_logger_base = null;
		}
		
		if (sm_logger_last != null) {
			sm_logger_last.destroy();
			sm_logger_last = null;
		}
	}
	
	/**
	 * Returns the full stack trace framed by CRLF line breaks; if printing the trace throws, the
	 * placeholder "bad printException" is returned.
	 */
	public static String getExceptionString(Exception exception){
			String result = "bad printException";
			try{
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			exception.printStackTrace(pw);
			result = "\r\n" + sw.toString() + "\r\n";
			}catch(Exception e){}
			return result;
	}
}
