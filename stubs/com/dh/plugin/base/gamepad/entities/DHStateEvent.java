package com.dh.plugin.base.gamepad.entities;

/** Stand-in for the DH union SDK's gamepad state: 11 connected, 12 disconnected. */
public class DHStateEvent {
    private final int state;

    public DHStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
