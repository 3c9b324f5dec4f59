/*
 * Receives QQ login results: an id on success, "Failed" otherwise.
 */
package com.sysaria.android.qq;

public interface QQListener
{
    public void OnLogin(String qqid);
}
