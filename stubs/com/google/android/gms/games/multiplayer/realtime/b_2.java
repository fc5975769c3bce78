// Stand-in for Play Games' real-time message listener (shrunk name).
package com.google.android.gms.games.multiplayer.realtime;

public interface b_2 {

	/** onRealTimeMessageReceived */
	void a(RealTimeMessage message);
}
