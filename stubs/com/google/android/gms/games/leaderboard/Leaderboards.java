/*
 * Stand-in for the Google Play games service's leaderboards, in memory: it keeps the best score
 * submitted to each leaderboard.
 */
package com.google.android.gms.games.leaderboard;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    private static final String TAG = "Leaderboards";

    private final Map<String, Long> bestScores = new HashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
        Log.d(TAG, "submitScore " + leaderboardId + " " + score + ", best " + bestScores.get(leaderboardId));
    }
}
