// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.slr2000.power;

import android.util.Log;

public class Emgpio {

	public static boolean poweron() {
		Log.d("Emgpio", "poweron()");
		return true;
	}

	public static boolean poweroff() {
		Log.d("Emgpio", "poweroff()");
		return true;
	}
}
