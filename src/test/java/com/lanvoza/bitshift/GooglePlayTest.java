/*
 * Plays one signed-in round through Host and checks what reached the games service through the log
 * lines under the Achievements and Leaderboards tags.
 */
package com.lanvoza.bitshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {

    public static List<String> gamesService(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void aSignedInRoundEndReachesTheGamesService() throws Exception {
        Host host = new Host("player@example.com");
        host.frame();
        // (540, 576) is (0.5, 0.3) of the 1080x1920 screen, the centre of the Play button.
        host.tap(540, 576);
        host.frame();
        host.tap(540, 1500);
        host.frame();
        host.tap(540, 1500);
        // Runs up to 2000 frames for the pixel at (0.25, 0.3), inside the Play button, to show the
        // button colour, that is, for the menu to return after the round.
        assertTrue(host.runUntil(0.25, 0.3, MenuTest.BUTTON, 2000));

        assertTrue(gamesService("Achievements").contains("increment achievement_100_games_played by 1 to 1"));
        assertTrue(gamesService("Achievements").contains("increment achievement_1000_games_played by 1 to 1"));
        assertEquals(1, gamesService("Leaderboards").size());
        assertTrue(gamesService("Leaderboards").get(0).startsWith("submitScore leaderboard_score "));
        host.stop();
    }
}
