// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.baifu.pow;

import android.util.Log;

public class bfPower {

	public static int Bfpowup() {
		Log.d("bfPower", "Bfpowup()");
		return 0;
	}

	public static int Bfpowdown() {
		Log.d("bfPower", "Bfpowdown()");
		return 0;
	}
}
