/*
 * Stand-in for Google Play services' sign-in API, in memory. Nobody is signed in at first; the
 * sign-in Intent stands for the sign-in screen, whose answer carries the chosen account under
 * AccountManager.KEY_ACCOUNT_NAME; silent sign-in succeeds only once an interactive one has.
 * Results come back at once instead of through a pending result.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    private static final String TAG = "GoogleSignInApi";
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private String signedInAccount = null;

    public Intent getSignInIntent(GoogleApiClient client) {
        Log.d(TAG, "getSignInIntent: the sign-in screen is asked for");
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult silentSignIn(GoogleApiClient client) {
        Log.d(TAG, "silentSignIn: " + (signedInAccount != null ? "signed in as " + signedInAccount : "nobody is signed in"));
        return new GoogleSignInResult(signedInAccount != null);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        Log.d(TAG, "getSignInResultFromIntent: " + (account != null ? "account " + account : "no account (cancelled)"));
        if (account != null)
            signedInAccount = account;

        return new GoogleSignInResult(account != null);
    }
}
