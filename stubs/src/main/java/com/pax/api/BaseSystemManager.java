// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.pax.api;

import android.util.Log;

public class BaseSystemManager {

	private static final BaseSystemManager instance = new BaseSystemManager();

	public static BaseSystemManager getInstance() {
		Log.d("BaseSystemManager", "getInstance()");
		return instance;
	}

	public void rfidPowerOnOff(int on) throws BaseSystemException {
		Log.d("BaseSystemManager", "rfidPowerOnOff(" + on + ")");
	}
}
