package com.oblalio.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class NtpTimeTest {

	@Test
	public void withoutAnAnswerNowIsTheDeviceClock() {
		assertEquals(System.currentTimeMillis(), NtpTime.now().getTime(), 2000);
	}

	/**
	 * A server on this machine whose clock runs 10 s ahead answers one request.
	 */
	@Test
	public void theNtpTimeComesFromTheAnswer() throws Exception {
		final DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
		Thread answer = new Thread() {
			@Override
			public void run() {
				try {
					byte[] buffer = new byte[48];
					DatagramPacket request = new DatagramPacket(buffer, buffer.length);
					server.receive(request);
					byte[] reply = new byte[48];
					// origin = the client's transmit time; receive and transmit = server time
					System.arraycopy(buffer, 40, reply, 24, 8);
					long seconds = (System.currentTimeMillis() + 10000) / 1000 + 2208988800L;
					for (int k = 0; k < 4; k++) {
						reply[32 + k] = reply[40 + k] = (byte) (seconds >> (24 - 8 * k));
					}
					server.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		answer.start();
		NtpClient client = new NtpClient();
		try {
			assertTrue(client.requestTime("127.0.0.1", 2000));
		} finally {
			answer.join();
			server.close();
		}
		// whole seconds on the server side: within a second of 10 s ahead
		assertEquals(System.currentTimeMillis() + 10000, client.getNtpTime(), 1500);
		assertFalse(new NtpClient().requestTime("127.0.0.1", 100));
	}
}
