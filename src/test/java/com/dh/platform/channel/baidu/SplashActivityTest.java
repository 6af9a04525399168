/*
 * Checks both outcomes of the launch permission step. With READ_PHONE_STATE already granted,
 * SplashActivity forwards to AppActivity, which initialises the SDK. Without it, cancelling the
 * prompt ends the launch before any init. Results are read from the shadow's started-activity
 * record and from the shadow log through TestLog.
 */
package com.dh.platform.channel.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dh.framework.manager.CacheManager;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launch, as the launcher starts it: SplashActivity, then the game activity it names. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void grantedLaunchStartsTheGameAndInitialisesTheSdk() {
        // Granting before the splash is built means it forwards at once instead of showing the
        // prompt the second test answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(AppActivity.class, next).setup();
        // Exactly one match means init ran once for the whole launch, with request code 0 and
        // result 0.
        assertEquals(1, TestLog.find("DHSDKCallback :0, 0, init ok").size());
        // getString gives "" for an unset key, so a non-empty value shows the cache observers ran
        // while the game started.
        assertFalse(CacheManager.getString("dev_uuid").isEmpty());
    }

    @Test
    public void refusedPhoneStateCancelFinishesWithoutInit() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The Baidu stub logs "init appID=..." on each init, so no match means init was never
        // called.
        assertNull(TestLog.last("init appID"));
    }
}
