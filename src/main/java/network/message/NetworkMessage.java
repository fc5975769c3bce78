package network.message;

/**
 * One packet of the multiplayer protocol. The encoded form, data, is
 * [b0][b1][short type][int payload length][payload], big-endian; MessageBuffer decodes it.
 */
public class NetworkMessage {

	static final int HEADER_LENGTH = 8;

	/** The full encoded packet, what the manager sends. */
	public byte[] data;
	/** The content only. */
	public byte[] payload;
	/** Which joined peer the packet goes to: 0 is the first. */
	public int peerIndex;

	private final short type;

	public NetworkMessage(byte b0, byte b1, short type, byte[] payload) {
		this.type = type;
		this.payload = payload;
		data = new byte[] { b0, b1 };
		data = ByteUtils.appendShort(data, type);
		data = ByteUtils.appendInt(data, payload.length);
		data = ByteUtils.append(data, payload);
	}

	public short getType() {
		return type;
	}

	public byte[] getPayload() {
		return payload;
	}

	public byte[] getData() {
		return data;
	}
}
