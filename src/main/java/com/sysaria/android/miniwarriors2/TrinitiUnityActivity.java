/*
 * The game's activity. It becomes UnityPlayer.currentActivity when created, hands plug-in results
 * on to Unity game objects, and passes the QQ app's login answer to TrinitiQQAdapter's listener.
 */
package com.sysaria.android.miniwarriors2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysaria.android.qqplugin.TrinitiQQAdapter;
import com.tencent.tauth.Tencent;
import com.unity3d.player.UnityPlayer;

public class TrinitiUnityActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    public static void UnityObjectCallback(String gameObject, String method, String param)
    {
        UnityPlayer.UnitySendMessage(gameObject, method, param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Tencent SDK login request code
        if (requestCode == 11101)
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, TrinitiQQAdapter.loginListener);
        }
    }
}
