// Stand-in for a device SDK (a device is not rebuilt): each call is logged under the class's
// simple name, and it answers as a present, working device.
package com.urovo.uhf;

import android.util.Log;

public class UhfSwitchLib {

	public int uhf_switch_init() {
		Log.d("UhfSwitchLib", "uhf_switch_init()");
		return 0;
	}

	public int uhf_switch_exit() {
		Log.d("UhfSwitchLib", "uhf_switch_exit()");
		return 0;
	}
}
