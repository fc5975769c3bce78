/*
 * Round-trips multiplayer messages through toMessage().getData() and MessageBuffer.receive. An
 * UpdateReportMessage must keep every field, and a HostIdMessage must keep both a non-ASCII id and
 * a null id. receive must give null for a truncated packet or an unrelated byte array.
 */
package network.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oblalio.snipershooter.levels.chapterMultiplayer.HostIdMessage;
import com.oblalio.snipershooter.levels.chapterMultiplayer.UpdateReportMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworkMessageTest {

	@Test
	public void messageSurvivesEncodeAndDecode() {
		MessageBuffer buffer = new MessageBuffer();
		byte[] sent = new UpdateReportMessage(7, 0.25f, (short) 3, (short) 1, (short) 2, (short) 9).toMessage().getData();
		UpdateReportMessage report = new UpdateReportMessage(buffer.receive(sent));
		// toString lists all six fields, so this one string comparison checks that each field
		// survived the trip.
		assertEquals("UpdateReport: seq= 7 x=0.25 senderScore=3 senderState=1 senderLifeCount=2 senderShotsFired=9",
				report.toString());

		assertEquals("Ünïcode", new HostIdMessage(buffer.receive(new HostIdMessage("Ünïcode").toMessage().getData())).hostId);
		// A null host id must come back as null, not as some other value.
		assertNull(new HostIdMessage(buffer.receive(new HostIdMessage((String) null).toMessage().getData())).hostId);

		// a cut packet or a foreign one is no message
		assertNull(buffer.receive(Arrays.copyOf(sent, sent.length - 1)));
		assertNull(buffer.receive(new byte[] { 1, 2, 3 }));
	}
}
