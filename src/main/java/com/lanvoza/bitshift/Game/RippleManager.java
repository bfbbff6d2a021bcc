/*
 * Runs three ripples around one shared centre, each starting at a different point of the cycle so
 * they spread apart; update advances and draws each in turn. The fields are static, so every
 * instance shares them.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Canvas;
import android.graphics.Point;

public class RippleManager {
    private static Point position;
    private static float sizeMax;
    private static Ripple[] ripple;

    public RippleManager(Point pos, float size) {
        position = pos;
        sizeMax = size;

        Reset();
    }

    public void update(Canvas canvas) {
        for (Ripple r : ripple) {
            r.Update();
            r.Draw(canvas);
        }
    }

    public void Reset() {
        // Rebuilding the ripples restarts their staggered phases from the first-run step.
        ripple = new Ripple[3];
        ripple[0] = new Ripple(position, sizeMax, 0.33f);
        ripple[1] = new Ripple(position, sizeMax, 0.66f);
        ripple[2] = new Ripple(position, sizeMax, 1.0f);
    }
}
