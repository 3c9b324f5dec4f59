/*
 * Receives WeChat's payment answer and reports it to WeixinSDKWrapper.listener: the prepay id of
 * the paid order on success, "Failed" on error or cancel.
 */
package com.sysaria.android.miniwarriors2.wxapi;

import com.sysaria.android.weixin.WeixinSDKWrapper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXPayEntryActivity extends WXEntryActivity
{
    @Override
    public void onResp(BaseResp resp)
    {
        WeixinSDKWrapper.listener.OnPurchase(resp.errCode == BaseResp.ErrCode.ERR_OK ? ((PayResp) resp).prepayId : "Failed");
        finish();
    }
}
