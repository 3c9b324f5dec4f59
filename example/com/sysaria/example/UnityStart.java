/*
 * The start: plays Unity's part under Robolectric. It starts the game's activity, calls each
 * wrapper as Unity's scripts would, answers for the QQ app, WeChat and the account chooser, and
 * prints every callback (the listeners' lines, and the log lines of UnityPlayer and MobclickAgent).
 */
package com.sysaria.example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sysaria.android.miniwarriors2.TrinitiUnityActivity;
import com.sysaria.android.miniwarriors2.wxapi.WXEntryActivity;
import com.sysaria.android.miniwarriors2.wxapi.WXPayEntryActivity;
import com.sysaria.android.qq.QQActivity;
import com.sysaria.android.qq.QQSDKWrapper;
import com.sysaria.android.qqplugin.TrinitiQQAdapter;
import com.sysaria.android.um.UMWrapper;
import com.sysaria.android.weixin.WeixinListener;
import com.sysaria.android.weixin.WeixinSDKWrapper;
import com.sysaria.googleplay.account.GooglePlayAccount;
import com.sysaria.googleplay.account.GooglePlayAccountActivity;
import com.sysaria.googleplay.account.GooglePlayAccountListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs under Robolectric, so the activities, the package manager, the log and the activity results
 * below are all simulated in one process, and every step runs in the order written.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart
{
    /**
     * The JSON the QQ app returns under the "response" extra; both QQ listeners read it, and
     * QQSDKWrapper's listener gets its openid, so the line printed is QQListener.OnLogin(OPEN1).
     */
    private static final String QQ_ANSWER = "{\"access_token\":\"T0KEN\",\"expires_in\":\"7776000\",\"openid\":\"OPEN1\"}";

    /** The QQ app's answer to the login that the activity asked it for. */
    private static void answerQQ(Activity activity)
    {
        // Takes the request this activity started for a result; receiveResult then calls the
        // activity's onActivityResult with that request's code, so the game activity's check for
        // 11101 passes and Tencent gets the answer.
        ShadowActivity.IntentForResult toQQ = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent().putExtra("response", QQ_ANSWER));
    }

    /** WeChat's answer: the request's fields back to the app's entry activity, with success. */
    private static void answerWeChat(Activity game, Class<? extends Activity> entry)
    {
        // Each request meant for WeChat is a started activity of the game, in the order the
        // wrapper sent them, so this must follow the matching Login or Purchase call.
        Intent request = shadowOf(game).getNextStartedActivity();
        // The request's extras go back with errCode 0 and code C0DE; building the entry activity
        // runs handleIntent and then onResp, so login prints WeixinListener.OnLogin(C0DE) and the
        // purchase prints WeixinListener.OnPurchase(WX42), the prepayid sent.
        Robolectric.buildActivity(entry, new Intent(game, entry).putExtras(request).putExtra("errCode", 0).putExtra("code", "C0DE")).setup();
    }

    @Test
    public void start()
    {
        // Set before the game activity is built, so that every later log line is echoed to the
        // console as it is written.
        ShadowLog.stream = System.out;
        // This comes first: onCreate makes the activity UnityPlayer.currentActivity, and the
        // intents the wrappers start are read from its shadow below.
        TrinitiUnityActivity game = Robolectric.buildActivity(TrinitiUnityActivity.class).setup().get();

        QQSDKWrapper.Init("1105", id -> System.out.println("QQListener.OnLogin(" + id + ")"));
        QQSDKWrapper.Login();
        // QQSDKWrapper's login goes through QQActivity: Login starts it from the game, building it
        // with that intent makes it ask the QQ app for a result, and answerQQ answers on
        // QQActivity.
        answerQQ(Robolectric.buildActivity(QQActivity.class, shadowOf(game).getNextStartedActivity()).setup().get());

        TrinitiQQAdapter.init(game, "1105");
        // Prints false, since no package com.tencent.mobileqq is installed on the simulated
        // device.
        System.out.println("isQQAppInstalled: " + TrinitiQQAdapter.isQQAppInstalled(game));
        TrinitiQQAdapter.login("all");
        // The adapter asks the QQ app straight from the game, so the answer goes to the game's
        // onActivityResult.
        answerQQ(game);
        TrinitiQQAdapter.logout();

        WeixinSDKWrapper.Init("wx01", new WeixinListener()
        {
            public void OnLogin(String weixinid) { System.out.println("WeixinListener.OnLogin(" + weixinid + ")"); }
            public void OnPurchase(String orderNo) { System.out.println("WeixinListener.OnPurchase(" + orderNo + ")"); }
        });
        WeixinSDKWrapper.Login();
        answerWeChat(game, WXEntryActivity.class);
        // All six keys must be present; with one missing, nothing is started and answerWeChat
        // below would find no request.
        WeixinSDKWrapper.Purchase("{\"appid\":\"wx01\",\"partnerid\":\"P1\",\"prepayid\":\"WX42\",\"noncestr\":\"N\",\"timestamp\":\"1700000000\",\"sign\":\"S\"}");
        answerWeChat(game, WXPayEntryActivity.class);

        UMWrapper.Initialize("5f0key", "googleplay");
        // Logged under the MobclickAgent tag as "5f0key/googleplay shop {item=sword, price=30}".
        UMWrapper.SendEvent("shop", "{\"item\":\"sword\",\"price\":\"30\"}");
        UMWrapper.StartLevel("1");
        UMWrapper.FinishLevel("1");
        UMWrapper.FailLevel("2");

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // With this package present, the availability check passes and Login starts the sign-in
        // activity instead of showing an error dialog and reporting a failure.
        shadowOf(game.getPackageManager()).installPackage(gms);
        GooglePlayAccount.instance().Initialize("client-1", new GooglePlayAccountListener()
        {
            public void OnLoginSuccess(String id, String displayName, String photoUrl) { System.out.println("OnLoginSuccess(" + id + ", " + displayName + ", " + photoUrl + ")"); }
            public void OnLoginFailure() { System.out.println("OnLoginFailure()"); }
            public void OnLogout() { System.out.println("OnLogout()"); }
        });
        GooglePlayAccount.instance().Login();
        // No account is kept yet, so the sign-in activity starts the account chooser instead of
        // signing in silently.
        GooglePlayAccountActivity signIn = Robolectric.buildActivity(GooglePlayAccountActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(signIn).getNextStartedActivityForResult();
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        // Prints OnLogout() and clears the kept account, so the next Login goes through the
        // chooser again.
        GooglePlayAccount.instance().Logout();
    }
}
