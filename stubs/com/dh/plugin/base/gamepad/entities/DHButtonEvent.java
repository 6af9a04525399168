package com.dh.plugin.base.gamepad.entities;

/** Stand-in for the DH union SDK's gamepad button: action 0 pressed, 1 released. */
public class DHButtonEvent {
    private final int action;
    private final int keyCode;

    public DHButtonEvent(int action, int keyCode) {
        this.action = action;
        this.keyCode = keyCode;
    }

    public int getAction() {
        return action;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
