/*
 * Stand-in for the WeChat open SDK's login request and its answer.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth
{
    public static final int TYPE = 1;

    public static class Req extends BaseReq
    {
        public String scope;
        public String state;

        @Override
        public int getType()
        {
            return TYPE;
        }

        /**
         * Writes bare keys and has no checkArgs, unlike the WeChat SDK, which uses prefixed keys
         * and checks scope.
         */
        @Override
        public void toBundle(Bundle bundle)
        {
            bundle.putString("scope", scope);
            bundle.putString("state", state);
        }
    }

    public static class Resp extends BaseResp
    {
        public String code;
        public String state;

        @Override
        public void fromBundle(Bundle bundle)
        {
            super.fromBundle(bundle);
            code = bundle.getString("code");
            state = bundle.getString("state");
        }
    }
}
