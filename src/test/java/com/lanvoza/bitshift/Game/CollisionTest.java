/*
 * Exercises PlatformManager's path and bitmap collision checks and PickUpManager's drawing on a
 * 1080x1920 screen. The helpers set a Player at a chosen x and overwrite the first platform's
 * three rectangles through the manager's static slot array. They then call update so the checks
 * see the new rows. The scroll delta is static and shared, so it is set before each update.
 */
package com.lanvoza.bitshift.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.lanvoza.bitshift.Utilities.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * On a 1080x1920 screen platforms span x 108..972 and are 96 tall, like the square; the square
 * rests at y 1267 and turns 45 degrees at x 204.
 */
@RunWith(RobolectricTestRunner.class)
public class CollisionTest {

    /**
     * Reads the named static array field by reflection, hence get(null), and returns its slot 0.
     */
    private static Object firstOf(Class<?> manager, String field) throws Exception {
        Field slots = manager.getDeclaredField(field);
        slots.setAccessible(true);
        return ((Object[]) slots.get(null))[0];
    }

    /** Moves the first platform to rows top..top+96 with its gap at gapLeft..gapRight. */
    private static void placeFirstPlatform(PlatformManager platforms, int top, int gapLeft, int gapRight) throws Exception {
        ((Platform) firstOf(PlatformManager.class, "platform")).dstRect = new Rect[]{
                new Rect(108, top, 972, top + 96), new Rect(108, top, gapLeft, top + 96), new Rect(gapRight, top, 972, top + 96)};
        SpeedManager.speedScrollDelta = 0;
        platforms.update();
    }

    private static Player playerAt(int x, boolean useBitmap) {
        Player player = new Player(1080, 1920, false, useBitmap, true, true);
        player.x = x;
        player.OnTouch(x);
        player.update();
        return player;
    }

    @Test
    public void theRoundEndsWhenTheSquareTouchesAPartAndNotInTheGap() throws Exception {
        PlatformManager platforms = new PlatformManager(1080, 1920, false, true);
        Player player = playerAt(204, false);
        // The platform's bottom rows meet the square's box just left of its corner.
        placeFirstPlatform(platforms, player.y + 2 - 96, player.x + 2, player.x + 218);
        // With the gap from x+2 to x+218 the test expects 0; moving the same 216-wide gap 28
        // pixels right, to x+30..x+246, is expected to give 2.
        assertEquals(0, platforms.CollisionCheck0(player));

        placeFirstPlatform(platforms, player.y + 2 - 96, player.x + 30, player.x + 246);
        assertEquals(2, platforms.CollisionCheck0(player));
    }

    @Test
    public void theHalfScreenChecksFindPartsOnEitherSideButNotTheGap() throws Exception {
        PlatformManager platforms = new PlatformManager(1080, 1920, false, true);
        Player player = playerAt(700, false);
        // The gap at 400..616 lies left of the square at x 700, so the square meets the right
        // part, whose colour comes back in z.
        placeFirstPlatform(platforms, player.y, 400, 616);
        Vector3 hit = platforms.CollisionCheckPath0(player);
        assertNotNull("right half", hit);
        assertEquals(Color.WHITE, (int) hit.z);

        player = playerAt(204, false);
        placeFirstPlatform(platforms, player.y + 2 - 96, player.x + 2, player.x + 218);
        // The placement that gave 0 in the first test gives no hit here.
        assertNull("through the gap", platforms.CollisionCheckPath0(player));

        // The same two cases run in bitmap mode, with the manager and the square both built for
        // bitmaps; at x 300 the square sits inside the 250..466 gap.
        platforms = new PlatformManager(1080, 1920, true, true);
        player = playerAt(700, true);
        placeFirstPlatform(platforms, player.y, 400, 616);
        assertNotNull("right half", platforms.CollisionCheckBitmap0(player));

        player = playerAt(300, true);
        placeFirstPlatform(platforms, player.y, 250, 466);
        assertNull("through the gap", platforms.CollisionCheckBitmap0(player));
    }

    @Test
    public void pickUpsFadeInWhereTheyAreCollected() throws Exception {
        // path mode without colour, then bitmap mode with it
        for (boolean useBitmap : new boolean[]{false, true}) {
            PickUpManager pickUps = new PickUpManager(1080, 1920, useBitmap, useBitmap);
            // Sleeps 600 ms of wall-clock time between building the manager and its first update.
            Thread.sleep(600);
            // brings the first pickup from above the screen into view
            SpeedManager.speedScrollDelta = 600;
            pickUps.update();

            Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.eraseColor(Color.WHITE);
            pickUps.draw(new Canvas(screen));
            // The screen starts white, so a non-white pixel at the first pickup's centre shows it
            // was drawn there, in both modes.
            Rect first = ((PickUp) firstOf(PickUpManager.class, "pickUp")).dstRect;
            assertNotEquals("bitmap mode " + useBitmap, Color.WHITE, screen.getPixel(first.centerX(), first.centerY()));
        }
    }
}
