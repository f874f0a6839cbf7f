// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.power.control;

import android.util.Log;

import java.io.IOException;

public class DeviceControl {

	public DeviceControl(String path) throws IOException {
	}

	public void PowerOnDevice() throws IOException {
		Log.d("DeviceControl", "PowerOnDevice()");
	}

	public void PowerOffDevice() throws IOException {
		Log.d("DeviceControl", "PowerOffDevice()");
	}

	public void PowerOnDevice94() throws IOException {
		Log.d("DeviceControl", "PowerOnDevice94()");
	}

	public void PowerOffDevice94() throws IOException {
		Log.d("DeviceControl", "PowerOffDevice94()");
	}
}
