/*
 * Stand-in for the Tencent QQ SDK's session token: app id, access token, its expiry and open id.
 */
package com.tencent.connect.auth;

public class QQToken
{
    public final String appId;
    String accessToken;
    long expiresAt;
    String openId;

    public QQToken(String appId)
    {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds)
    {
        this.accessToken = accessToken;
        expiresAt = accessToken == null ? 0 : System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    public void setOpenId(String openId)
    {
        this.openId = openId;
    }

    public String getOpenId()
    {
        return openId;
    }

    public boolean isSessionValid()
    {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }
}
