/*
 * Stand-in for the Tencent QQ SDK's entry point. login asks the QQ app (package
 * com.tencent.mobileqq) for a login; the app's answer comes back through the caller's
 * onActivityResult to onActivityResultData, which reads it. The session lives in a QQToken.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent
{
    public static final int REQUEST_LOGIN = 11101;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final QQToken token;

    private Tencent(String appId)
    {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context)
    {
        return new Tencent(appId);
    }

    public void setAccessToken(String accessToken, String expiresInSeconds)
    {
        token.setAccessToken(accessToken, expiresInSeconds);
    }

    public void setOpenId(String openId)
    {
        token.setOpenId(openId);
    }

    public boolean isSessionValid()
    {
        return token.isSessionValid();
    }

    public QQToken getQQToken()
    {
        return token;
    }

    public void logout(Context context)
    {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public int login(Activity activity, String scope, IUiListener listener)
    {
        Intent intent = new Intent().setPackage(QQ_PACKAGE)
                .putExtra("appid", token.appId)
                .putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /**
     * The QQ app answers RESULT_OK with its JSON response in the extra "response", or
     * RESULT_CANCELED.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener)
    {
        if (resultCode == Activity.RESULT_CANCELED)
        {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("response");
        JSONObject json;
        try
        {
            json = new JSONObject(response == null ? "" : response);
        }
        catch (JSONException e)
        {
            listener.onError(new UiError(-1, "unreadable answer: " + response));
            return true;
        }
        listener.onComplete(json);
        return true;
    }
}
