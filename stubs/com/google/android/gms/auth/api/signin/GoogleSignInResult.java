/*
 * Stand-in for Google Play services' sign-in result (see GoogleSignInApi in stubs/).
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final boolean success;

    GoogleSignInResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
