// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.power.control;

import android.util.Log;

import java.io.IOException;

public class DeviceControlSpd {

	public enum PowerType {
		MAIN, EXPAND
	}

	public DeviceControlSpd(PowerType type, int... gpios) throws IOException {
	}

	public void PowerOnDevice() throws IOException {
		Log.d("DeviceControlSpd", "PowerOnDevice()");
	}

	public void PowerOffDevice() throws IOException {
		Log.d("DeviceControlSpd", "PowerOffDevice()");
	}
}
