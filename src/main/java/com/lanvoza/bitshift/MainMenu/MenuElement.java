package com.lanvoza.bitshift.MainMenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A bitmap placed by screen fractions: centred at (x * screenWidth, y * screenHeight), either at
 * its own size or scaled to w * screenWidth wide with its aspect kept.
 */
public class MenuElement {

    private final Bitmap bitmap;
    private final RectF dstRect;
    private final Paint paint;

    public MenuElement(Bitmap b, double x, double y, double w, int screenWidth, int screenHeight) {
        bitmap = b;

        float width = (float) (w * screenWidth);
        float height = width * b.getHeight() / b.getWidth();
        float centreX = (float) (x * screenWidth);
        float centreY = (float) (y * screenHeight);
        dstRect = new RectF(centreX - width / 2, centreY - height / 2, centreX + width / 2, centreY + height / 2);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public MenuElement(Bitmap b, double x, double y, int screenWidth, int screenHeight) {
        this(b, x, y, (double) b.getWidth() / screenWidth, screenWidth, screenHeight);
    }

    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, null, dstRect, paint);
    }
}
