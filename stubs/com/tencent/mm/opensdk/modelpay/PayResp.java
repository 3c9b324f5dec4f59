/*
 * Stand-in for the WeChat open SDK's payment answer.
 */
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp
{
    public String prepayId;

    @Override
    public void fromBundle(Bundle bundle)
    {
        super.fromBundle(bundle);
        prepayId = bundle.getString("prepayId");
    }
}
