/*
 * Stand-in for Google Play services' sign-in entry point. It keeps the account signed in to the
 * app, as Play services do on the device.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

public class GoogleSignIn
{
    public static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context)
    {
        return signedInAccount;
    }

    /** The stand-in has no consent step: a signed-in account holds every scope. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes)
    {
        return account != null;
    }
}
