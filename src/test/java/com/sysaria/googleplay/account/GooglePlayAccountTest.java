/*
 * Checks GooglePlayAccount's sign-in flow. Login first checks for the com.google.android.gms
 * package on the game activity: if it is missing, an error dialog shows and OnLoginFailure
 * follows. If it is present, GooglePlayAccountActivity starts; it signs in silently when
 * GoogleSignIn.signedInAccount holds an account, and otherwise starts the account chooser and
 * reports the pick. Results gather as "id name [photo]".
 */
package com.sysaria.googleplay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sysaria.android.miniwarriors2.TrinitiUnityActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayAccountTest
{
    private final List<String> results = new ArrayList<String>();
    private TrinitiUnityActivity game;

    @Before
    public void setUp()
    {
        // The kept account is static and would carry over between tests, so it is cleared before
        // anything reads it.
        GoogleSignIn.signedInAccount = null;
        game = Robolectric.buildActivity(TrinitiUnityActivity.class).setup().get();
        GooglePlayAccount.instance().Initialize("client-1", new GooglePlayAccountListener()
        {
            public void OnLoginSuccess(String id, String displayName, String photoUrl) { results.add(id + " " + displayName + " [" + photoUrl + "]"); }
            public void OnLoginFailure() { results.add("failure"); }
            public void OnLogout() { results.add("logout"); }
        });
    }

    private GooglePlayAccountActivity loginWithPlayServices()
    {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing this package makes the availability check pass; without it Login never starts
        // the sign-in activity.
        shadowOf(game.getPackageManager()).installPackage(gms);
        GooglePlayAccount.instance().Login();
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(GooglePlayAccountActivity.class, started).setup().get();
    }

    private static String id(String email)
    {
        // The same name-based UUID the account gives as its id; for these ASCII addresses the
        // default charset and UTF-8 yield the same bytes.
        return UUID.nameUUIDFromBytes(email.getBytes()).toString();
    }

    @Test
    public void loginWithoutPlayServicesPromptsAndFails()
    {
        GooglePlayAccount.instance().Login();
        // Without Play services, nothing starts; the error dialog shows and the listener gets one
        // failure.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("failure"), results);
    }

    @Test
    public void keptAccountSignsInSilently()
    {
        GoogleSignIn.signedInAccount = new GoogleSignInAccount("ann@example.com");
        assertTrue(loginWithPlayServices().isFinishing());
        // A kept account signs in silently and the activity finishes. The name is the part before
        // '@', and the photo is empty.
        assertEquals(List.of(id("ann@example.com") + " ann []"), results);
    }

    @Test
    public void pickedDeviceAccountSignsInDirectly()
    {
        GoogleSignIn.signedInAccount = new GoogleSignInAccount("ann@example.com");
        GooglePlayAccountActivity signIn = loginWithPlayServices();
        Account ann = new Account("ann@example.com", "com.google");
        shadowOf(AccountManager.get(signIn)).addAccount(ann);
        // The activity has already signed ann in silently; picking her from the device's accounts
        // signs her in again, which gives two equal entries.
        signIn.doRequestAccounts(ann);
        ShadowActivity.IntentForResult picker = shadowOf(signIn).getNextStartedActivityForResult();
        shadowOf(signIn).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ann.name));
        assertEquals(List.of(id(ann.name) + " ann []", id(ann.name) + " ann []"), results);
    }

    @Test
    public void withoutAccountTheChoiceDecides()
    {
        GooglePlayAccountActivity signIn = loginWithPlayServices();
        ShadowActivity.IntentForResult chooser = shadowOf(signIn).getNextStartedActivityForResult();
        // The chosen account becomes the kept one, so the next sign-in needs no chooser.
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "bob@example.com"));
        assertTrue(signIn.isFinishing());

        shadowOf(game).clearNextStartedActivities();
        // Built without an intent, this activity now finds bob kept and signs in silently, which
        // adds the second bob entry without any chooser.
        signIn = Robolectric.buildActivity(GooglePlayAccountActivity.class).setup().get();
        assertNull(shadowOf(signIn).getNextStartedActivityForResult());
        // Gives "logout" and clears the kept account, so the next activity opens the chooser
        // again.
        GooglePlayAccount.instance().Logout();
        signIn = Robolectric.buildActivity(GooglePlayAccountActivity.class).setup().get();
        chooser = shadowOf(signIn).getNextStartedActivityForResult();
        // A cancel with no data gives "failure".
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(id("bob@example.com") + " bob []", id("bob@example.com") + " bob []", "logout", "failure"), results);
    }
}
