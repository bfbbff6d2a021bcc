/*
 * Stand-in for Google Play services' Auth entry point, which no registry here serves. Part of the
 * in-memory Google Play services stand-in under stubs/ (see README.md): only the members that the
 * game calls.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
