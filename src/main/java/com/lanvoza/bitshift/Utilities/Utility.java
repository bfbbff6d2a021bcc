package com.lanvoza.bitshift.Utilities;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;

import java.util.Random;

public class Utility {

    private static final Random random = new Random();

    /**
     * A closed rectangle centred on centre, then transformed by matrix.
     */
    public static Path getRectangle(Point centre, int width, int height, Matrix matrix) {
        Path path = new Path();
        path.addRect(centre.x - width / 2f, centre.y - height / 2f, centre.x + width / 2f, centre.y + height / 2f, Path.Direction.CW);
        path.close();
        path.transform(matrix);

        return path;
    }

    public static Path GetCircle(Point centre, int radius) {
        Path path = new Path();
        path.addCircle(centre.x, centre.y, radius, Path.Direction.CW);

        return path;
    }

    /**
     * An opaque colour with random channels.
     */
    public static int RandomColour() {
        return Color.rgb(rndInt(0, 255), rndInt(0, 255), rndInt(0, 255));
    }

    /**
     * Three whole channel values from 0 to 255.
     */
    public static double[] RandomColour3() {
        return new double[]{ rndInt(0, 255), rndInt(0, 255), rndInt(0, 255) };
    }

    /**
     * Moves current toward target by step, stopping on target rather than passing it.
     */
    public static double counter(double current, double target, int step) {
        if (current < target)
            return Math.min(current + step, target);

        return Math.max(current - step, target);
    }

    /**
     * A whole number from min to max, both included.
     */
    public static int rndInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static double rndDbl(double min, double max) {
        return min + random.nextDouble() * (max - min);
    }
}
