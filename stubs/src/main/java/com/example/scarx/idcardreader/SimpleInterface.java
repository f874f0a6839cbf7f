// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.example.scarx.idcardreader;

import android.util.Log;

public class SimpleInterface {

	public static boolean IOCTL_UHF_POWER_ON() {
		Log.d("SimpleInterface", "IOCTL_UHF_POWER_ON()");
		return true;
	}

	public static boolean IOCTL_UHF_POWER_OFF() {
		Log.d("SimpleInterface", "IOCTL_UHF_POWER_OFF()");
		return true;
	}
}
