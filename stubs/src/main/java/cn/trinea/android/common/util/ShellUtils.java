// Stand-in for the ShellUtils class of trinea-android-common, which no registry serves: a small
// working replacement that runs the commands for real, and logs each call under its simple name.
package cn.trinea.android.common.util;

import android.util.Log;

import java.io.OutputStream;
import java.util.List;

public class ShellUtils {

	public static class CommandResult {
		/** The shell's exit status, -1 when the shell could not start. */
		public int result;

		public CommandResult(int result) {
			this.result = result;
		}
	}

	/** Runs each command, one a line, in su when isRoot is true, else in sh, and waits for the shell. */
	public static CommandResult execCommand(List<String> commands, boolean isRoot) {
		Log.d("ShellUtils", "execCommand(" + commands + ", " + isRoot + ")");
		// An empty list runs the shell and gives 0; trinea gives -1.
		try {
			Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
			OutputStream os = process.getOutputStream();
			for (String command : commands) {
				os.write((command + "\n").getBytes());
			}
			os.write("exit\n".getBytes());
			os.close();
			return new CommandResult(process.waitFor());
		} catch (Exception e) {
			return new CommandResult(-1);
		}
	}
}
