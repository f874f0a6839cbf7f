// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package rfid.lib.client;

import android.util.Log;

public class Power {

	public static void on() {
		Log.d("Power", "on()");
	}

	public static void off() {
		Log.d("Power", "off()");
	}

	public static void on_ST907_4P2v() {
		Log.d("Power", "on_ST907_4P2v()");
	}

	public static void off_ST907_4P2v() {
		Log.d("Power", "off_ST907_4P2v()");
	}

	public static void on_ST907ver2_5v() {
		Log.d("Power", "on_ST907ver2_5v()");
	}

	public static void off_ST907ver2_5v() {
		Log.d("Power", "off_ST907ver2_5v()");
	}

	public static void on_ST917() {
		Log.d("Power", "on_ST917()");
	}

	public static void off_ST917() {
		Log.d("Power", "off_ST917()");
	}

	public static void on_ST917_V2() {
		Log.d("Power", "on_ST917_V2()");
	}

	public static void off_ST917_V2() {
		Log.d("Power", "off_ST917_V2()");
	}
}
