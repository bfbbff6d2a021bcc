package com.lanvoza.bitshift.Utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Sizes black text to fill a box. A text may hold several lines separated by '\n'.
 */
public class TextToBitmap {

    /**
     * Returns a centre-aligned black paint at the largest whole text size at which every line of
     * text fits width, and all the lines together fit height.
     */
    public TextPaint FindSize2b(String text, int width, int height) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);

        String[] lines = text.split("\n");
        int size = 1;
        while (fits(textPaint, lines, size + 1, width, height)) {
            size++;
        }
        textPaint.setTextSize(size);

        return textPaint;
    }

    private boolean fits(TextPaint textPaint, String[] lines, int size, int width, int height) {
        textPaint.setTextSize(size);
        if (textPaint.getFontSpacing() * lines.length > height)
            return false;

        for (String line : lines) {
            if (textPaint.measureText(line) > width)
                return false;
        }

        return true;
    }

    /**
     * Draws text at the largest size that fits width x height on a transparent bitmap just large
     * enough to hold it.
     */
    public Bitmap drawText2b(String text, int width, int height) {
        TextPaint textPaint = FindSize2b(text, width, height);
        String[] lines = text.split("\n");

        float textWidth = 1;
        for (String line : lines) {
            textWidth = Math.max(textWidth, textPaint.measureText(line));
        }
        float lineHeight = textPaint.getFontSpacing();

        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(textWidth), (int) Math.ceil(lineHeight * lines.length), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], textWidth / 2, lineHeight * i - textPaint.ascent(), textPaint);
        }

        return bitmap;
    }
}
