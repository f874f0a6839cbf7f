// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.device.serialport;

import android.util.Log;

public class SerialPort {

	public static int ioctlFromJNI(int cmd) {
		Log.d("SerialPort", "ioctlFromJNI(" + cmd + ")");
		return 0;
	}

	public static String getDevPath(int index) {
		Log.d("SerialPort", "getDevPath(" + index + ")");
		return "/dev/ttyS" + index;
	}
}
