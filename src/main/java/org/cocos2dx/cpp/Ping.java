/*
 * Runs the system ping command for one target on a new background thread and delivers its output
 * to the native side. The thread joins all stdout lines, appends a marker naming the target IP,
 * and posts the text to a Handler. The Handler then runs AppActivity.PingIPCallBack on the GL
 * thread. Every call ends in exactly one message, even when ping fails or throws.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Ping {

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
	 * thread that has one, such as the UI thread.
	 */
	public static void RunHandler(String pingIP, int pingCount) {
		// Every result ends with this marker, so the native side can tell which IP it is for.
		final String marker = " pingIP{" + pingIP + "}pingIP";
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final StringBuffer buffer = (StringBuffer) msg.obj;
				Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
				
				// Native callbacks must run on the GL thread, so the result is passed through
				// runOnGLThread and not called from the Handler's thread.
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						//这里调用cocos2dx  ui处理函数
						AppActivity.PingIPCallBack(buffer.toString());
					}
				});
			}
		};

		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				try {

					Log.e( "Ping RunHandler", "Ping start:" + pingIP +", " + pingCount);

					// 以参数数组调用，目标地址不会被拆分成额外参数
					Process p = Runtime.getRuntime().exec(
							new String[] { "ping", "-c", String.valueOf(pingCount), "-w", "10", pingIP }, null,
							null);

					Log.e( "Ping RunHandler", "Ping start:" + pingIP);

					// Blocks until ping exits, and only then reads its output.
					int status = p.waitFor();

					Log.e( "Ping RunHandler", "Ping start:" + pingIP);

					InputStream input = p.getInputStream();
					BufferedReader in = new BufferedReader(
							new InputStreamReader(input));

					StringBuffer buffer = new StringBuffer();
					String line;

					// Lines are joined with no separator, so the callback gets the output as one
					// line.
					while ((line = in.readLine()) != null) {

						buffer.append(line);
					}
					in.close();
					p.destroy();

					// A non-zero status only changes the log; the output is still sent.
					if (status == 0) {

						Log.e( "Ping RunHandler", "Ping end:" + pingIP);
					} else {

						Log.e( "Ping RunHandler", "Fail: IP addr not reachable:" + status);
					}

					buffer.append(marker);

					Message msg = Message.obtain();
					msg.obj = buffer;
					msg.what = 1;
					// A result is sent whatever the exit status. On an exception only the marker
					// is sent.
					mHandler.sendMessage(msg);
				} catch (IOException e) {

					Log.e( "Ping RunHandler", "Fail: IOException" + e.getMessage());
					mHandler.sendMessage(Message.obtain(mHandler, 1, new StringBuffer(marker)));
				} catch (InterruptedException e) {
					e.printStackTrace();
					mHandler.sendMessage(Message.obtain(mHandler, 1, new StringBuffer(marker)));
				}
			}
		};

		new Thread(mRunnable).start();
	}

}
