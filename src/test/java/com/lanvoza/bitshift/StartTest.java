/*
 * Starts the game, runs ten frames and checks the menu colour, the loaded sound and the frame
 * timing. It then leaves the app and comes back, checking that back does not finish the activity,
 * that frames stop without a surface, and that timing restarts and the menu returns.
 */
package com.lanvoza.bitshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsShowsTheMenuAndKeepsTheGameWhenLeftAndResumed() throws Exception {
        Host host = new Host(null);
        for (int i = 0; i < 10; i++)
            assertTrue(host.frame());
        // The Play button's face, drawn over the white the surface clears to.
        assertEquals(0xFFB3E5FC, host.pixel(0.25, 0.3));
        assertTrue(Host.Sounds.last.wasResourcePlayed(R.raw.gameloaded));
        // After ten frames the measured step must be within 2 ms of Host's frame length.
        assertEquals(Host.FRAME_MS, GameThread.deltaTime, 2.0);

        host.activity.onBackPressed();
        assertFalse(host.activity.isFinishing());

        host.controller.pause().stop();
        host.destroySurface();
        // Play's loop stops when frame returns false.
        assertFalse("a destroyed surface pauses the loop", host.frame());

        host.controller.restart().resume();
        host.createSurface();
        assertEquals("timing is reset on resume", 1.0, GameThread.deltaTime, 0.0);
        assertTrue(host.frame());
        assertTrue(host.frame());
        assertEquals(0xFFB3E5FC, host.pixel(0.25, 0.3));
        host.stop();
    }
}
