package com.lorreria.udp_test;

import static com.lorreria.udp_test.Launch.text;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host and prints its screen each time it changes:
 * mvn -B -q test -Dtest=RunApp -Dseconds=60 -Daddresses=127.0.0.1,127.0.0.1,,127.0.0.1
 * The four table addresses (loopback by default) are written to my_file.txt before the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() throws Exception {
		String[] addresses = System.getProperty("addresses", "127.0.0.1,127.0.0.1,127.0.0.1,127.0.0.1").split(",", -1);
		MainActivity activity = Launch.launch(addresses);
		int[] labels = {R.id.sensor_text1, R.id.sensor_text2, R.id.sensor_text3, R.id.sensor_text4};
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
		long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 60);
		String shown = "";
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder screen = new StringBuilder(text(activity, R.id.my_ip) + "\n" + text(activity, R.id.ip) + "\n");
			for (int n = 0; n < 4; n++) {
				boolean enabled = activity.findViewById(buttons[n]).isEnabled();
				screen.append(text(activity, labels[n])).append("  [").append(n + 1).append("番] ")
						.append(enabled ? "enabled" : "disabled").append("\n");
			}
			if (!screen.toString().equals(shown)) {
				shown = screen.toString();
				System.out.println("----\n" + shown);
			}
			Thread.sleep(100);
		}
	}
}
