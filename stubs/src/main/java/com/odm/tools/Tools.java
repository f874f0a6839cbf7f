// Stand-in for the device maker's com.odm.tools.Tools: a small working replacement that runs the
// command for real.
package com.odm.tools;

public class Tools {

	/** Runs cmd with sh -c and waits for it. */
	public static void system(String cmd) {
		try {
			new ProcessBuilder("sh", "-c", cmd).start().waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
