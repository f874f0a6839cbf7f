/*
 * Checks RfidPower under Robolectric through three kinds of evidence. These are the log lines the
 * device SDK classes write under their own simple names, the broadcasts the shadowed Application
 * records, and a sysfs-like file the C7000 type writes under the working directory. Each test
 * builds a fresh RfidPower; the types that signal by broadcast take the Robolectric Application as
 * their context. The calls helper turns ShadowLog's items for one tag into plain strings, so whole
 * call sequences compare in one assertEquals. Further tests cover the type-code round trip,
 * getPdaPlat's names, setUHFStatus and the static chmodFile.
 */
package com.talnelin.api.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.talnelin.api.cls.RfidPower.PDATYPE;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RfidPowerTest {

	/** The calls that the device stand-in logged under tag during this test. */
	private static List<String> calls(String tag) {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			calls.add(item.msg);
		return calls;
	}

	@Test
	public void typeCodesMapBackAndUnknownCodesGiveNone() {
		for (PDATYPE type : PDATYPE.values())
			assertSame(type, PDATYPE.valueOf(type.value()));
		// 41 is expected to be a code that no constant has here, so it falls back to NONE like -1.
		assertSame(PDATYPE.NONE, PDATYPE.valueOf(41));
		assertSame(PDATYPE.NONE, PDATYPE.valueOf(-1));
	}

	@Test
	public void powerUpReachesTheTypesDevice() {
		assertTrue(new RfidPower(PDATYPE.SENTER_ST907).PowerUp());
		assertEquals(Arrays.asList("on_ST907_4P2v()"), calls("Power"));
		assertTrue(new RfidPower(PDATYPE.SCAN_ALPS_ANDROID_CUIUS2_NEBOARD).PowerUp());
		assertEquals(Arrays.asList("ctrl(19)", "ctrl(3)", "ctrl(5)"), calls("Scan"));
		assertTrue(new RfidPower(PDATYPE.NONE).PowerUp());
	}

	@Test
	public void powerDownReachesTheTypesDevice() {
		assertTrue(new RfidPower(PDATYPE.SCAN_ALPS_ANDROID_CUIUS2_NEBOARD).PowerDown());
		assertEquals(Arrays.asList("ctrl(20)", "ctrl(4)", "ctrl(6)"), calls("Scan"));
		assertTrue(new RfidPower(PDATYPE.EKEMP).PowerDown());
		assertEquals(Arrays.asList("uhfEnable(false)"), calls("Misc"));
		assertTrue(new RfidPower(PDATYPE.NONE).PowerDown());
	}

	@Test
	public void devPathPerTypeWithFallbackForNone() {
		assertEquals("/dev/ttyHSL1", new RfidPower(PDATYPE.HD508).GetDevPath());
		assertEquals("/dev/ttyS2", new RfidPower(PDATYPE.IDATA).GetDevPath());
		assertEquals("/dev/tty|192.168.1.100", new RfidPower(PDATYPE.NONE).GetDevPath());
	}

	@Test
	public void jiebaoFailsWithoutItsSysfsNodes() {
		RfidPower power = new RfidPower(PDATYPE.JIEBAO);
		assertFalse(power.PowerUp());
		assertFalse(power.PowerDown());
	}

	@Test
	public void commandListSwitchesUart1PowerOnThenOffAsRoot() {
		RfidPower power = new RfidPower(PDATYPE.COMMANDLIST);
		assertFalse(power.PowerUp());
		assertFalse(power.PowerDown());
		assertEquals(Arrays.asList(
				"execCommand([echo 1 >/sys/devices/platform/gpio_test/uart1power], true)",
				"execCommand([echo 0 >/sys/devices/platform/gpio_test/uart1power], true)"),
				calls("ShellUtils"));
	}

	@Test
	public void powerDownBeforePowerUp() {
		// With no prior PowerUp, HANDEHUOER_12 reports false on power-down while ALPS_KT45 reports
		// true and logs nothing under DeviceControl.
		assertFalse(new RfidPower(PDATYPE.HANDEHUOER_12).PowerDown());
		assertTrue(new RfidPower(PDATYPE.ALPS_KT45).PowerDown());
		assertTrue(calls("DeviceControl").isEmpty());
	}

	@Test
	public void xbangTakesItsPortFromTheModel() {
		ShadowBuild.setModel("other");
		assertEquals("/dev/ttyHSL0", new RfidPower(PDATYPE.XBANG).GetDevPath());
		ShadowBuild.setModel("SHT3X");
		assertEquals("/dev/ttyMT2", new RfidPower(PDATYPE.XBANG).GetDevPath());
	}

	@Test
	public void chmodFileOpensTheFileToAll() throws Exception {
		File file = File.createTempFile("chmod", null);
		file.deleteOnExit();
		assertEquals(0, RfidPower.chmodFile(file.getPath()));
		assertEquals("rwxrwxrwx", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
	}

	@Test
	public void chainwayPowersTheModuleAndSwitchesItsUart() {
		assertTrue(new RfidPower(PDATYPE.CHAINWAY).PowerUp());
		// getInstance is logged first, then power and UART switch with the same device number 3,
		// in that order.
		assertEquals(Arrays.asList("getInstance()", "powerOn(3)", "uartSwitch(3)"), calls("Module"));
	}

	@Test
	public void c7000WritesOneThenZeroToPowerEn() throws Exception {
		// The path is relative, so the node sits under the working directory; only its parents are
		// made here, so the file's content comes from PowerUp.
		File node = new File("sys/devices/virtual/misc/UHF/power_en");
		node.getParentFile().mkdirs();
		try {
			RfidPower power = new RfidPower(PDATYPE.C7000);
			assertTrue(power.PowerUp());
			// trim drops any trailing newline, so "1" and "1\n" both pass.
			assertEquals("1", new String(Files.readAllBytes(node.toPath())).trim());
			assertTrue(power.PowerDown());
			assertEquals("0", new String(Files.readAllBytes(node.toPath())).trim());
		} finally {
			// Walks up from the node to sys; the parent of the relative sys is null, so the loop
			// ends there and never reaches the working directory, and delete fails quietly on any
			// directory that is not empty.
			for (File f = node; f != null; f = f.getParentFile())
				f.delete();
		}
	}

	@Test
	public void vq513AndIDat50SendTheirBroadcasts() {
		Application app = RuntimeEnvironment.getApplication();
		// These types signal by broadcast, so they need the Application as context.
		RfidPower vq513 = new RfidPower(PDATYPE.vq513, app);
		assertTrue(vq513.PowerUp());
		// vq513's power-down reports false even though its broadcast still goes out as the second
		// intent.
		assertFalse(vq513.PowerDown());
		RfidPower iDat50 = new RfidPower(PDATYPE.iDat50, app);
		assertTrue(iDat50.PowerUp());
		assertTrue(iDat50.PowerDown());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Two intents come from vq513, one per call, and four from iDat50, two per call.
		assertEquals(6, sent.size());
		// Each default is the opposite of the expected value, so a missing extra fails the check.
		assertTrue(sent.get(0).getBooleanExtra("rfidEnable", false));
		assertFalse(sent.get(1).getBooleanExtra("rfidEnable", true));
		// Trace: i=0 is sent[2], ENABLE_UHF_COMM with 1; i=1 is sent[3], SET_POWER_MODE with 2;
		// i=2 and i=3 are the power-down pair, each with 0.
		int[] arg1 = { 1, 2, 0, 0 };
		for (int i = 0; i < 4; i++) {
			Intent intent = sent.get(i + 2);
			assertEquals("android.intent.extra.EMSH_REQUEST", intent.getAction());
			assertEquals(i % 2 == 0 ? "emsh.REQUEST_ENABLE_UHF_COMM" : "emsh.REQUEST_SET_POWER_MODE",
					intent.getStringExtra("cmd"));
			// The default -1 keeps a missing arg1 from passing as 0.
			assertEquals(arg1[i], intent.getIntExtra("arg1", -1));
		}
	}

	@Test
	public void getPdaPlatHasANameAtEachTypesCode() {
		String[] names = RfidPower.getPdaPlat();
		// One name per type, found by indexing with the type's code.
		assertEquals(PDATYPE.values().length, names.length);
		assertEquals("no", names[PDATYPE.NONE.value()]);
		assertEquals("CW", names[PDATYPE.CHAINWAY.value()]);
		assertEquals("ALi", names[PDATYPE.ALi.value()]);
	}

	@Test
	public void setUHFStatusSendsItsFlagToTheRfidReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		// Even for NONE the flag is broadcast, and a false flag gives false.
		assertFalse(new RfidPower(PDATYPE.NONE, app).setUHFStatus(false));
		Intent intent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("maidu.intent.action.RFID_ENABLE", intent.getAction());
		assertEquals(new ComponentName("com.android.settings", "com.android.settings.RfidReceiver"),
				intent.getComponent());
		assertFalse(intent.getBooleanExtra("rfidEnable", true));
	}
}
