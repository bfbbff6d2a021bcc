/*
 * Holds the data for one collectible item: its colour with a timed alpha, a colour index, a
 * horizontal movement state, and drawing geometry made of paths, matrices and rectangles. The
 * constructor leaves the geometry null and isActive false; other code must set them before the
 * item is drawn or tested.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanvoza.bitshift.Utilities.Timer;

class PickUp {

    public enum MovementState{ Centre, Left, Right, MovingLeft, MovingRight }
    double radiusPercent;
    int colour;
    int colourAlpha;
    Timer colourAlphaTimer;
    int colourIndex;

    /**
     * The constructor does not set this, so it starts null.
     */
    public PickUp.MovementState movementState;

    Rect dstRect;
    Matrix matrix;
    Boolean isActive;
    Path path;
    Path pathC;
    Matrix matrixC;
    public RectF rectFBounds;

    public PickUp(){

        dstRect = null;
        matrix = null;
        isActive = false;
        rectFBounds = null;
        path = null;
        pathC = null;
        matrixC = null;

    }

}
