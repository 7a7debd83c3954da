/*
 * Holds the game's callback so platform code can send every result back through one object.
 */
package com.obvifen.commonsdk;

/**
 * 平台与游戏之间的连接层，持有游戏的回调
 */
public class BinderLayer {

	public ICommonCallback callback;

	public BinderLayer(ICommonCallback callback) {
		this.callback = callback;
	}
}
