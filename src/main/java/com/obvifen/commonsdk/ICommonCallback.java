/*
 * One method carries every result to the game: code says which event, with state, message and
 * optional data.
 */
package com.obvifen.commonsdk;

import android.os.Bundle;

/**
 * 游戏实现的回调，SDK通过它把登录、支付、登出、退出的结果返回给游戏
 */
public interface ICommonCallback {
	void commonCallFunc(int code, int state, String msg, Bundle data);
}
