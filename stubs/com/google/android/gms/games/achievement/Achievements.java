/*
 * Stand-in for the Google Play games service's achievements, in memory: unlock marks an id
 * unlocked, increment adds steps to an id, load returns every id it holds with its state. Results
 * come back at once instead of through a pending result.
 */
package com.google.android.gms.games.achievement;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {
    private static final String TAG = "Achievements";

    private final Map<String, Achievement> achievements = new LinkedHashMap<>();

    private Achievement get(String id) {
        Achievement achievement = achievements.get(id);
        if (achievement == null) {
            achievement = new Achievement(id);
            achievements.put(id, achievement);
        }

        return achievement;
    }

    public void unlock(GoogleApiClient client, String id) {
        get(id).state = Achievement.STATE_UNLOCKED;
        Log.d(TAG, "unlock " + id);
    }

    public void increment(GoogleApiClient client, String id, int numSteps) {
        Achievement achievement = get(id);
        achievement.currentSteps += numSteps;
        Log.d(TAG, "increment " + id + " by " + numSteps + " to " + achievement.currentSteps);
    }

    public List<Achievement> load(GoogleApiClient client, boolean forceReload) {
        Log.d(TAG, "load: " + achievements.size() + " achievements");
        return new ArrayList<>(achievements.values());
    }
}
