package com.lanvoza.bitshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

    @Test
    public void aRoundRunsUntilAPlatformEndsItAndTheMenuShowsAgain() throws Exception {
        Host host = new Host(null);
        host.frame();
        host.tap(540, 576);
        host.frame();
        assertEquals(MenuTest.INSTRUCTIONS, host.pixel(0.25, 0.3));
        host.tap(540, 1500);
        host.frame();
        assertNotEquals("the tap leaves the instructions", MenuTest.INSTRUCTIONS, host.pixel(0.25, 0.3));
        host.tap(540, 1500);

        assertTrue(host.runUntil(0.25, 0.3, MenuTest.BUTTON, 2000));
        assertTrue(Host.Sounds.last.wasResourcePlayed(R.raw.explosion2));
        assertTrue(Host.Sounds.last.wasResourcePlayed(R.raw.gameend));

        // Sign-in was cancelled: nothing reached the games service, and it is not asked again.
        assertTrue(ShadowLog.getLogsForTag("Achievements").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Leaderboards").isEmpty());
        host.controller.pause().resume();
        // A pause and resume must not start the sign-in screen again after a cancel.
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());

        // The next round starts straight at the intro.
        host.tap(540, 576);
        host.frame();
        assertNotEquals(MenuTest.INSTRUCTIONS, host.pixel(0.25, 0.3));
        // The sampled point shows neither the instructions nor the menu's button, so the round has
        // begun.
        assertNotEquals(MenuTest.BUTTON, host.pixel(0.25, 0.3));
        host.stop();
    }
}
