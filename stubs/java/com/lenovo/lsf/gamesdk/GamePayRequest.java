/*
 * Stand-in for the channel SDK's pay request, which no package registry serves: it only holds
 * the parameters that the project adds.
 */
package com.lenovo.lsf.gamesdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GamePayRequest {

	final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public void addParam(String key, int value) {
		params.put(key, value);
	}
}
