/*
 * Stand-in for Google Play services' permission scope.
 */
package com.google.android.gms.common.api;

public class Scope
{
    public final String uri;

    public Scope(String uri)
    {
        this.uri = uri;
    }
}
