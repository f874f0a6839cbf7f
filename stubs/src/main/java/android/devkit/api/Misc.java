// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package android.devkit.api;

import android.util.Log;

public class Misc {

	public static void uhfEnable(boolean enable) {
		Log.d("Misc", "uhfEnable(" + enable + ")");
	}
}
