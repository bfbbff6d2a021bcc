/*
 * Checks the level step that comes from the score, and the scroll speed SpeedManager derives from
 * it. deltaTime is fixed at 1.0, so the expected speeds are plain sums.
 */
package com.lanvoza.bitshift.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvoza.bitshift.GameThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    @Test
    public void eachTenPointsRaisesTheLevelAndTheScrollSpeedUpToItsCap() {
        Player player = new Player(1080, 1920, false, false, true, true);
        player.increaseScore(8);
        assertFalse(player.getNextLevel(true));
        // 8 plus 15 is 23, which has passed 10, so a new level is reported where 8 alone was not.
        player.increaseScore(15);
        assertTrue(player.getNextLevel(true));
        assertFalse("the level flag is consumed", player.getNextLevel(false));
        assertEquals(30, Player.levelCount);

        SpeedManager speedManager = new SpeedManager(1000);
        GameThread.deltaTime = 1.0;
        speedManager.IncreaseSpeed(25);
        speedManager.Update();
        // IncreaseSpeed(25) is expected to add two 0.022 steps to 0.44; at 1000 the steps stop at
        // 18.
        assertEquals(0.44 + 0.022 * 2, SpeedManager.speedScrollDelta, 1e-9);
        speedManager.IncreaseSpeed(1000);
        speedManager.Update();
        assertEquals(0.44 + 0.022 * 18, SpeedManager.speedScrollDelta, 1e-9);
    }
}
