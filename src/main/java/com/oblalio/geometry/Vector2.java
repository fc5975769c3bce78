/*
 * Mutable 2D float vector whose set, add, subtract and scale change it in place and return this,
 * so calls chain: new Vector2(1,2).add(3,4).scale(2) leaves (8,12).
 */
package com.oblalio.geometry;

import android.util.FloatMath;

public class Vector2
{
    public float x;
    public float y;

    public Vector2() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the components, so later changes to either vector do not affect the other.
     */
    public Vector2(Vector2 original) {
        this.x = original.x;
        this.y = original.y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public Vector2 add(Vector2 v) {
        this.x += v.x;
        this.y += v.y;
        return this;
    }
    
    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }
    
    public Vector2 subtract(Vector2 v) {
        this.x -= v.x;
        this.y -= v.y;
        return this;
    }
    
    public Vector2 subtract(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }
    
    public Vector2 scale(float scale) {
        x *= scale;
        y *= scale;
        return this;
    }

    public float length() {
        // The zero vector returns 0 without calling sqrt; (3,4) gives 5.
        return ((x != 0) || (y != 0)) ? FloatMath.sqrt(x*x + y*y) : 0.0f;
    }
}
