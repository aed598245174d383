/*
 * Checks that the save button writes the four address boxes to my_file.txt, one per line.
 */
package com.lorreria.udp_test;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Test
	public void saveWritesTheFourBoxesInOrder() throws Exception {
		MainActivity activity = Launch.launch("", "", "", "");
		activity.Sub_ip1.setText("127.0.0.2");
		activity.Sub_ip2.setText("127.0.0.3");
		activity.Sub_ip4.setText("127.0.0.5");

		activity.findViewById(R.id.button_e).performClick();

		try (InputStream in = activity.openFileInput("my_file.txt")) {
			// The untouched third box leaves an empty line, and no newline follows the last
			// address.
			assertEquals("127.0.0.2\n127.0.0.3\n\n127.0.0.5", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
