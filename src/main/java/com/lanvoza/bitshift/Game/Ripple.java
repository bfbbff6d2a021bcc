/*
 * Animates one expanding circle outline whose radius grows linearly from zero to its maximum over
 * 2.5 seconds, then restarts. Update must run before Draw each frame. The initial size sets the
 * ripple's phase in its first cycle.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

class Ripple {
    private float radiusCurrent;
    private final float radiusMax;
    private final Paint cPaint;
    private final float timeMax = 2500.0f;
    private long timeStart, timeCurrent;
    private final Point centre;
    private boolean firstRun;
    private final float initialSize;

    public Ripple(Point inCentre, float inSizeMax, float inInitialSize) {
        cPaint = new Paint();
        cPaint.setAntiAlias(true);
        cPaint.setFilterBitmap(true);
        cPaint.setDither(true);
        cPaint.setStrokeWidth(inSizeMax / 25.0f);
        cPaint.setStyle(Paint.Style.STROKE);

        centre = inCentre;
        radiusCurrent = 0;
        radiusMax = inSizeMax;
        initialSize = inInitialSize;
        firstRun = true;
    }

    public void Update() {
        // timeStart is 0 at first, so the first call always restarts the cycle. Shifting the start
        // back by initialSize gives the phase: 0.33 moves it back 825 ms, so the next frame's
        // radius is about 33% of max. With 1.0 the cycle ends at once and starts again from zero.
        timeCurrent = System.currentTimeMillis() - timeStart;
        if (timeCurrent >= timeMax) {
            timeStart = System.currentTimeMillis();

            if (firstRun) {
                timeStart -= (long) (initialSize * timeMax);
                firstRun = false;
            }

            timeCurrent = 0;
        }

        float percentage = timeCurrent / timeMax;
        radiusCurrent = radiusMax * percentage;
    }

    public void Draw(Canvas canvas) {
        canvas.drawCircle(centre.x, centre.y, radiusCurrent, cPaint);
    }
}
