package com.sysaria.android.weixin;

public interface WeixinListener
{
    public void OnLogin(String weixinid);
    public void OnPurchase(String orderNo);
}
