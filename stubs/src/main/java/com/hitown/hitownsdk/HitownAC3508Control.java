// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.hitown.hitownsdk;

import android.util.Log;

public class HitownAC3508Control {

	private static final HitownAC3508Control instance = new HitownAC3508Control();

	public static HitownAC3508Control getInstance() {
		Log.d("HitownAC3508Control", "getInstance()");
		return instance;
	}

	public void init() {
		Log.d("HitownAC3508Control", "init()");
	}

	public void close() {
		Log.d("HitownAC3508Control", "close()");
	}
}
