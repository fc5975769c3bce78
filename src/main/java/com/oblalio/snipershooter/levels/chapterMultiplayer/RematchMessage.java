/*
 * Sends one int, state, as a four-byte payload under type 0x1012; toString formats it as text.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import network.message.ByteUtils;
import network.message.NetworkMessage;

public class RematchMessage extends GameMessage {
    
   public static final short K_REMATCH = 0x1012; 
   
   public int state;

   public RematchMessage(int s) {
      state = s;
   }

   @Override
   public NetworkMessage toMessage() {
      byte[] aux = new byte[0];
      // The payload holds only this int, so a reader takes it from offset 0.
      aux = ByteUtils.appendInt(aux, state);
      return new NetworkMessage((byte)0
         , (byte)0
         , K_REMATCH
         , aux);
   }
   
   @Override
   public String toString() {
      String aux = "";
      aux += "Rematch: ";
      
      aux += "state= " + state;
      
      return aux;
   }
}
