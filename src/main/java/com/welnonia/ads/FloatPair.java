/*
 * Immutable pair of float values x and y, set once at construction.
 */
package com.welnonia.ads;

public class FloatPair {

    public final float x;

    public final float y;

    public FloatPair(float x, float y) {
        this.x = x;
        this.y = y;
    }
    
}
