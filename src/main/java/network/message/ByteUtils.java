package network.message;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Big-endian reads and writes for message payloads. Each append returns a new array: the old bytes
 * followed by the value's. A string is its UTF-8 length as a short, -1 for null, then its bytes.
 */
public class ByteUtils {

	public static byte[] appendInt(byte[] bytes, int value) {
		return append(bytes, ByteBuffer.allocate(4).putInt(value).array());
	}

	public static byte[] appendShort(byte[] bytes, short value) {
		return append(bytes, ByteBuffer.allocate(2).putShort(value).array());
	}

	public static byte[] appendString(byte[] bytes, String value) {
		if (value == null) {
			return appendShort(bytes, (short) -1);
		}
		byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
		return append(appendShort(bytes, (short) utf8.length), utf8);
	}

	public static int readInt(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 4).getInt();
	}

	public static short readShort(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 2).getShort();
	}

	public static String readString(byte[] bytes, int offset) {
		short length = readShort(bytes, offset);
		return length < 0 ? null : new String(bytes, offset + 2, length, StandardCharsets.UTF_8);
	}

	static byte[] append(byte[] bytes, byte[] tail) {
		byte[] joined = new byte[bytes.length + tail.length];
		System.arraycopy(bytes, 0, joined, 0, bytes.length);
		System.arraycopy(tail, 0, joined, bytes.length, tail.length);
		return joined;
	}
}
