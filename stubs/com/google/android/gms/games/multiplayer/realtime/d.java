// Stand-in for Play Games' room configuration (shrunk names): the listeners and automatch
// criteria the loopback games client, games.b_2, creates its room with.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public class d {

	public final i roomUpdateListener;
	public final b_2 messageListener;
	public final h roomStatusListener;
	public final int variant;
	public final Bundle automatchCriteria;

	d(f builder) {
		roomUpdateListener = builder.roomUpdateListener;
		messageListener = builder.messageListener;
		roomStatusListener = builder.roomStatusListener;
		variant = builder.variant;
		automatchCriteria = builder.automatchCriteria;
	}

	/** createAutoMatchCriteria(minOpponents, maxOpponents, exclusiveBitMask) */
	public static Bundle a(int minOpponents, int maxOpponents, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minOpponents);
		criteria.putInt("max_automatch_players", maxOpponents);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	/** builder(roomUpdateListener) */
	public static f a(i roomUpdateListener) {
		return new f(roomUpdateListener);
	}
}
