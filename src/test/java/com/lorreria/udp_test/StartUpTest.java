/*
 * Checks start-up: the address boxes fill from my_file.txt, the status passes through its
 * initializing text to waiting, and each loopback table shows as connected with its button
 * enabled, unlike the empty third.
 */
package com.lorreria.udp_test;

import static com.lorreria.udp_test.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	@Test
	public void readsTheAddressesAndPingsEachTable() throws Exception {
		MainActivity activity = Launch.launch("127.0.0.1", "127.0.0.1", "", "127.0.0.1");
		assertEquals("127.0.0.1", text(activity, R.id.sub_ip1));
		assertEquals("", text(activity, R.id.sub_ip3));
		assertEquals("127.0.0.1", text(activity, R.id.sub_ip4));

		// Waits first for the initializing text, then for the waiting text that marks the check's
		// end.
		Launch.until(() -> text(activity, R.id.ip).equals("初期化中..."));
		Launch.until(() -> text(activity, R.id.ip).equals("受信待ち"));
		assertEquals("IP1:接続OK", text(activity, R.id.sensor_text1));
		assertEquals("IP2:接続OK", text(activity, R.id.sensor_text2));
		assertEquals("IP3:未接続", text(activity, R.id.sensor_text3));
		assertEquals("IP4:接続OK", text(activity, R.id.sensor_text4));
		assertTrue(activity.findViewById(R.id.button2).isEnabled());
		assertFalse(activity.findViewById(R.id.button3).isEnabled());
	}
}
