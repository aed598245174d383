/*
 * Checks how the start screen shows the device's Wi-Fi address, using a shadow Wi-Fi connection
 * that is set before launch.
 */
package com.lorreria.udp_test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	@Test
	public void showsTheWifiAddressInTwoDigitFields() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("10.0.2.15"));
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

		MainActivity activity = Launch.launch("", "", "", "");

		// Each octet is padded to two digits: 0 becomes 00 and 2 becomes 02, while 10 and 15 stay
		// as they are.
		assertEquals("MY IP Address : 10.00.02.15", Launch.text(activity, R.id.my_ip));
	}
}
