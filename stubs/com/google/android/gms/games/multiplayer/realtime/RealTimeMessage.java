// Stand-in for Play Games' received real-time message (shrunk member names).
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {

	private final byte[] data;
	private final boolean reliable;

	public RealTimeMessage(byte[] data, boolean reliable) {
		this.data = data;
		this.reliable = reliable;
	}

	/** getMessageData */
	public byte[] a() {
		return data;
	}

	/** isReliable */
	public boolean b() {
		return reliable;
	}
}
