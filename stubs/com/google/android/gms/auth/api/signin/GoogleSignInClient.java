/*
 * Stand-in for Google Play services' sign-in client. A silent sign-in gives the kept account; the
 * interactive one asks the device for a com.google account through AccountManager's chooser.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options)
    {
        this.options = options;
    }

    public GoogleSignInOptions getApiOptions()
    {
        return options;
    }

    public Task<GoogleSignInAccount> silentSignIn()
    {
        GoogleSignInAccount account = GoogleSignIn.signedInAccount;
        return new Task<>(account, account == null ? new ApiException(ConnectionResult.SIGN_IN_REQUIRED) : null);
    }

    public Intent getSignInIntent()
    {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    public Task<Void> signOut()
    {
        GoogleSignIn.signedInAccount = null;
        return new Task<>(null, null);
    }

    public Task<Void> revokeAccess()
    {
        return signOut();
    }
}
