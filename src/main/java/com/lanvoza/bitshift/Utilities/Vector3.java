package com.lanvoza.bitshift.Utilities;

/**
 * Collision results: x and y are a position, z carries a value such as a colour index.
 */
public class Vector3 {
    public float x, y, z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
