/*
 * Stand-in for a Google account signed in to the app, made from the device account's name: the
 * id is derived from that name, the display name is its part before '@', and there is no photo.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInAccount
{
    private final String email;

    public GoogleSignInAccount(String email)
    {
        this.email = email;
    }

    public String getEmail()
    {
        return email;
    }

    public String getId()
    {
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getDisplayName()
    {
        return email.split("@")[0];
    }

    public Uri getPhotoUrl()
    {
        return null;
    }
}
