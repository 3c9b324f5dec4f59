/*
 * Checks WeixinSDKWrapper's login and purchase. Each request is an activity the game starts for
 * package com.tencent.mm, with the request's fields as extras. The answer is played back by
 * building WXEntryActivity or WXPayEntryActivity with those fields plus errCode and code. The
 * listener appends "login ..." or "purchase ..." to answers in order; setUp builds the game
 * activity before Init.
 */
package com.sysaria.android.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sysaria.android.miniwarriors2.TrinitiUnityActivity;
import com.sysaria.android.miniwarriors2.wxapi.WXEntryActivity;
import com.sysaria.android.miniwarriors2.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeixinSDKWrapperTest
{
    private final List<String> answers = new ArrayList<String>();
    private TrinitiUnityActivity game;

    @Before
    public void setUp()
    {
        game = Robolectric.buildActivity(TrinitiUnityActivity.class).setup().get();
        WeixinSDKWrapper.Init("wx01", new WeixinListener()
        {
            public void OnLogin(String weixinid) { answers.add("login " + weixinid); }
            public void OnPurchase(String orderNo) { answers.add("purchase " + orderNo); }
        });
    }

    /** Answers the request sent to WeChat as WeChat would: its fields back with the error code. */
    private Activity answer(Class<? extends Activity> entry, Intent request, int errCode)
    {
        // Copying the request's extras lets handleIntent read a full answer; code C0DE is what a
        // successful login returns, and errCode 0 means success.
        Intent answer = new Intent(game, entry).putExtras(request).putExtra("errCode", errCode).putExtra("code", "C0DE");
        return Robolectric.buildActivity(entry, answer).setup().get();
    }

    @Test
    public void loginGivesTheCodeOrFailed()
    {
        WeixinSDKWrapper.Login();
        Intent request = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals("wx01", request.getStringExtra("appid"));
        // The login asks for scope snsapi_userinfo with state triniti.
        assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
        assertEquals("triniti", request.getStringExtra("state"));
        // Error code 0 gives the code, and the entry activity finishes; -2 gives "Failed".
        assertTrue(answer(WXEntryActivity.class, request, 0).isFinishing());
        answer(WXEntryActivity.class, request, -2);
        assertEquals(List.of("login C0DE", "login Failed"), answers);

        // An intent with no answer makes the entry activity finish at once without calling the
        // listener, so the count stays at 2.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
        assertEquals(2, answers.size());
    }

    @Test
    public void purchaseSendsThePayReqAndGivesThePaidOrder()
    {
        WeixinSDKWrapper.Purchase("{\"appid\":\"wx01\",\"partnerid\":\"P1\",\"prepayid\":\"WX42\",\"noncestr\":\"N\",\"timestamp\":\"1700000000\",\"sign\":\"S\"}");
        Intent request = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        // Six fields come from the JSON's keys; packageValue is always Sign=WXPay, whatever the
        // JSON holds.
        assertEquals("wx01 P1 WX42 Sign=WXPay N 1700000000 S", String.join(" ", request.getStringExtra("appId"),
                request.getStringExtra("partnerId"), request.getStringExtra("prepayId"), request.getStringExtra("packageValue"),
                request.getStringExtra("nonceStr"), request.getStringExtra("timeStamp"), request.getStringExtra("sign")));
        // Success reports the prepayid sent, WX42; error code -1 reports "Failed".
        answer(WXPayEntryActivity.class, request, 0);
        answer(WXPayEntryActivity.class, request, -1);
        assertEquals(List.of("purchase WX42", "purchase Failed"), answers);
    }

    @Test
    public void purchaseWithAMissingKeySendsNothing()
    {
        // Without sign, or with text that is not JSON, Purchase starts no request, so the queue
        // stays empty.
        WeixinSDKWrapper.Purchase("{\"appid\":\"wx01\",\"partnerid\":\"P1\",\"prepayid\":\"WX42\",\"noncestr\":\"N\",\"timestamp\":\"1700000000\"}");
        WeixinSDKWrapper.Purchase("not json");
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
