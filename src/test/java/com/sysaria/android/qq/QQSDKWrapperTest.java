/*
 * Checks QQSDKWrapper's login path against a simulated QQ app. Login starts QQActivity from the
 * game activity; QQActivity asks the package com.tencent.mobileqq for a result with request code
 * 11101 and the app id; the answer it receives becomes the listener's openid or "Failed". The
 * listener appends to logins, and setUp runs Init again before each test with that test's fresh
 * list, after the game activity is built.
 */
package com.sysaria.android.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sysaria.android.miniwarriors2.TrinitiUnityActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QQSDKWrapperTest
{
    /**
     * Each OnLogin argument in order of arrival.
     */
    private final List<String> logins = new ArrayList<String>();
    private TrinitiUnityActivity game;

    @Before
    public void setUp()
    {
        game = Robolectric.buildActivity(TrinitiUnityActivity.class).setup().get();
        QQSDKWrapper.Init("1105", logins::add);
    }

    /** Logs in through QQActivity and answers as the QQ app would. */
    private void loginAnswered(int resultCode, String response)
    {
        QQSDKWrapper.Login();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(QQActivity.class.getName(), started.getComponent().getClassName());
        QQActivity qq = Robolectric.buildActivity(QQActivity.class, started).setup().get();
        ShadowActivity.IntentForResult toQQ = shadowOf(qq).getNextStartedActivityForResult();
        assertEquals(11101, toQQ.requestCode);
        assertEquals("com.tencent.mobileqq", toQQ.intent.getPackage());
        assertEquals("1105", toQQ.intent.getStringExtra("appid"));
        shadowOf(qq).receiveResult(toQQ.intent, resultCode, new Intent().putExtra("response", response));
        // QQActivity finishes once it has handed the answer on, both on success and on failure.
        assertTrue(qq.isFinishing());
    }

    @Test
    public void loginGivesOpenIdAndKeepsTheSession()
    {
        loginAnswered(Activity.RESULT_OK, "{\"access_token\":\"T\",\"expires_in\":\"7776000\",\"openid\":\"OPEN1\"}");
        assertEquals(List.of("OPEN1"), logins);
        assertTrue(QQSDKWrapper.mTencent.isSessionValid());

        // Drops any started intent left in the queue, so the null below can only mean that the
        // second Login started nothing.
        shadowOf(game).clearNextStartedActivities();
        QQSDKWrapper.Login();
        // With the session still valid, Login starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void cancelledErrorAndIncompleteAnswersGiveFailed()
    {
        // Four kinds of failure: a cancel with no data, text that is not JSON, an empty object,
        // and a token with an expiry but no openid. Each one gives "Failed", in that order.
        loginAnswered(Activity.RESULT_CANCELED, null);
        loginAnswered(Activity.RESULT_OK, "not json");
        loginAnswered(Activity.RESULT_OK, "{}");
        loginAnswered(Activity.RESULT_OK, "{\"access_token\":\"T\",\"expires_in\":\"60\"}");
        assertEquals(List.of("Failed", "Failed", "Failed", "Failed"), logins);
    }
}
