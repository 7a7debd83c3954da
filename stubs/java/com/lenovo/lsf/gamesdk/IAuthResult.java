/*
 * Stand-in for the channel SDK's sign-in result callback, which no package registry serves.
 * Only the member that this project calls.
 */
package com.lenovo.lsf.gamesdk;

public interface IAuthResult {
	void onFinished(boolean ret, String data);
}
