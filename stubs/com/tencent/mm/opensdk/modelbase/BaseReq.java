/*
 * Stand-in for the WeChat open SDK's request base: a request type and the fields sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq
{
    public abstract int getType();

    public abstract void toBundle(Bundle bundle);
}
