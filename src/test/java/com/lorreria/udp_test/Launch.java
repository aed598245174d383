package com.lorreria.udp_test;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as the app does, after writing its my_file.txt, and waits on its threads. */
final class Launch {
	private Launch() {
	}

	/** Writes one line per table address; an empty one is a table that does not answer. */
	static void write(String... addresses) throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		try (Writer w = new OutputStreamWriter(app.openFileOutput("my_file.txt", Context.MODE_PRIVATE),
				StandardCharsets.UTF_8)) {
			for (String address : addresses) {
				w.write(address + "\n");
			}
		}
	}

	static MainActivity launch(String... addresses) throws IOException {
		return started(addresses).get();
	}

	/** Writes the addresses and starts the activity; the controller can recreate it. */
	static ActivityController<MainActivity> started(String... addresses) throws IOException {
		write(addresses);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Launches, then waits until the start-up check has ended. */
	static MainActivity checked(String... addresses) throws Exception {
		return checked(launch(addresses));
	}

	/** Waits until this activity's start-up check has ended. */
	static MainActivity checked(MainActivity activity) throws InterruptedException {
		until(() -> text(activity, R.id.ip).equals("受信待ち"));
		return activity;
	}

	/** Runs the main looper until done holds, for 60 seconds at most. */
	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** How often the app has logged this message under its tag. */
	static long logged(String message) {
		return ShadowLog.getLogsForTag("udp_test").stream().filter(l -> l.msg.equals(message)).count();
	}

	/** Sends a datagram to the app's listener, as a table's device does. */
	static void call(String message) throws IOException {
		byte[] data = message.getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.send(new DatagramPacket(data, data.length, new InetSocketAddress("127.0.0.1", 9999)));
		}
	}
}
