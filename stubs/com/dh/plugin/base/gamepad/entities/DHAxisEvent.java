package com.dh.plugin.base.gamepad.entities;

/** Stand-in for the DH union SDK's gamepad stick: the left stick's x and y. */
public class DHAxisEvent {
    private final float left3DX;
    private final float left3DY;

    public DHAxisEvent(float left3DX, float left3DY) {
        this.left3DX = left3DX;
        this.left3DY = left3DY;
    }

    public float getLeft3DX() {
        return left3DX;
    }

    public float getLeft3DY() {
        return left3DY;
    }
}
