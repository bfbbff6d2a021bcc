/*
 * Draws a vertical band of colour and slowly fades it from its current colour toward a random
 * target colour. The constructor builds the band rectangle, picks random current and target
 * colours, and creates a Timer(25L). Each time the timer fires, update moves each channel that
 * still differs toward its target by a step of 2. Reset picks a new target that differs from the
 * current colour. All fields are static, so every instance shares one band, and building a new
 * Background replaces it.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanvoza.bitshift.Utilities.Timer;
import com.lanvoza.bitshift.Utilities.Utility;

import java.util.Arrays;

public class Background {

    private static final String TAG = Background.class.getSimpleName();

    private static Rect rect;
    private static double colorCurrent[];
    private static double colorDesired[];
    private static Paint paint;
    private static Timer timer;

    public Background(int width, int height){

        // The band is 80% of the width, centred. For example, width 1000 gives halfBandWidth 400,
        // so the band spans x 100 to 900. Vertically it runs from centre.y-height to
        // centre.y+height, more than the full height.
        int halfBandWidth = (int)(width * 0.8) / 2;
        Point centre = new Point(width / 2, height / 2);
        rect = new Rect(centre.x - halfBandWidth, centre.y - height, centre.x + halfBandWidth, centre.y + height);

        colorCurrent = Utility.RandomColour3();
        colorDesired = Utility.RandomColour3();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(Color.rgb((int)colorCurrent[0], (int)colorCurrent[1], (int)colorCurrent[2]));

        timer = new Timer(25L);

    }

    public void update(){

        if(colorCurrent[0] != colorDesired[0]
        || colorCurrent[1] != colorDesired[1]
        || colorCurrent[2] != colorDesired[2]) {

            // Colour changes only on timer ticks, so the fade speed comes from the timer interval
            // together with the step of 2 per channel.
            if(timer.Update()){

                if(colorCurrent[0] != colorDesired[0])
                    colorCurrent[0] = (int) Utility.counter(colorCurrent[0], colorDesired[0], 2);

                if(colorCurrent[1] != colorDesired[1])
                    colorCurrent[1] = (int) Utility.counter(colorCurrent[1], colorDesired[1], 2);

                if(colorCurrent[2] != colorDesired[2])
                    colorCurrent[2] = (int) Utility.counter(colorCurrent[2], colorDesired[2], 2);

                paint.setColor(Color.rgb((int)colorCurrent[0], (int)colorCurrent[1], (int)colorCurrent[2]));

            }

        }

    }

    public void draw(Canvas canvas){

        canvas.drawRect(rect, paint);

    }

    public void Reset(){

        // Draws again until the target differs from the current colour in at least one channel, so
        // a reset always starts a visible fade.
        do{
            colorDesired = Utility.RandomColour3();
        } while(Arrays.equals(colorDesired, colorCurrent));

        timer.Restart();

    }

}
