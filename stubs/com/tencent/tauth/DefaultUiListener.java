/*
 * Stand-in for the Tencent QQ SDK's listener base class; every answer is ignored unless overridden.
 */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener
{
    public void onComplete(Object response) {}
    public void onError(UiError e) {}
    public void onCancel() {}
    public void onWarning(int code) {}
}
