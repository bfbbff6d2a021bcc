/*
 * Stand-in for Google Play services' client connection, part of the in-memory stand-in under
 * stubs/. It is connected while an account is signed in to the sign-in stand-in.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;

public class GoogleApiClient {

    public boolean isConnected() {
        return Auth.GoogleSignInApi.silentSignIn(this).isSuccess();
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
