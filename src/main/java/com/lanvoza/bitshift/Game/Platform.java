/*
 * Plain data holder for a platform: arrays of rects, matrices, paths, coloured paths and widths,
 * plus one colour, a collided flag starting false and a colour type starting as White.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;

import com.lanvoza.bitshift.Utilities.ColourManager;

class Platform
        {
            int colour;
            Rect[] dstRect = null;
            Matrix[] matrix = null;
            Path[] path = null;
            
            Path[] pathC = null; // used to hold the colour path
            Matrix[] matrixC = null;
            
            int[] width = null;
            Boolean hasCollided = false;
            ColourManager.ColourType colourType = ColourManager.ColourType.White;
        }
