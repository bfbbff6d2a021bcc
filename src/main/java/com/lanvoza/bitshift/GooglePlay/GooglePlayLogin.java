package com.lanvoza.bitshift.GooglePlay;

import android.app.Activity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google Play sign-in. MainActivity hands the result of the interactive sign-in back through
 * onActivityResult.
 */
public class GooglePlayLogin {

    public static final int RC_SIGN_IN = 9001;

    /**
     * The interactive sign-in is offered once per run, so a declined sign-in does not come back on
     * every resume.
     */
    private static boolean signInOffered = false;

    public static void signInSilently(Activity activity) {
        GoogleApiClient client = new GoogleApiClient.Builder(activity).build();

        if (!Auth.GoogleSignInApi.silentSignIn(client).isSuccess() && !signInOffered) {
            signInOffered = true;
            activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(client), RC_SIGN_IN);
        }
    }

    /**
     * After a successful sign-in the achievements are loaded, so the checks at each round's end
     * can run.
     */
    public static void onActivityResult(Activity activity, boolean success) {
        if (success)
            GooglePlayAchievements.GetAchievements(activity);
    }
}
