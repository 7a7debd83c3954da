/*
 * A logger base built from three pluggable parts: a PriorityNames that turns a numeric priority
 * into a label, a PrintLayout that formats label, tag and message into one line, and a PrintStream
 * that opens and writes the output. create() stores the parts and opens the stream under the app's
 * storage root. destroy() closes the stream and drops the parts, and every level method routes
 * through log(). The storage root depends on a static Context that InitContext must set before
 * create().
 */
package com.obvifen.commonsdk.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 
 * application的日志写入基类，子类需实现具体写入方式
 *
 */
public class ObvifenBaseLogger {

	private String m_Cate = "";

	PrintStream    m_PrintStream;
	PrintLayout    m_PrintLayout;
	PriorityNames  m_PriorityNames;

	/**
	 * Becomes true only when create() opened the stream, and destroy() resets it.
	 */
	private boolean m_Created = false;

    /**
     * 创建
     * @param cate				日志分类
     * @param rootpath			日志文件名
     * @param printStream       打印输出流
     * @param priorityNames     日志等级
     * @param printLayout       打印内容格式
     * @return
     */
    public boolean create(String cate,
    					String rootpath,
    					PrintStream    printStream,
			            PriorityNames  priorityNames,
			            PrintLayout    printLayout) {
    	m_Cate = cate;

    	m_PriorityNames = priorityNames;
		m_PrintLayout = printLayout;
		m_PrintStream = printStream;
		
        // The parts are assigned before this check, so a failed create still leaves any non-null
        // parts in place.
        if (m_PriorityNames == null || m_PrintLayout == null || m_PrintStream == null) {
        	return false;
        }
        // The root ends in "obvifen/", so rootpath "x.log" becomes something like
        // ".../files/obvifen/x.log". With no Context set the root is empty and the bare name is
        // used.
        if (m_PrintStream.createStream(GetSdcardRootPath() + rootpath)) {
            m_Created = true;
            return true;
        }

        return false;
    }

    public void destroy() {
        if (m_PrintStream != null)
        {
            m_PrintStream.destroyStream();
        }

        m_PrintStream   = null;
        m_PrintLayout   = null;
        m_PriorityNames = null;

        m_Created = false;
    }

    /**
     * Requires a prior successful create() with no destroy() since, because all three parts are
     * dereferenced without null checks. Returns the formatted line so callers can echo it
     * elsewhere.
     */
    public String log(int priority, String tag, String impersonalMessage) {
		String text = m_PriorityNames.getPriorityName(priority);
		text = m_PrintLayout.makePrintText(text, tag, impersonalMessage);
		m_PrintStream.printText(text, "");
		return text;
    }

    //////////////////////////////////////////////////////////////////
    public String debug(String tag, String impersonalMessage) {
        return  log(PRIORITY_DEBUG, tag, impersonalMessage);
    }

    public String info(String tag, String impersonalMessage) {
        return  log(PRIORITY_INFO, tag, impersonalMessage);
    }

    public String notice(String tag, String impersonalMessage) {
        return log(PRIORITY_NOTICE, tag, impersonalMessage);
    }

    public String warning(String tag, String impersonalMessage) {
        return log(PRIORITY_WARNING, tag, impersonalMessage);
    }

    public String error(String tag, String impersonalMessage) {
        return  log(PRIORITY_ERROR, tag, impersonalMessage);
    }
    public String crit(String tag, String impersonalMessage) {
        return  log(PRIORITY_CRIT, tag, impersonalMessage);
    }

    public String alert(String tag, String impersonalMessage) {
        return  log(PRIORITY_ALERT, tag, impersonalMessage);
    }
    
    public String fatal(String tag, String impersonalMessage) {
        return  log(PRIORITY_FATAL, tag, impersonalMessage);
    }
    
    /**
     * Writes at NOTICE level, so it gets the same label as notice().
     */
    public String HttpLog(String tag, String command) {
    	return log(PRIORITY_NOTICE, tag, command);
    }
    
    //////////////////////////////////////////////////////////////
    public static final int	PRIORITY_FATAL     = 0 ;   /**< Priority: FATAL     */
    /**
     * A lower value means more severe. Names are chosen by range, so for example 350 reads as
     * ERROR in ObvifenFileLogger.
     */
    public static final int	PRIORITY_ALERT     = 100 ; /**< Priority: ALERT     */
    public static final int	PRIORITY_CRIT      = 200 ; /**< Priority: CRIT      */
    public static final int	PRIORITY_ERROR     = 300 ; /**< Priority: ERROR     */
    public static final int	PRIORITY_WARNING   = 400 ; /**< Priority: WARNING   */
    public static final int	PRIORITY_NOTICE    = 500 ; /**< Priority: NOTICE    */
    public static final int	PRIORITY_INFO      = 600 ; /**< Priority: INFO      */
    public static final int	PRIORITY_DEBUG     = 700 ; /**< Priority: DEBUG     */
    public static final int	PRIORITY_NOTSET    = 800 ; /**< Priority: NOTSET    */

    //////////////////////////////////////////////////////////////
    interface PrintStream {
        boolean createStream(String filepath);
        void destroyStream();
        void printText(String text, String ext);
    }

    interface PrintLayout {
        String makePrintText(String priority,String tag,String text);
    }

    interface PriorityNames {
        String getPriorityName(int priority);
    }

	//////////////////////////////////////////////////////////////------------------------------------------------------------
	private static Context sm_context = null;
	/**
	 * Must run before create(), since GetSdcardRootPath reads this Context. The value is shared by
	 * every logger instance.
	 */
	public static void InitContext(Context context) {
		sm_context = context;
	}
	
	/**
	 * 获得文件根目录
	 * 
	 * @return 手机自带存储获得file目录加/obvifen/
	 */
	public static String GetSdcardRootPath() {
		// Without a Context the root is empty, so callers end up with a relative file name instead
		// of an absolute path.
		if (sm_context == null) {
			return "";
		}
		
		String ret = "";
		String state = Environment.getExternalStorageState();
		Log.d("ObvifenBaseLogger", "GetSdcardRootPath state=" + state);
		// Both mounted states use the app-specific external files directory. Only when external
		// storage is neither mounted nor read-only does it fall back to internal getFilesDir.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 已经挂载，可读写
			File externFile = sm_context.getExternalFilesDir(null);
			if(externFile == null){
				Log.d("ObvifenBaseLogger", "getExternalFilesDir failed, return empty string");
				return "";
			}
			ret = externFile.getAbsolutePath();
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// 已经挂载,只读
			File externFile = sm_context.getExternalFilesDir(null);
			if(externFile == null){
				Log.d("ObvifenBaseLogger", "getExternalFilesDir failed, return empty string");
				return "";
			}
			ret = externFile.getAbsolutePath();
		} else {
			// 没有挂载
			File file = sm_context.getFilesDir();
			if (file == null) {
				Log.d("ObvifenBaseLogger", "getFilesDir failed, return empty string");
				return "";
			}
			ret = file.getAbsolutePath();
		}

		// This guarantees a single separator before the subfolder, e.g. "/data/user/0/app/files"
		// becomes "/data/user/0/app/files/obvifen/".
		if (!ret.endsWith("/")) {
			ret = ret + "/";
		}
		
		ret = ret + "obvifen/";
		Log.d("ObvifenBaseLogger", "GetSdcardRootPath ret=" + ret);
		
		return ret;
	}		

	private static native void nativeCppLog(String cate, int priority, String tag, String text);
	private static native boolean nativeCppLogCreate(String filepath);
}
