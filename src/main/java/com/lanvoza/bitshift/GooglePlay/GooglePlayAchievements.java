/*
 * Wraps the Games achievement calls: each method builds a client from the activity and goes ahead
 * only while that client reports it is connected, otherwise returning silently. GetAchievements
 * fills the shared set of unlocked ids that achievementsAvailableLocally and hasAchievementLocally
 * read. Unlocking or incrementing sends to the service and leaves that set unchanged, so the set
 * only changes on the next load.
 */
package com.lanvoza.bitshift.GooglePlay;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in player's achievements. The ids already unlocked are kept locally once loaded, so
 * AchievementManager can skip them.
 */
public class GooglePlayAchievements {

    /**
     * Null until a signed-in player's achievements have been loaded.
     */
    private static Set<String> unlockedAchievements = null;

    public static void GetAchievements(Activity activity) {
        GoogleApiClient client = new GoogleApiClient.Builder(activity).build();
        if (!client.isConnected())
            return;

        // The ids go into a new set, and the field is replaced only after the whole list is read;
        // when the client is not connected, the earlier set, or null, stays.
        Set<String> unlocked = new HashSet<>();
        for (Achievement achievement : Games.Achievements.load(client, true)) {
            if (achievement.getState() == Achievement.STATE_UNLOCKED)
                unlocked.add(achievement.getAchievementId());
        }
        unlockedAchievements = unlocked;
    }

    public static boolean achievementsAvailableLocally() {
        return unlockedAchievements != null;
    }

    /**
     * Before any load this is false for every id.
     */
    public static boolean hasAchievementLocally(String id) {
        return unlockedAchievements != null && unlockedAchievements.contains(id);
    }

    public static void UnlockAchievement(Activity activity, String id) {
        GoogleApiClient client = new GoogleApiClient.Builder(activity).build();
        if (client.isConnected())
            Games.Achievements.unlock(client, id);
    }

    public static void IncrementAchievement(Activity activity, String id, int steps) {
        GoogleApiClient client = new GoogleApiClient.Builder(activity).build();
        if (client.isConnected())
            Games.Achievements.increment(client, id, steps);
    }

    public static void IncrementAchievement(Activity activity, String id) {
        IncrementAchievement(activity, id, 1);
    }
}
