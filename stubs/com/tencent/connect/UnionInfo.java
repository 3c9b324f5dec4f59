/*
 * Stand-in for the Tencent QQ SDK's union id request; it answers from the token's open id, as no
 * QQ service is here.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionInfo
{
    private final QQToken token;

    public UnionInfo(Context context, QQToken token)
    {
        this.token = token;
    }

    public void getUnionId(IUiListener listener)
    {
        if (!token.isSessionValid())
        {
            listener.onError(new UiError(-1, "not logged in"));
            return;
        }
        try
        {
            listener.onComplete(new JSONObject().put("unionid", token.getOpenId()));
        }
        catch (JSONException e)
        {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
