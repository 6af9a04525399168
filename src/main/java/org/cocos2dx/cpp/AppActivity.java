/*
 * Forwards the activity's lifecycle, result, intent, configuration, input and permission hooks to
 * the shared channel object, most of them after the superclass has run. The static entry points
 * only log what they receive, and the tests compare against exactly those log lines.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belvenor.BelveNorBase;
import com.belvenor.BelveNorHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity. It hands every lifecycle hook to the channel, and the static methods below
 * are where results reach the native game, which this repository does not hold: each logs what it
 * received.
 */
public class AppActivity extends Cocos2dxActivity {
	private static final String TAG = "AppActivity";

	/**
	 * Filled from the helper's getInstance when the activity is constructed, so it is ready before
	 * onCreate runs.
	 */
	private BelveNorBase channel = BelveNorHelper.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both channel calls follow super.onCreate, so the activity is already created when the
		// channel receives it.
		channel.initAppActivity(this);
		channel.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		channel.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		channel.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		channel.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		channel.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		channel.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unlike the other lifecycle hooks, the channel is called before super here, while the
		// activity is not yet destroyed.
		channel.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		channel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		channel.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		channel.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The channel sees each key event first; its return value is dropped, and the superclass
		// decides whether the event was handled.
		channel.dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		channel.dispatchGenericMotionEvent(event);
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public void onBackPressed() {
		// The channel asks the SDK to confirm the exit; the game closes on its answer.
		channel.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Tests match this text exactly as 'dhSDKCallBack: code, result, data', for example
	 * 'dhSDKCallBack: 4, 0, logout', so the prefix and the comma separators must stay.
	 */
	public static void dhSDKCallBack(int requestCode, int resultCode, String data) {
		Log.d(TAG, "dhSDKCallBack: " + requestCode + ", " + resultCode + ", " + data);
	}

	public static void PingIPCallBack(String result) {
		Log.d(TAG, "PingIPCallBack: " + result);
	}

	public static void GameSirButton(boolean isPress, int keyCode, int player) {
		Log.d(TAG, "GameSirButton: " + isPress + ", " + keyCode + ", " + player);
	}

	public static void GameSirStick(float x, float y) {
		Log.d(TAG, "GameSirStick: " + x + ", " + y);
	}
}
