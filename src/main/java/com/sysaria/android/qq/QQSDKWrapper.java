/*
 * Holds the static Tencent instance and the result listener that QQActivity reads, so Init must
 * run before Login. Login opens QQActivity only when the stored session is not valid; otherwise it
 * returns without calling the listener.
 */
package com.sysaria.android.qq;

import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.Tencent;
import com.unity3d.player.UnityPlayer;

public class QQSDKWrapper
{
	private static String TAG = "QQSDKWrapper";
	
	public static QQListener listener;
	public static Tencent mTencent;
      
    public static void Init(String appid, QQListener listener)
    {
        Log.i(TAG,"QQSDKWrapper Init!");
        
        QQSDKWrapper.listener = listener;
        mTencent = Tencent.createInstance(appid, UnityPlayer.currentActivity);
    }
    
    public static void Login()
    {
        Log.i(TAG,"QQSDKWrapper Login!");
        
        if(!mTencent.isSessionValid())
        {
            Intent intent= new Intent(UnityPlayer.currentActivity, QQActivity.class);
            UnityPlayer.currentActivity.startActivity(intent);
        }
    }
}
