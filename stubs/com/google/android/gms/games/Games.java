/*
 * Stand-in for the Google Play games service's entry point, part of the in-memory stand-in under
 * stubs/: achievements and leaderboards for the signed-in player of this run.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
}
