// Stand-in for the reader SDK's rfid.lib.client.CommunicateShell: a small working replacement that
// runs the command for real.
package rfid.lib.client;

import java.io.IOException;

public class CommunicateShell {

	/** Runs cmd with sh -c and waits for it; throws IOException when the shell cannot start. */
	public static void postShellComm(String cmd) throws IOException {
		try {
			new ProcessBuilder("sh", "-c", cmd).start().waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
