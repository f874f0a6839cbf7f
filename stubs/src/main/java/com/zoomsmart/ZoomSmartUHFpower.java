// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.zoomsmart;

import android.util.Log;

public class ZoomSmartUHFpower {

	public static void power(boolean on) {
		Log.d("ZoomSmartUHFpower", "power(" + on + ")");
	}
}
