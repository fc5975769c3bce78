// Stand-in for Play Games' room configuration builder (shrunk names).
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public class f {

	final i roomUpdateListener;
	b_2 messageListener;
	h roomStatusListener;
	int variant;
	Bundle automatchCriteria;

	f(i roomUpdateListener) {
		this.roomUpdateListener = roomUpdateListener;
	}

	/** setVariant */
	public f a(int variant) {
		// Stored unchecked here; Play Games rejects variants neither positive nor
		// ROOM_VARIANT_ANY.
		this.variant = variant;
		return this;
	}

	/** setMessageReceivedListener */
	public f a(b_2 listener) {
		messageListener = listener;
		return this;
	}

	/** setRoomStatusUpdateListener */
	public f a(h listener) {
		roomStatusListener = listener;
		return this;
	}

	/** setAutoMatchCriteria */
	public f a(Bundle criteria) {
		automatchCriteria = criteria;
		return this;
	}

	/** build */
	public d a() {
		return new d(this);
	}
}
