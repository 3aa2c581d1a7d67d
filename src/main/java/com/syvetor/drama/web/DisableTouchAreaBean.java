/*
 * Holds one rectangle as four plain floats with getters and setters and no checks, so zero or
 * negative sizes pass through unchanged.
 */
package com.syvetor.drama.web;

/**
 * 网页传来的一块区域（dp）：x、y 为左上角，w、h 为宽高
 */
public class DisableTouchAreaBean {
    private float x;
    private float y;
    private float w;
    private float h;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }
}
