/*
 * Stand-in for the result of an interactive Google sign-in: the chosen account, or none.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult
{
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account)
    {
        this.account = account;
    }

    public boolean isSuccess()
    {
        return account != null;
    }

    public String getStatus()
    {
        return isSuccess() ? "SUCCESS" : "NO_ACCOUNT_CHOSEN";
    }

    public GoogleSignInAccount getSignInAccount()
    {
        return account;
    }
}
