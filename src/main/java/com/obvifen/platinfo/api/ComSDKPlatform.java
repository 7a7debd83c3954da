/*
 * Adapts the common SDK's abstract platform interface to LenovoGameApi. Building the object runs
 * doinit, which reads AppID and AppKey through QdPlatInfo and initialises the Lenovo SDK. Login,
 * payment, logout and quit pass through to the Lenovo API or answer directly, and report their
 * outcomes through binder.callback.commonCallFunc as integer codes. Most other lifecycle hooks
 * only defer to the superclass. appId, appKey and mContext are set during initialisation and
 * reused later, so doinit must have run before doopenPay.
 */
package com.obvifen.platinfo.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.QdPlatInfo;

import java.util.Map;

public class ComSDKPlatform extends ComSDKAbstract {

	
	private static final String TAG = ComSDKPlatform.class.getName();

	// 平台SDK所需参数
	private String appId;
	private String appKey;
	
	/**
	 * Set by doinit and cleared by doexit, which is also the only place here that reads it.
	 */
	boolean hasInit = false;
	
	Activity mContext;


	public ComSDKPlatform(Activity context, BinderLayer binder) {
		this.mContext = context;
		// binder is assigned before doinit so that every later SDK result, all sent through
		// binder.callback, has a target.
		this.binder = binder;
		this.doinit(context);
	}
	
	
	
	// sdk初始化
	@Override
	public void doinit(Activity context) {
		super.doinit(context);
		
		hasInit = true;

		// 从自定义参数中获取配置信息
		appId = QdPlatInfo.getInstance().getPlatInfoValue("AppID");
		appKey = QdPlatInfo.getInstance().getPlatInfoValue("AppKey");

		if (null != appId && 0 != appId.trim().length() && null != appKey && 0 == appKey.trim().length()) {
		}
		// Passes mContext rather than the context argument; when reached from the constructor they
		// are the same Activity.
		LenovoGameApi.doInit(mContext,appId);
		
	}

	@Override
	public void doopenLogin(ICommonCallback callback) {
		super.doopenLogin(callback);		
	}

	@Override
	public void doOpenCommonLogin(ICommonCallback callback) {
		super.doOpenCommonLogin(callback);
		// The result arrives asynchronously: on success the token stData goes in a Bundle under
		// "st", with sdkversion "2.2", as code 115; on failure code 111 is sent with no data.
		LenovoGameApi.doAutoLogin(mContext, new IAuthResult() {
			@Override
			public void onFinished(boolean ret, String stData) {				
				// 登录成功 
					if(ret) {							
						Bundle data = new Bundle();
						data.putString("st", stData);
						data.putString("sdkversion", "2.2");
		
						binder.callback.commonCallFunc(
							115,
							0, "", data);
					}
					// 登录失败
					else{
						binder.callback.commonCallFunc(
							111,
							0, "", null);
					}
			} 
		});	
	}
	
	@Override
	public void doopenLoginExtra(int type, ICommonCallback callback) {
		super.doopenLoginExtra(type, callback);		
	}
	
	@Override
	public void dologin(Map<String, Object> param) {
		super.dologin(param);
	}

	@Override
	public void doopenPay(Map<String, Object> param, ICommonCallback callback) {
		// Expects param to hold comsdkPayExt1 and price whose toString is an integer, such as "6".
		// A missing key throws NullPointerException and a non-numeric value throws
		// NumberFormatException, both before any request is built.
		super.doopenPay(param, callback);
		
		// 付费点cid
		int waresid = Integer.parseInt(param.get("comsdkPayExt1").toString());
		//交易号
		String commPayNo = (String) param.get("comsdkOrder");
		
		// 服务器设置的价格
		int price = Integer.parseInt(param.get("price").toString());
			
		GamePayRequest payRequest = new GamePayRequest();
		payRequest.addParam("notifyurl", "");
		payRequest.addParam("appid", appId);
		payRequest.addParam("waresid", waresid);
		payRequest.addParam("exorderno", commPayNo);
		payRequest.addParam("price", price);
		payRequest.addParam("cpprivateinfo", "123456");
		
		Log.i("doopenPay", "appid:" + appId);
		Log.i("doopenPay", "waresid:" + waresid);
		Log.i("doopenPay", "exorderno:" + commPayNo);
		Log.i("doopenPay", "price:" + price);
		

		// Maps the SDK result to common codes after a short toast: 1001 becomes 1000, 1003 becomes
		// 1001, and any other value, such as 1002, becomes 1002. signValue and resultInfo are not
		// forwarded.
		LenovoGameApi.doPay(mContext, appKey, payRequest, new IPayResult() {
			public void onPayResult(int resultCode, String signValue,
					String resultInfo) {
				if (1001 == resultCode) {
					Toast.makeText(mContext, "充值成功", Toast.LENGTH_SHORT)
							.show();
					binder.callback.commonCallFunc(
							1000, 0, "", null);
				} else if (1003 == resultCode) {
					Toast.makeText(mContext, "充值取消", Toast.LENGTH_SHORT)
							.show();
					binder.callback.commonCallFunc(
							1001, 0, "", null);
				} else {
					Toast.makeText(mContext, "充值失败", Toast.LENGTH_SHORT)
							.show();
					binder.callback.commonCallFunc(
							1002, 0, "", null);
				}
			}
		});
	}

	@Override
	public void dologout(String loginInfo, ICommonCallback callback) {
		// Reports code 120 straight after the superclass call, without calling the Lenovo API.
		super.dologout(loginInfo, callback);
		
		//返回登出成功
		binder.callback.commonCallFunc(
				120,
				0, "", null);
	}

	/**
	 * Returns a fixed 0 whatever loginInfo holds.
	 */
	@Override
	public int dogetLoginState(String loginInfo) {
		//需要此接口需要自行实现代码
		return 0;
	}

	/**
	 * Returns null for any loginInfo.
	 */
	@Override
	public String dogetError(String loginInfo) {
		//需要此接口需要自行实现代码
		return null;
	}

	@Override
	public void doexit() {
		
		super.doexit();
		
		// Only clears the flag; no Lenovo SDK call is made on exit.
		if(hasInit) {
			
			hasInit = false;
		}
	}

	@Override
	public void doonResume() {
		super.doonResume();

	}

	@Override
	public void doonPause() {
		super.doonPause();
	}

	@Override
	public void doonDestroy() {
		super.doonDestroy();
	}

	@Override
	public void doonActivityResult(int requestCode, int resultCode, Intent data) {
		super.doonActivityResult(requestCode, resultCode, data);	
	}	
		

	@Override
	public void dodoSdkQuit(Runnable slot) {
		// Sends code 142 once the quit flow finishes, whatever ret and data are, and does not call
		// the superclass method.
		LenovoGameApi.doQuit(mContext, new IAuthResult() {
            @Override
            public void onFinished(boolean ret, String data) {
            	binder.callback.commonCallFunc(142, 0, "",null);                        
            }
        });		
	}	
	
}
