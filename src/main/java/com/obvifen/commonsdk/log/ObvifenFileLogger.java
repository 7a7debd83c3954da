/*
 * A file-backed logger that implements all three parts of ObvifenBaseLogger itself, so a single
 * instance is passed to create as stream, names and layout. Each line holds the padded level
 * label, a timestamp, the bracketed tag and the message, and it is written and flushed at once.
 * setIsOverwrite must be called before create to choose truncate or append mode.
 */
package com.obvifen.commonsdk.log;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ObvifenFileLogger extends ObvifenBaseLogger
                           implements ObvifenBaseLogger.PriorityNames,
                                      ObvifenBaseLogger.PrintLayout,
                                      ObvifenBaseLogger.PrintStream{
	private static String TAG = ObvifenFileLogger.class.getName();
	private FileOutputStream m_Stream;
	/**
	 * Defaults to true, so the file is truncated on open unless setIsOverwrite(false) came first.
	 */
	private boolean m_IsOverwrite = true;
	public void setIsOverwrite(boolean isOverwrite) {
		m_IsOverwrite = isOverwrite;
	}

    
	@Override
	public String getPriorityName(int priority) {
		// Thresholds are checked from highest down, so the first one not above the value wins: 650
		// gives INFO, 800 or more gives NOTSET, and a negative value gives UNKNOWN. Labels are
		// padded to seven characters so the columns line up.
		return (priority >= PRIORITY_NOTSET) ? "NOTSET " :
               (priority >= PRIORITY_DEBUG ) ? "DEBUG  " :
               (priority >= PRIORITY_INFO  ) ? "INFO   " :
               (priority >= PRIORITY_NOTICE) ? "NOTICE " :
               (priority >= PRIORITY_WARNING)? "WARNING" :
               (priority >= PRIORITY_ERROR  )? "ERROR  " :
               (priority >= PRIORITY_CRIT   )? "CRIT   " :
               (priority >= PRIORITY_ALERT  )? "ALERT  " :
               (priority >= PRIORITY_FATAL  )? "FATAL  " :
               "UNKNOWN";
	}
	
	@Override
	@SuppressLint("SimpleDateFormat")
	public String makePrintText(String priority, String tag, String text) {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		// For example ("INFO   ", "Net", "ok") yields "INFO    <yyyy-MM-dd HH:mm:ss> [Net]: ok"
		// followed by a newline.
		return String.format("%s %s [%s]: %s\n", priority, date, tag, text);
	}

	/**
	 * 创建输出文件
	 */
	@Override
	public boolean createStream(String filepath) {
		// A repeat call after a successful open returns true without reopening, so the mode chosen
		// at the first open stays in effect.
		if (m_Stream != null) {
			return true;
		}
		
		boolean ret = true;
		
		Log.i(TAG, String.format("Begin to create stream of file logger.The path is \"%s\".", filepath));
		try {
			File file = new File(filepath);
			// A bare name with no parent makes getParent return null. The resulting exception is
			// caught below, and the method returns false.
			if (!file.exists()) {
				File parentFile = new File(file.getParent());
				parentFile.mkdirs();
			}
			
			if (m_IsOverwrite) {
				//重新创建文件
				m_Stream = new FileOutputStream(file, false);
			} else {
				//续写已有文件
				m_Stream = new FileOutputStream(file, true);	
			}
			
			//绘制一个分割线
			String strChangeLine = "\n\n\n";
			// The blank lines and rule mark the start of each session, which keeps runs apart in
			// append mode where earlier output stays above.
			m_Stream.write(strChangeLine.getBytes());
			
			String strBegin = "//------------------------------------------------------------------------------------------------------------------------------------------------------\n";
			m_Stream.write(strBegin.getBytes());
			
			m_Stream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Failure to create stream of file logger.");
			ret = false;
		}
		if (ret) {
			Log.i(TAG, "Success to create stream of file logger.");
		}
		
		return ret;		
	}

	
	@Override
	public void destroyStream() {
		if (m_Stream != null) {
			try {
				m_Stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打印写入文件内容
	 */
	@Override
	public void printText(String text, String ext) {
		// Writes before a successful createStream are dropped, with only a logcat error.
		if (m_Stream == null) {
			Log.e(TAG, "m_Stream is null , please check messae");
			return;
		}

		try {
			m_Stream.write(text.getBytes());
			m_Stream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	
}
