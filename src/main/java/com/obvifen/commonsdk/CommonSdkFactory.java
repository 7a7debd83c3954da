/*
 * Returns the fixed common SDK and SVN version strings that platform info and the login result
 * report to the game.
 */
package com.obvifen.commonsdk;

/**
 * 通用SDK的版本信息
 */
public class CommonSdkFactory {

	private static final String CommonSdkVersion = "2.2";
	private static final String SvnVersion = "1";

	public static String getCommonSdkVersion() {
		return CommonSdkVersion;
	}

	public static String getSvnVersion() {
		return SvnVersion;
	}
}
