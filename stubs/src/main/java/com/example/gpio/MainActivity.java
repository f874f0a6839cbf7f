// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.example.gpio;

import android.util.Log;

public class MainActivity {

	public static void gpioInit() {
		Log.d("MainActivity", "gpioInit()");
	}

	public static int getGpioMode(int pin) {
		Log.d("MainActivity", "getGpioMode(" + pin + ")");
		return 0;
	}

	public static void setGpioMode(int pin) {
		Log.d("MainActivity", "setGpioMode(" + pin + ")");
	}

	public static void setGpioOutput(int pin) {
		Log.d("MainActivity", "setGpioOutput(" + pin + ")");
	}

	public static void setGpioDataHigh(int pin) {
		Log.d("MainActivity", "setGpioDataHigh(" + pin + ")");
	}

	public static void setGpioDataLow(int pin) {
		Log.d("MainActivity", "setGpioDataLow(" + pin + ")");
	}
}
