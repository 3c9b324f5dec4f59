/*
 * Receives Google Play sign-in results; Unity implements it.
 */
package com.sysaria.googleplay.account;

public interface GooglePlayAccountListener
{
    public void OnLoginSuccess(String id, String displayName, String photoUrl);
    public void OnLoginFailure();
    public void OnLogout();
}
