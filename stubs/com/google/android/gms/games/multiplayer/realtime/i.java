// Stand-in for Play Games' room update listener (shrunk names).
package com.google.android.gms.games.multiplayer.realtime;

public interface i {

	/** onJoinedRoom */
	void a(int statusCode, Room room);

	/** onLeftRoom */
	void a(int statusCode, String roomId);

	/** onRoomConnected */
	void b(int statusCode, Room room);

	/** onRoomCreated */
	void c(int statusCode, Room room);
}
