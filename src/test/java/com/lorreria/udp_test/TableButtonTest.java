package com.lorreria.udp_test;

import static com.lorreria.udp_test.Launch.logged;
import static com.lorreria.udp_test.Launch.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableButtonTest {
	@Test
	public void tapSendsLedToTheTableAndResetsItsLabel() throws Exception {
		MainActivity activity = Launch.checked("127.0.0.1", "", "", "");
		Launch.call("t,0");
		Launch.until(() -> text(activity, R.id.sensor_text1).equals("1番 呼び出し!!"));
		// The answer to that call comes back to the app's own listener, which then reopens its
		// socket and waits for the third time.
		Launch.until(() -> logged("led") == 1 && logged("wait") == 3);

		activity.findViewById(R.id.button1).performClick();

		assertEquals("IP1:接続OK", text(activity, R.id.sensor_text1));
		assertEquals("受信待ち", text(activity, R.id.ip));
		// Of the three, the first arrives; the others may come while the listener reopens.
		Launch.until(() -> logged("led") >= 2);
	}
}
