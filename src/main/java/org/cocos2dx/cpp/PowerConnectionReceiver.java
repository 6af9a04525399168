/*
 * Reads the battery charge fraction from the system's sticky battery broadcast.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerConnectionReceiver {

	/** Level over scale of the sticky battery broadcast, from 0 to 1. */
	public static float getBatteryLevel(Context context) {
		// A null receiver registers nothing and just returns the last sticky intent.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Float division: level 45 of scale 100 gives 0.45.
		return level / (float) scale;
	}
}
