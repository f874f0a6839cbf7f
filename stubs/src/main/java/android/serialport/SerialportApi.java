// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package android.serialport;

import android.util.Log;

public class SerialportApi {

	private static final SerialportApi instance = new SerialportApi();

	public static SerialportApi getInstance() {
		Log.d("SerialportApi", "getInstance()");
		return instance;
	}

	public boolean uhfDevicePowerOn() {
		Log.d("SerialportApi", "uhfDevicePowerOn()");
		return true;
	}

	public boolean uhfDevicePowerOff() {
		Log.d("SerialportApi", "uhfDevicePowerOff()");
		return true;
	}
}
