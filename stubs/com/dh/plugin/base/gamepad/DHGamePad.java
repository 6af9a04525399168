package com.dh.plugin.base.gamepad;

import android.app.Activity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dh.plugin.base.gamepad.callback.DHGamePadEventListener;
import com.dh.plugin.base.gamepad.entities.DHAxisEvent;
import com.dh.plugin.base.gamepad.entities.DHButtonEvent;
import com.dh.plugin.base.gamepad.entities.DHStateEvent;

/**
 * Stand-in for the DH union SDK's gamepad plugin: gamepad keys become button events, joystick
 * motion becomes axis events, and connect / disConnect report states 11 / 12 to the listener.
 */
public class DHGamePad {
    private DHGamePadEventListener listener;

    public void setDHGamePadEventListener(DHGamePadEventListener listener) {
        this.listener = listener;
    }

    public void connect(Activity activity) {
        if (listener != null) {
            listener.onGamePadStateEvent(new DHStateEvent(11));
        }
    }

    public void disConnect(Activity activity) {
        if (listener != null) {
            listener.onGamePadStateEvent(new DHStateEvent(12));
        }
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void dispatchKeyEvent(KeyEvent event) {
        if (listener != null && KeyEvent.isGamepadButton(event.getKeyCode())) {
            listener.onGamePadButtonEvent(new DHButtonEvent(event.getAction(), event.getKeyCode()));
        }
    }

    public void dispatchGenericMotionEvent(MotionEvent event) {
        if (listener != null && event.isFromSource(InputDevice.SOURCE_JOYSTICK)) {
            listener.onGamePadAxisEvent(new DHAxisEvent(event.getAxisValue(MotionEvent.AXIS_X),
                    event.getAxisValue(MotionEvent.AXIS_Y)));
        }
    }
}
