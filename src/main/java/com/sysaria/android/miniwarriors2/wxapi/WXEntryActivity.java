/*
 * Receives WeChat's login answer and reports it to WeixinSDKWrapper.listener: the auth code on
 * success, "Failed" on error or cancel.
 */
package com.sysaria.android.miniwarriors2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysaria.android.weixin.WeixinSDKWrapper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launching intent goes through the same path as a relaunch, so both are handled
        // alike.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest answer for any later reads.
        setIntent(intent);
        // A false result means the intent carries no WeChat answer: the activity finishes without
        // calling the listener, so an empty intent adds no answer.
        if (!WeixinSDKWrapper.api.handleIntent(intent, this))
        {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp)
    {
        // The cast is made only on ERR_OK; an error code such as -2 gives "Failed" and needs no
        // response fields.
        WeixinSDKWrapper.listener.OnLogin(resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "Failed");
        finish();
    }
}
