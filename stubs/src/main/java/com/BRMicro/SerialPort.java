// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.BRMicro;

import android.util.Log;

public class SerialPort {

	public void zigbeepoweron() {
		Log.d("SerialPort", "zigbeepoweron()");
	}

	public void rfidPoweron() {
		Log.d("SerialPort", "rfidPoweron()");
	}

	public void switch2Channel(int channel) {
		Log.d("SerialPort", "switch2Channel(" + channel + ")");
	}

	public void zigbeepoweroff() {
		Log.d("SerialPort", "zigbeepoweroff()");
	}

	public void rfidPoweroff() {
		Log.d("SerialPort", "rfidPoweroff()");
	}
}
