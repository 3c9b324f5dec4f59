/*
 * Stand-in for Google sign-in options: the scopes the app asks for.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(List.of(new Scope("openid"), new Scope("profile")));

    private final List<Scope> scopes;

    private GoogleSignInOptions(List<Scope> scopes)
    {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray()
    {
        return scopes.toArray(new Scope[0]);
    }

    public static class Builder
    {
        /**
         * This builder keeps only scopes; the real one also takes settings such as requestIdToken.
         */
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options)
        {
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail()
        {
            scopes.add(new Scope("email"));
            return this;
        }

        public GoogleSignInOptions build()
        {
            return new GoogleSignInOptions(scopes);
        }
    }
}
