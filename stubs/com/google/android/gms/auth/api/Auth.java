/*
 * Stand-in for Google Play services' Auth API: reads the answer of the sign-in chooser and keeps
 * the chosen account as the one signed in.
 */
package com.google.android.gms.auth.api;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth
{
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi
    {
        public GoogleSignInResult getSignInResultFromIntent(Intent data)
        {
            if (data == null)
            {
                return null;
            }
            String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (name == null || name.isEmpty())
            {
                return new GoogleSignInResult(null);
            }
            GoogleSignInAccount account = new GoogleSignInAccount(name);
            GoogleSignIn.signedInAccount = account;
            return new GoogleSignInResult(account);
        }
    }
}
