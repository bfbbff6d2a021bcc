package com.lanvoza.bitshift.GooglePlay;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.lanvoza.bitshift.R;

/**
 * Submits each round's score to the game's leaderboard for the signed-in player.
 */
public class GooglePlayLeaderboard {

    public static void submitScore(Activity activity, int score) {
        GoogleApiClient client = new GoogleApiClient.Builder(activity).build();
        if (client.isConnected())
            Games.Leaderboards.submitScore(client, activity.getString(R.string.leaderboard_score), score);
    }
}
