// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.rscja.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.exception.ConfigurationException;

public class Module {

	private static final Module instance = new Module();

	public static Module getInstance() throws ConfigurationException {
		Log.d("Module", "getInstance()");
		return instance;
	}

	public void powerOn(int device) {
		Log.d("Module", "powerOn(" + device + ")");
	}

	public boolean powerOff(int device) {
		Log.d("Module", "powerOff(" + device + ")");
		return true;
	}

	public boolean init(int device) {
		Log.d("Module", "init(" + device + ")");
		return true;
	}

	public boolean free() {
		Log.d("Module", "free()");
		return true;
	}

	public boolean uartSwitch(int device) {
		Log.d("Module", "uartSwitch(" + device + ")");
		return true;
	}
}
