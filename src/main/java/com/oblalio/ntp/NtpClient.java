/*
 * Queries an NTP server once over UDP and keeps its time estimate together with the monotonic
 * clock reading at which the reply arrived. requestTime sends a 48-byte client request and reads
 * the reply into the same buffer. It then computes the fields, and the getters return the last
 * successful values, so read them only after requestTime returns true.
 */
package com.oblalio.ntp;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class NtpClient {

	private long ntpTime;	   // in ms
	private long roundTripDelay;   // in ms
	private long localTimestamp;   // in ms

	/**
	 * Returns false on any failure, including a receive timeout, and then leaves the fields from
	 * any earlier success unchanged.
	 */
	public boolean requestTime(String server, int timeout)
	{
		DatagramSocket socket = null;
		try
		{
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);   // recv timeout in ms
			InetAddress address = InetAddress.getByName(server);
			byte[] packetBuf = new byte[48];   // ntp v3
			DatagramPacket packet = new DatagramPacket(packetBuf, packetBuf.length, address, 123);
			packetBuf[0] = 0x1b;   // (0<<6) (3<<3) (3<<0): (LI_NONE<<6) (VERSION_3<<3) (MODE_CLIENT<<0)
			long timestampSentMillis = System.currentTimeMillis();
			long timestampSentElapsed = SystemClock.elapsedRealtime();
			writeTimestamp(packetBuf, 40 /* transmit timestamp */, timestampSentMillis);
			socket.send(packet);
			packet = new DatagramPacket(packetBuf, packetBuf.length);
			socket.receive(packet);
			long timestampRecvElapsed = SystemClock.elapsedRealtime();
			// Receive wall time is rebuilt from the send time plus monotonic elapsed time, so a
			// wall-clock change during the exchange does not skew it.
			long timestampRecvMillis = timestampSentMillis + (timestampRecvElapsed - timestampSentElapsed);

			// The server echoes the request's transmit timestamp here, so T1 comes back from the
			// reply.
			long timestampOrigMillis = readTimestampMillis(packetBuf, 24 /* origin timestamp */);
			long timestampRxMillis = readTimestampMillis(packetBuf, 32 /* receive timestamp */);
			long timestampTxMillis = readTimestampMillis(packetBuf, 40 /* transmit timestamp */);

			// Offset formula with T1 origin, T2 server receive, T3 server transmit and T4 local
			// receive: T1=1000, T2=1600, T3=1610, T4=1100 gives (600+510)/2+1100 = 1655.
			ntpTime = ((timestampRxMillis - timestampOrigMillis) + (timestampTxMillis - timestampRecvMillis)) / 2 + timestampRecvMillis;
			localTimestamp = timestampRecvElapsed;
			roundTripDelay = (timestampRecvElapsed - timestampSentElapsed) - (timestampTxMillis - timestampRxMillis);
		}
		catch (Exception e)
		{
			Log.d("NtpClient", "request time failed: " + e);
			return false;
		}
		finally
		{
			if (socket != null)
			{
				socket.close();
			}
		}

		return true;
	}

	public long getNtpTime()
	{
		return ntpTime;
	}

	public long getLocalTimestamp()
	{
		return localTimestamp;
	}

	private long readUint32(byte[] buffer, int offset)
	{
		// Big-endian; the mask keeps a set top bit from making the value negative, e.g. FF 00 00
		// 00 gives 4278190080.
		int bits = (buffer[offset++] & 0xFF) << 24 |
				(buffer[offset++] & 0xFF) << 16 |
				(buffer[offset++] & 0xFF) << 8 |
				(buffer[offset++] & 0xFF) << 0;
		return ((long)bits & 0xFFFFFFFFL);
	}

	private long readTimestampMillis(byte[] buffer, int offset)
	{
		long seconds = readUint32(buffer, offset);
		long fraction = readUint32(buffer, offset + 4);

		// Seconds are shifted from the 1900 to the 1970 epoch, and the 32-bit fraction is scaled
		// to ms, e.g. 0x80000000 gives 500.
		return (seconds - 2208988800L) * 1000 + ((fraction * 1000) / 4294967296L);
	}

	private void writeTimestamp(byte[] buffer, int offset, long timestampMillis)
	{
		long seconds = timestampMillis / 1000;
		long milliseconds = timestampMillis - seconds * 1000;
		seconds += 2208988800L;   // difference between 1900 and 1970
		// Milliseconds become a 32-bit binary fraction, e.g. 250 ms gives 0x40000000.
		long fraction = milliseconds * 0x100000000L / 1000;

		buffer[offset++] = (byte)(seconds >> 24);
		buffer[offset++] =  (byte)(seconds >> 16);
		buffer[offset++] =  (byte)(seconds >> 8);
		buffer[offset++] =  (byte)(seconds >> 0);

		buffer[offset++] = (byte)(fraction >> 24);
		buffer[offset++] = (byte)(fraction >> 16);
		buffer[offset++] = (byte)(fraction >> 8);

		// Lowest byte of the fraction is random
		buffer[offset++] = (byte)(Math.random() * 0xFF);
	}
}
