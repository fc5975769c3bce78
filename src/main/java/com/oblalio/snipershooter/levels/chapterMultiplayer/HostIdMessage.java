/*
 * Carries one string payload under type 0x1000. When MultiplayerManager receives one, it stores
 * the string as hostId, which getOpponentName then returns.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import network.message.ByteUtils;
import network.message.NetworkMessage;

public class HostIdMessage extends GameMessage {

	public static final short K_HOST_ID = 0x1000;

	public String hostId;

	public HostIdMessage(String in) {
		hostId = in;
	}

	/**
	 * If nm is null or of another type, parseMessage returns early and hostId stays null.
	 */
	public HostIdMessage(NetworkMessage nm) {
		parseMessage(nm);
	}

	@Override
	public NetworkMessage toMessage() {
		byte[] aux = new byte[0];
		aux = ByteUtils.appendString(aux, hostId);
		return new NetworkMessage((byte) 0, (byte) 0, K_HOST_ID, aux);
	}

	public boolean parseMessage(NetworkMessage nm) {
		int offset = 0;
		if (nm == null || nm.getType() != K_HOST_ID) {
			return false;
		}
		hostId = ByteUtils.readString(nm.getPayload(), offset);
		return true;
	}

}
