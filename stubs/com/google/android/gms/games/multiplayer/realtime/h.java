// Stand-in for Play Games' room status listener (shrunk names).
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface h {

	/** onConnectedToRoom */
	void a(Room room);

	/** onDisconnectedFromRoom */
	void b(Room room);

	/** onRoomAutoMatching */
	void c(Room room);

	/** onRoomConnecting */
	void d(Room room);

	/** onPeerDeclined */
	void a(Room room, List<String> peers);

	/** onPeerInvitedToRoom */
	void b(Room room, List<String> peers);

	/** onPeerJoined */
	void c(Room room, List<String> peers);

	/** onPeerLeft */
	void d(Room room, List<String> peers);

	/** onPeersConnected */
	void e(Room room, List<String> peers);

	/** onPeersDisconnected */
	void f(Room room, List<String> peers);
}
