/*
 * Stand-in for the WeChat open SDK's response base: WeChat's error code and the fields it answered.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp
{
    public interface ErrCode
    {
        int ERR_OK = 0;
    }

    public int errCode;

    public void fromBundle(Bundle bundle)
    {
        errCode = bundle.getInt("errCode", -1);
    }
}
