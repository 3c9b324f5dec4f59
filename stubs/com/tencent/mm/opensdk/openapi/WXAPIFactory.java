/*
 * Stand-in for the WeChat open SDK's factory. Its API sends each request to the WeChat app
 * (package com.tencent.mm) as an Intent holding the request's type and fields, and reads WeChat's
 * answer Intent, which carries the type back with errCode and the answered fields, into the
 * matching response.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory
{
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature)
    {
        return new IWXAPI()
        {
            private String registeredAppId;

            public boolean registerApp(String id)
            {
                registeredAppId = id;
                return true;
            }

            public boolean sendReq(BaseReq req)
            {
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                bundle.putInt("type", req.getType());
                bundle.putString("appid", registeredAppId == null ? appId : registeredAppId);
                context.startActivity(new Intent().setPackage(WEIXIN_PACKAGE).putExtras(bundle));
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
            {
                Bundle bundle = intent == null ? null : intent.getExtras();
                int type = bundle == null ? 0 : bundle.getInt("type");
                BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp() : type == PayReq.TYPE ? new PayResp() : null;
                if (resp == null)
                {
                    return false;
                }
                resp.fromBundle(bundle);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
