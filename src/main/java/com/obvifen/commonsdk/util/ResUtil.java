/*
 * Looks up resource ids by name and type in the app's own package through getIdentifier, which
 * gives 0 when no resource of that name and type exists. A caller that passes that 0 on, for
 * example to findViewById, gets nothing back rather than an error at this point.
 */
package com.obvifen.commonsdk.util;

import android.content.Context;

/**
 * 按名字查找应用包里的资源id
 */
public class ResUtil {

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
