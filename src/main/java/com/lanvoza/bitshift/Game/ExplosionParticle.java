/*
 * One explosion fragment. It is created at a point with a random size up to a limit, a random
 * velocity and a colour that is sometimes replaced by black. Each update moves it along its
 * velocity plus a fixed gravity offset and either fades its alpha or shrinks it over lifetime
 * updates; after that it is marked dead. The Rect overload reverses velocity components at the
 * edges before the normal step. draw renders a square or a circle in its colour and alpha.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvoza.bitshift.Utilities.Utility;

public class ExplosionParticle {

    public enum Shape{Square, Circle}

    private static final String TAG = ExplosionParticle.class.getSimpleName();

    private static final int STATE_ALIVE = 0;
    private static final int STATE_DEAD = 1;

    /**
     * Defaults used by the three-argument constructor, along with white: a lifetime of 28 updates,
     * and size and speed limits of 12.
     */
    private static final int DEFAULT_LIFETIME = 28;
    private static final int MAX_DIMENSION = 12;
    private static final int MAX_SPEED = 12;

    private float x;
    private float y;
    private double xv;
    private double yv;

    private int state;
    private int age;
    private int lifetime;
    private boolean doShrink = false;

    private float fullWidth;
    private float width;
    private float fullHeight;
    private float height;

    private Shape shape = Shape.Square;
    private Paint paint;
    private int color;
    private int alpha;

    public ExplosionParticle(int xTarget, int yTarget, Shape shape){
        Initialise(xTarget, yTarget, shape, Color.WHITE, DEFAULT_LIFETIME, MAX_DIMENSION, MAX_SPEED, false);
    }

    public ExplosionParticle(int xTarget, int yTarget, Shape shape, int colour, int lifetime, int width, int speed, boolean shrink){
        Initialise(xTarget, yTarget, shape, colour, lifetime, width, speed, shrink);
    }

    public boolean isAlive(){

        return (state == STATE_ALIVE);

    }

    public boolean isDead(){

        return (state == STATE_DEAD);

    }

    private void Initialise(int startX, int startY, Shape shape, int colour, int lifetime, int width, int speed, boolean shrink){

        x = startX;
        y = startY;
        state = STATE_ALIVE;

        // One random size is used for both width and height, so squares stay square. The full
        // values are kept so that shrinking can scale from them.
        this.width = this.height = this.fullWidth = this.fullHeight = Utility.rndInt(1, width);

        this.lifetime = lifetime;
        doShrink = shrink;
        age = 0;

        // Each component is drawn in about [-speed, speed]. If the combined speed exceeds speed,
        // both are scaled by 0.7. For example, with speed 10, xv=9 and yv=8 give 81+64=145>100, so
        // they become 6.3 and 5.6. Even the corner case, 14.1×0.7≈9.9, ends up under the limit.
        xv = Utility.rndDbl(0, speed * 2) - speed;
        yv = Utility.rndDbl(0, speed * 2) - speed;

        if((xv * xv) + (yv * yv) > speed * speed){
            xv *= 0.7;
            yv *= 0.7;
        }

        // About one roll in five falls below 50, which turns the particle black whatever colour
        // was passed.
        if(Utility.rndInt(0, 255) < 50)
            this.color = Color.BLACK;
        else
            this.color = colour;

        paint = new Paint();
        // Alpha starts near zero and gets its real value only on the first update.
        alpha = 1;

        this.shape = shape;

    }

    /**
     * Only position, age and state are restored; velocity, colour, size and alpha keep their
     * current values.
     */
    public void reset(float x, float y){

        state = STATE_ALIVE;
        this.x = x;
        this.y = y;
        age = 0;

    }

    public void update(float gravity){

        if(state == STATE_DEAD)
            return;

        x += xv;
        y += yv;
        // Gravity is a fixed offset added to y on each update, not an acceleration; yv never
        // changes because of it.
        y += gravity;

        // Fade, and optionally shrink
        float fadePercentage = 1.0f - ((float) age / lifetime);
        if(doShrink){
            width = fullWidth * fadePercentage;
            height = fullHeight * fadePercentage;
            alpha = 255;
        }else{
            alpha = (int)(fadePercentage * 255.0f);
        }

        // Increment age
        age++;
        if(age >= lifetime)
            state = STATE_DEAD;

    }

    public void update(Rect boundry, float gravity){

        if(isAlive()){

            // Subtracting width and height keeps the square's far edge inside the rectangle. The
            // flip does not move the particle back, so one still past an edge can flip again on
            // the next update.
            if(x <= boundry.left || x >= boundry.right - width)
                xv *= -1.0f;

            if(y <= boundry.top || y >= boundry.bottom - height)
                yv *= -1.0f;

        }

        update(gravity);

    }

    public void draw(Canvas canvas){

        // Change color
        paint.setColor(color);
        paint.setAlpha(alpha);

        // Draw shape
        if(shape == Shape.Square)
            canvas.drawRect(x, y, x + width, y + height, paint);
        else if(shape == Shape.Circle)
            canvas.drawCircle(x, y, width, paint);

    }

}
