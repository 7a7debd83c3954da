/*
 * Checks that GetNetIp reads the caller's address from the IP page, reaching a local server
 * through the JVM's HTTP proxy properties, and that it gives null when the connection fails.
 */
package com.obvifen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import ippage.IpPageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class NetIpTest {

	private static String netIpThrough(int proxyPort) {
		// Proxy properties apply to the whole JVM, so finally clears them and later requests in
		// the run go direct again.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		try {
			return QdPlatInfo.GetNetIp();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void outsideAddressComesFromTheIpPage() throws Exception {
		HttpServer page = IpPageServer.start(0);
		try {
			assertEquals("127.0.0.1", netIpThrough(page.getAddress().getPort()));
		} finally {
			page.stop(0);
		}
		int closedPort;
		// The socket is closed before use, so the port is very likely free and nothing accepts the
		// connection.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertNull(netIpThrough(closedPort));
	}
}
