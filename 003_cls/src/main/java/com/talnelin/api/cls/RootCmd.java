package com.talnelin.api.cls;

import java.io.OutputStream;

/**
 * Runs shell commands as root through su.
 */
public class RootCmd {

	/**
	 * True when su starts and runs a trivial command that exits 0.
	 */
	public static boolean haveRoot() {
		return execRootCmd("echo root") == 0;
	}

	/**
	 * Runs cmd through su and waits for it. Returns its exit status, or -1 when su cannot start.
	 */
	public static int execRootCmd(String cmd) {
		try {
			Process process = Runtime.getRuntime().exec("su");
			OutputStream os = process.getOutputStream();
			os.write((cmd + "\nexit\n").getBytes());
			os.close();
			// A bare exit keeps cmd's status, so "exit 3" gives 3.
			return process.waitFor();
		} catch (Exception e) {
			// -1 also covers a failed write or an interrupted wait.
			return -1;
		}
	}
}
