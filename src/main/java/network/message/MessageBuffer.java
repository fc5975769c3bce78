package network.message;

import java.util.Arrays;

/**
 * Turns a received packet back into the NetworkMessage that made it. Every packet holds one whole
 * message, so nothing is kept between packets and the timeout is only stored.
 */
public class MessageBuffer {

	private long timeout;

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/** Null for a packet that is too short or whose length field does not match. */
	public NetworkMessage receive(byte[] packet) {
		if (packet == null || packet.length < NetworkMessage.HEADER_LENGTH
				|| ByteUtils.readInt(packet, 4) != packet.length - NetworkMessage.HEADER_LENGTH) {
			return null;
		}
		return new NetworkMessage(packet[0], packet[1], ByteUtils.readShort(packet, 2),
				Arrays.copyOfRange(packet, NetworkMessage.HEADER_LENGTH, packet.length));
	}
}
