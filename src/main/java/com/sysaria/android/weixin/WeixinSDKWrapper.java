/*
 * Static bridge from Unity to the Tencent open SDK's IWXAPI. Init creates and registers the API
 * object, and Login and Purchase each send one request through it. Neither method calls the stored
 * listener; they only send requests. Init must run first, or api is null.
 */
package com.sysaria.android.weixin;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinSDKWrapper
{
	private static String TAG = "WeixinSDKWrapper";
	
	public static WeixinListener listener;
	public static IWXAPI api;
      
    public static void Init(String appid, WeixinListener listener)
    {
        Log.i(TAG,"WeixinSDKWrapper Init!");
        
        WeixinSDKWrapper.listener = listener;
        
        // The last argument tells the factory to check the app signature.
        api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, appid, true);

    	api.registerApp(appid);
    }
    
    public static void Login()
    {
        Log.i(TAG,"WeixinSDKWrapper Login!");
        
        // Sends an auth request for the snsapi_userinfo scope with the fixed state "triniti". The
        // call returns at once and no result is delivered here.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "triniti";
        api.sendReq(req);
    }
    
    /**
     * param must be a JSON object with the keys appid, partnerid, prepayid, noncestr, timestamp
     * and sign. A missing key or malformed JSON throws JSONException, which is printed, and no
     * payment request is sent. packageValue is fixed rather than read from param.
     */
    public static void Purchase(String param)
    {
        Log.i(TAG,"WeixinSDKWrapper Purchase!");
        
        try
        {
        	JSONObject jsonObject = new JSONObject(param);
        	PayReq req = new PayReq();
        	req.appId = jsonObject.getString("appid");
        	req.partnerId = jsonObject.getString("partnerid");
        	req.prepayId = jsonObject.getString("prepayid");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = jsonObject.getString("noncestr");
        	req.timeStamp = jsonObject.getString("timestamp");
        	req.sign = jsonObject.getString("sign");
        	api.sendReq(req);
        }
        catch (JSONException e)
        {
			e.printStackTrace();
		}
    }

}
