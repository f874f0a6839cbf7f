/*
 * Checks RfidPower under Robolectric, using the android Log lines that the device SDK classes
 * write under their own simple names as the record of which SDK calls each PDATYPE reaches. Each
 * test builds a fresh RfidPower for one type. It then asserts on the boolean from PowerUp or
 * PowerDown, on the path from GetDevPath, or on the collected log messages. The calls helper turns
 * ShadowLog's items for one tag into plain strings, so a whole call sequence compares in one
 * assertEquals. Other tests cover the type-code round trip, the port chosen from Build.MODEL, and
 * the static chmodFile.
 */
package com.talnelin.api.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RfidPowerTest {

	/** The calls that the device stand-in logged under tag during this test. */
	private static List<String> calls(String tag) {
		// Only each item's message text is kept, in logged order, so tag, level and throwable play
		// no part in the comparisons.
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			calls.add(item.msg);
		return calls;
	}

	@Test
	public void typeCodesMapBackAndUnknownCodesGiveNone() {
		// Each constant must come back from its own code, so this fails if two constants share a
		// code or valueOf misses one.
		for (PDATYPE type : PDATYPE.values())
			assertSame(type, PDATYPE.valueOf(type.value()));
		// A code that no constant has, above the range or negative, maps to NONE rather than
		// throwing or giving null.
		assertSame(PDATYPE.NONE, PDATYPE.valueOf(35));
		assertSame(PDATYPE.NONE, PDATYPE.valueOf(-1));
	}

	@Test
	public void powerUpReachesTheTypesDevice() {
		assertTrue(new RfidPower(PDATYPE.SENTER_ST907).PowerUp());
		assertEquals(Arrays.asList("on_ST907_4P2v()"), calls("Power"));
		assertTrue(new RfidPower(PDATYPE.SCAN_ALPS_ANDROID_CUIUS2_NEBOARD).PowerUp());
		// Each SDK logs under its own tag, so the second type's calls are checked apart from the
		// first's; the three ctrl codes must come in exactly this order.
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
		// Both calls report false, yet the log shows each still sent its one echo to uart1power
		// through ShellUtils with root set: 1 on power-up, then 0 on power-down.
		assertEquals(Arrays.asList(
				"execCommand([echo 1 >/sys/devices/platform/gpio_test/uart1power], true)",
				"execCommand([echo 0 >/sys/devices/platform/gpio_test/uart1power], true)"),
				calls("ShellUtils"));
	}

	@Test
	public void alpsKt45PowerDownBeforePowerUpTouchesNothing() {
		// No PowerUp has run on this instance; its PowerDown still reports true and logs nothing
		// under DeviceControl.
		assertTrue(new RfidPower(PDATYPE.ALPS_KT45).PowerDown());
		assertTrue(calls("DeviceControl").isEmpty());
	}

	@Test
	public void xbangTakesItsPortFromTheModel() {
		// The model is set before each RfidPower is built, so the check holds whether the port is
		// read at construction or inside GetDevPath.
		ShadowBuild.setModel("other");
		assertEquals("/dev/ttyHSL0", new RfidPower(PDATYPE.XBANG).GetDevPath());
		ShadowBuild.setModel("SHT3X");
		assertEquals("/dev/ttyMT2", new RfidPower(PDATYPE.XBANG).GetDevPath());
	}

	@Test
	public void chmodFileOpensTheFileToAll() throws Exception {
		File file = File.createTempFile("chmod", null);
		file.deleteOnExit();
		// Files.getPosixFilePermissions needs a POSIX file system, so this check only works on
		// such a host.
		assertEquals(0, RfidPower.chmodFile(file.getPath()));
		assertEquals("rwxrwxrwx", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
	}
}
