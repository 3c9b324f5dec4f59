/*
 * Checks TrinitiQQAdapter, which asks the QQ app for a login with request code 11101 straight from
 * the game activity. The game's onActivityResult hands the answer to the adapter's listener, and
 * the result reaches Unity. It is read back from the last line logged under the UnityPlayer tag,
 * formatted as object.method(param). The tests also cover logout followed by a new init, and the
 * check for the QQ app's package.
 */
package com.sysaria.android.qqplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sysaria.android.miniwarriors2.TrinitiUnityActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrinitiQQAdapterTest
{
    private TrinitiUnityActivity game;

    @Before
    public void setUp()
    {
        game = Robolectric.buildActivity(TrinitiUnityActivity.class).setup().get();
    }

    /** Logs in and answers as the QQ app would; returns the app id asked for and what Unity got. */
    private String[] loginAnswered(int resultCode, String response)
    {
        TrinitiQQAdapter.login("all");
        ShadowActivity.IntentForResult toQQ = shadowOf(game).getNextStartedActivityForResult();
        // The request is started on the game itself, not on a separate activity, so this code is
        // what TrinitiUnityActivity forwards to Tencent.
        assertEquals(11101, toQQ.requestCode);
        shadowOf(game).receiveResult(toQQ.intent, resultCode, new Intent().putExtra("response", response));
        // Only the last UnityPlayer line matters: it is the message sent for this answer. Index 0
        // of the result is the app id asked for and index 1 is that message.
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("UnityPlayer");
        return new String[] {toQQ.intent.getStringExtra("appid"), unity.get(unity.size() - 1).msg};
    }

    @Test
    public void loginSendsTheResponseToUnity()
    {
        TrinitiQQAdapter.init(game, "1105");
        String[] sent = loginAnswered(Activity.RESULT_OK, "{\"openid\":\"OPEN1\"}");
        // On success the raw response is passed through as the parameter, giving
        // QQLoginCallback({"openid":"OPEN1"}).
        assertEquals("QQLoginGameobject.QQLoginCallback({\"openid\":\"OPEN1\"})", sent[1]);
        // Both a cancel and a non-JSON answer reach Unity as an empty parameter,
        // QQLoginCallback().
        assertEquals("QQLoginGameobject.QQLoginCallback()", loginAnswered(Activity.RESULT_CANCELED, null)[1]);
        assertEquals("QQLoginGameobject.QQLoginCallback()", loginAnswered(Activity.RESULT_OK, "not json")[1]);
    }

    @Test
    public void logoutDropsTheInstanceSoInitTakesTheNewAppId()
    {
        TrinitiQQAdapter.init(game, "1105");
        TrinitiQQAdapter.logout();
        TrinitiQQAdapter.init(game, "2206");
        // After logout, the second init's app id 2206 is the one sent in the login request.
        assertEquals("2206", loginAnswered(Activity.RESULT_CANCELED, null)[0]);
    }

    @Test
    public void qqAppIsFoundOnlyWhenInstalled()
    {
        // The simulated package manager starts with no com.tencent.mobileqq, so the check fails
        // until it is installed.
        assertFalse(TrinitiQQAdapter.isQQAppInstalled(game));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(game.getPackageManager()).installPackage(qq);
        assertTrue(TrinitiQQAdapter.isQQAppInstalled(game));
    }
}
