/*
 * Callbacks a multiplayer manager delivers to a level: incoming network messages, connection and
 * disconnection, player events, score changes and focus changes.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import network.message.NetworkMessage;

public interface MultiplayerListener
{
	public void onScoreChanged(int newScore, int oldScore, int playerScore);
	public void onMessage(NetworkMessage msg, boolean reliable);

	public void onConnected(MultiplayerManager mgr);

	public void onPlayerEvent(MultiplayerManager manager, int e);
	public void onFocusChanged(boolean visible);

	public void onDisconnect(MultiplayerManager multiplayerManager);
}
