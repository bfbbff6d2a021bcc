/*
 * Drives the menu through Host with taps at screen points and single frames, then checks pixels of
 * the captured picture and the sounds played. The sound button is checked by comparing a captured
 * strip with its first capture. A tap outside the buttons is checked by which side of the screen
 * stops being white. Play is checked by the instructions' colour.
 */
package com.lanvoza.bitshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Package-visible so RoundTest can compare its pixels against these colours.
     */
    static final int BUTTON = 0xFFB3E5FC;
    static final int INSTRUCTIONS = 0xFFFFF3C4;

    private static Bitmap soundButton(Host host) {
        // The strip spans x 216 to 864 and y 768 to 960, so it holds the tap point (540, 864) used
        // below.
        return Bitmap.createBitmap(host.capture(), 216, 768, 648, 192);
    }

    @Test
    public void soundTogglesTheSquareRollsAndPlayStartsARound() throws Exception {
        Host host = new Host(null);
        host.frame();
        // Taken with sound on, as the picture each later capture of the button is compared to.
        Bitmap soundOn = soundButton(host);

        host.tap(540, 864);
        host.frame();
        assertFalse(Audio.doPlayAudio);
        assertFalse("the sound button's word changes", soundButton(host).sameAs(soundOn));
        host.tap(540, 864);
        host.frame();
        assertTrue(Audio.doPlayAudio);
        // Two taps bring both the flag and the button's pixels back to their first state.
        assertTrue(soundButton(host).sameAs(soundOn));

        // A tap outside the buttons rolls the square to the wall on that side, the next one back.
        host.tap(900, 1700);
        for (int i = 0; i < 100; i++)
            host.frame();
        // Pixels are fractions of a 1080 by 1920 frame: x 1020 is near the right edge, at row
        // 1300.
        assertNotEquals(Color.WHITE, host.pixel(1020 / 1080.0, 1300 / 1920.0));
        assertEquals(Color.WHITE, host.pixel(0.5, 1300 / 1920.0));
        assertTrue(Host.Sounds.last.wasResourcePlayed(R.raw.bitmove1));
        host.tap(900, 1700);
        // The roll back crosses the whole width, so it gets more frames than the first.
        for (int i = 0; i < 150; i++)
            host.frame();
        assertNotEquals(Color.WHITE, host.pixel(156 / 1080.0, 1300 / 1920.0));
        assertEquals(Color.WHITE, host.pixel(1020 / 1080.0, 1300 / 1920.0));

        // Row 576 is 0.3 of 1920, the same row that pixel (0.25, 0.3) samples on the Play button.
        host.tap(540, 576);
        host.frame();
        assertEquals("Play shows the instructions", INSTRUCTIONS, host.pixel(0.25, 0.3));
        assertTrue(Host.Sounds.last.wasResourcePlayed(R.raw.gamestart));
        host.stop();
    }
}
