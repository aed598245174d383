/*
 * Checks that datagrams naming no table, or lacking a comma, leave the labels unchanged, and that
 * the listener keeps waiting and still handles a later valid call.
 */
package com.lorreria.udp_test;

import static com.lorreria.udp_test.Launch.logged;
import static com.lorreria.udp_test.Launch.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IgnoredCallTest {
	@Test
	public void otherDatagramsChangeNoLabelAndListeningGoesOn() throws Exception {
		MainActivity activity = Launch.checked("", "", "", "");

		// Index 7 lies past the four tables, while index 1 below maps to the second label.
		Launch.call("t,7");
		Launch.until(() -> logged("wait") == 2);
		Launch.call("no comma");
		// The listener reopens its socket and waits for the third time.
		Launch.until(() -> logged("wait") == 3);
		assertEquals("IP1:未接続", text(activity, R.id.sensor_text1));
		assertEquals("IP4:未接続", text(activity, R.id.sensor_text4));

		Launch.call("t,1");
		Launch.until(() -> text(activity, R.id.sensor_text2).equals("2番 呼び出し!!"));
	}
}
