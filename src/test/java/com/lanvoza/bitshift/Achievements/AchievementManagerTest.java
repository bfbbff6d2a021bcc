/*
 * Checks what AchievementManager sends, reading it back from the log lines under the tag
 * Achievements through GooglePlayTest.gamesService. Each test first launches MainActivity and
 * answers its sign-in screen, if one was started, with a successful result, then builds the
 * manager on that activity. Colour arguments use ColourManager's slots: 2 green, 3 blue, 4 purple.
 */
package com.lanvoza.bitshift.Achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.lanvoza.bitshift.GooglePlayTest;
import com.lanvoza.bitshift.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {
    private AchievementManager manager;

    private static List<String> sent() {
        return GooglePlayTest.gamesService("Achievements");
    }

    @Before
    public void signIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is null when the activity started no screen for a result, hence the check below.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        if (signIn != null)
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        manager = new AchievementManager(activity);
    }

    @Test
    public void pointsThresholdsUnlockOnceEach() {
        // 45 passes the 20 and 40 thresholds but not 80.
        manager.UpdateExitAchievements(45);
        assertTrue(sent().contains("unlock achievement_20_points_scored"));
        assertTrue(sent().contains("unlock achievement_40_points_scored"));
        assertFalse(sent().contains("unlock achievement_80_points_scored"));

        manager.ResetAchievements();
        // Clearing the log means the asserts below see only what the second exit sent.
        ShadowLog.reset();
        manager.UpdateExitAchievements(100);
        assertFalse("held achievements are not sent again", sent().contains("unlock achievement_20_points_scored"));
        assertTrue(sent().contains("unlock achievement_80_points_scored"));
    }

    @Test
    public void circlesCountPerColourAndRunsOfTenUnlockUntilTheRoundIsReset() {
        // Nine blues broken by a purple: no run. Ten greens then a blue: the green run counts.
        for (int i = 0; i < 9; i++) {
            // Only blue is passed to AddCircleColour, nine times, which is where the increment by
            // 9 on the blue total comes from and why just one total is sent.
            manager.AddCircleColour(3);
            manager.CheckMatchingCircleColour(3);
        }
        // Purple ends the blue run at nine, one short of ten.
        manager.CheckMatchingCircleColour(4);
        manager.CheckMatchingCircleColour(3);
        for (int i = 0; i < 10; i++)
            manager.CheckMatchingCircleColour(2);
        // Blue after the tenth green closes a run of exactly ten greens.
        manager.CheckMatchingCircleColour(3);
        manager.UpdateExitAchievements(0);

        assertTrue(sent().contains("unlock achievement_10_green_circles_collected_in_sequence"));
        assertFalse(sent().contains("unlock achievement_10_blue_circles_collected_in_sequence"));
        assertTrue(sent().contains("increment achievement_500_blue_circles_collected by 9 to 9"));
        assertEquals(1, sent().stream().filter(s -> s.contains("circles_collected by")).count());

        manager.ResetAchievements();
        ShadowLog.reset();
        manager.CheckMatchingCircleColour(4);
        manager.UpdateExitAchievements(0);
        // After the reset, one purple and a zero-point exit are expected to send nothing about
        // circles, neither a run nor a total.
        assertFalse(sent().stream().anyMatch(s -> s.contains("circles")));
    }
}
