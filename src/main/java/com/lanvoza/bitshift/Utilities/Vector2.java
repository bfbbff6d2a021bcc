package com.lanvoza.bitshift.Utilities;

/**
 * A pair of floats, used for sizes and offsets in the pixel collision tests.
 */
public class Vector2 {
    public float x, y;
}
