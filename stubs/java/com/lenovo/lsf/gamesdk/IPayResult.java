/*
 * Stand-in for the channel SDK's billing result callback, which no package registry serves.
 * Only the member that this project calls.
 */
package com.lenovo.lsf.gamesdk;

public interface IPayResult {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
