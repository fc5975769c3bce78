// Stand-in for Play Games' listener told when a reliable message was sent (shrunk name).
package com.google.android.gms.games.multiplayer.realtime;

public interface c_2 {

	/** onRealTimeMessageSent(statusCode, tokenId, recipientParticipantId) */
	void a(int statusCode, int token, String recipient);
}
