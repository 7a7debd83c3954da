/*
 * Serves ini-style settings as section, key and value, taken from the table QdConfigIni builds in
 * code.
 */
package com.obvifen.commonsdk.configure;

import android.content.Context;

import com.obvifen.sourcecodes.QdConfigIni;

import java.util.HashMap;
import java.util.Map;

/**
 * qdCommonSdkConfig.ini的读取器，配置内容由QdConfigIni以代码的形式提供
 */
public class QdConfigReader {

	private HashMap<String, HashMap<String, String>> mParams;

	public QdConfigReader(Context context, String fileName) {
		// initParams has to run before getParams so the table is filled when the reader takes it.
		QdConfigIni.initParams();
		mParams = QdConfigIni.getParams();
	}

	/** 取整个节点，没有该节点时返回null */
	public Map<String, String> get(String section) {
		return mParams.get(section);
	}

	/** 取节点中的某个值，没有该节点或该键时返回null */
	public String get(String section, String key) {
		Map<String, String> sectionMap = get(section);
		return sectionMap == null ? null : sectionMap.get(key);
	}
}
