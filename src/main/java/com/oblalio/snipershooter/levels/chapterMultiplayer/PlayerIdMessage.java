/*
 * Carries one string payload under type 0x1001. When MultiplayerManager receives one, it stores
 * the string as the opponent player id, which prepareMatch requires.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import network.message.ByteUtils;
import network.message.NetworkMessage;

public class PlayerIdMessage extends GameMessage {

	public static final short K_PLAYER_ID = 0x1001;

	public String playerId;

	public PlayerIdMessage(String in) {
		playerId = in;
	}

	/**
	 * Leaves playerId null when nm is null or not of this type.
	 */
	public PlayerIdMessage(NetworkMessage nm) {
		parseMessage(nm);
	}

	@Override
	public NetworkMessage toMessage() {
		byte[] aux = new byte[0];
		aux = ByteUtils.appendString(aux, playerId);
		return new NetworkMessage((byte) 0, (byte) 0, K_PLAYER_ID, aux);
	}

	public boolean parseMessage(NetworkMessage nm) {
		int offset = 0;
		if (nm == null || nm.getType() != K_PLAYER_ID) {
			return false;
		}
		playerId = ByteUtils.readString(nm.getPayload(), offset);
		return true;
	}

}
