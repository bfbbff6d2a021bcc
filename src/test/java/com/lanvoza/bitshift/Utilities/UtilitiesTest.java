/*
 * Checks the utilities by their results: timers measured across real sleeps, counter steps, ranges
 * of random colour values, and text paint sizes measured against their boxes.
 */
package com.lanvoza.bitshift.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void repeatingTimersFireEachIntervalAndOneShotTimersOnce() throws InterruptedException {
        // Sleeping 250 ms passes one 200 ms interval, but not two.
        Timer repeating = new Timer(200);
        Timer once = new Timer(200, false);
        assertFalse(repeating.Update());
        assertTrue(once.PercentComplete() < 0.5);

        Thread.sleep(250);
        assertTrue(repeating.Update());
        // Firing restarts a repeating timer, so the next check at once is false and it is under
        // half done again.
        assertFalse("a repeating timer starts again when it fires", repeating.Update());
        assertTrue(repeating.PercentComplete() < 0.5);
        assertTrue(once.Update());

        Thread.sleep(250);
        // A one-shot timer reports true only once and then holds at 1.0 until Restart.
        assertFalse(once.Update());
        assertEquals(1.0, once.PercentComplete(), 0.0);
        once.Restart();
        assertTrue(once.PercentComplete() < 0.5);
    }

    @Test
    public void counterStepsTowardItsTargetWithoutPassingIt() {
        // Each step moves 2 toward the target: 10 to 20 gives 12, but 10 to 11 stops at 11 rather
        // than 12. Going down, 20 gives 18, and 11 to 10 stops at 10 rather than 9.
        assertEquals(12, Utility.counter(10, 20, 2), 0.0);
        assertEquals(11, Utility.counter(10, 11, 2), 0.0);
        assertEquals(18, Utility.counter(20, 10, 2), 0.0);
        assertEquals(10, Utility.counter(11, 10, 2), 0.0);
    }

    @Test
    public void randomColourIndicesCoverTheFiveSlotsAndChannelsAreWhole() {
        Set<Integer> seen = new HashSet<>();
        // Over 1000 draws, every index 0 to 4 should turn up, and every channel must be a whole
        // number from 0 to 255.
        for (int i = 0; i < 1000; i++) {
            seen.add(ColourManager.ColourIndexRandom());
            for (double channel : Utility.RandomColour3())
                assertTrue(channel >= 0 && channel <= 255 && channel == Math.rint(channel));
        }
        assertEquals(Set.of(0, 1, 2, 3, 4), seen);
    }

    @Test
    public void textIsAsLargeAsFitsItsBox() {
        TextPaint paint = new TextToBitmap().FindSize2b("100", 594, 1056);
        assertTrue(paint.measureText("100") <= 594);
        // One point larger must overflow the 594 width, which shows the size found is the largest
        // that fits.
        paint.setTextSize(paint.getTextSize() + 1);
        assertTrue(paint.measureText("100") > 594);

        Bitmap text = new TextToBitmap().drawText2b("Tap where\nthe square\nshould go", 243, 240);
        assertTrue(text.getWidth() <= 243 && text.getHeight() <= 240);
        // The three lines must fill most of the 243 by 240 box on at least one side, and the
        // corner stays transparent.
        assertTrue(text.getWidth() > 200 || text.getHeight() > 200);
        assertEquals(Color.TRANSPARENT, text.getPixel(0, 0));
    }
}
