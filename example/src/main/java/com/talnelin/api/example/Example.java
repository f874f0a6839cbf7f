package com.talnelin.api.example;

import com.talnelin.api.cls.RfidPower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Android app that calls the library, with Robolectric as its host: powers up the
 * PDATYPE whose code the system property type gives, asks its device path, powers it down, and
 * prints each result with the device SDKs' log lines. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		// parseInt throws when the type property is missing or not a number. An unknown code runs
		// as NONE.
		RfidPower power = new RfidPower(RfidPower.PDATYPE.valueOf(Integer.parseInt(System.getProperty("type"))));
		System.out.println("type: " + power.GetType());
		System.out.println("PowerUp: " + power.PowerUp());
		System.out.println("GetDevPath: " + power.GetDevPath());
		System.out.println("PowerDown: " + power.PowerDown());
	}
}
