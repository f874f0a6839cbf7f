// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.lsc.gpio;

import android.util.Log;

public class Scan {

	public int ctrl(int code) {
		Log.d("Scan", "ctrl(" + code + ")");
		return 0;
	}
}
