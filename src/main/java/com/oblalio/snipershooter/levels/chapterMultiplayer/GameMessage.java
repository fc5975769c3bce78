/*
 * Base type for game messages; toMessage turns one into a NetworkMessage to send.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import network.message.NetworkMessage;

public abstract class GameMessage {
    public abstract NetworkMessage toMessage();
}
