/*
 * Sends table calls to the app's UDP listener, checks the label, prompt, sound and log counts that
 * each call produces, then recreates the screen and checks that it still takes calls.
 */
package com.lorreria.udp_test;

import static com.lorreria.udp_test.Launch.logged;
import static com.lorreria.udp_test.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
	private static final String PROMPT = "呼び出されたテーブル番号のボタンを押してください";

	@Test
	public void callShowsTheTableAndAnswersIt() throws Exception {
		// Tables 1 and 4 point at loopback, so the led answer to their calls lands back on the
		// app's own listener; tables 2 and 3 are empty.
		ActivityController<MainActivity> screen = Launch.started("127.0.0.1", "", "", "127.0.0.1");
		MainActivity activity = Launch.checked(screen.get());

		Launch.call("t,0");
		Launch.until(() -> text(activity, R.id.sensor_text1).equals("1番 呼び出し!!"));
		assertEquals(PROMPT, text(activity, R.id.ip));
		// The "led" answer to table 1 reaches the app's own listener, which reopens its socket.
		Launch.until(() -> logged("led") == 1 && logged("wait") == 3);

		Launch.call("t,3");
		Launch.until(() -> text(activity, R.id.sensor_text4).equals("4番 呼び出し!!"));
		// Counts are totals since the test began: the call and its led answer are two more
		// datagrams, so wait goes from 3 to 5.
		Launch.until(() -> logged("led") == 2 && logged("wait") == 5);
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.a));

		// A recreated screen (on rotation, say) listens in the old one's place on port 9999.
		MainActivity again = Launch.checked(screen.recreate().get());
		Launch.until(() -> logged("wait") == 6);
		Launch.call("t,1");
		Launch.until(() -> text(again, R.id.sensor_text2).equals("2番 呼び出し!!"));
	}
}
