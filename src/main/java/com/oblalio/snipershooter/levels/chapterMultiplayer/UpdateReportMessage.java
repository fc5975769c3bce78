/*
 * Packs seq, x, score, state, life count and shots fired into a fixed 16-byte payload under type
 * 0x1011, and reads it back. toMessage and parseMessage must keep the same field order and widths,
 * since the payload carries no field tags.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import network.message.ByteUtils;
import network.message.NetworkMessage;

public class UpdateReportMessage extends GameMessage {
   
   public static final short K_UPDATE_REPORT = 0x1011; 
   
   public int seq;
   public float x;
   public short senderScore;
   public short senderState;
   public short senderLifeCount;
   public short senderShotsFired;

   public UpdateReportMessage(int sq, float sx, short sscr, short ss, short slc,
         short ssf) {
      seq = sq;
      x = sx;
      senderScore = sscr;
      senderState = ss;
      senderLifeCount = slc;
      senderShotsFired = ssf;
   }
   
   /**
    * On a null or wrong-typed message, every field keeps its default of zero.
    */
   public UpdateReportMessage(NetworkMessage nm) {
      parseMessage(nm);
   }

   @Override
   public NetworkMessage toMessage() {
      byte[] aux = new byte[0];
      aux = ByteUtils.appendInt(aux, seq);
      // The float travels as its raw IEEE 754 bits in an int, and parseMessage restores it with
      // intBitsToFloat, so the value comes back exactly.
      aux = ByteUtils.appendInt(aux, Float.floatToIntBits(x));
      aux = ByteUtils.appendShort(aux, senderScore);
      aux = ByteUtils.appendShort(aux, senderState);
      aux = ByteUtils.appendShort(aux, senderLifeCount);
      aux = ByteUtils.appendShort(aux, senderShotsFired);
      return new NetworkMessage((byte)0
         , (byte)0
         , K_UPDATE_REPORT
         , aux);
   }

   public boolean parseMessage(NetworkMessage nm) {
      int offset = 0;
      if (nm == null) {
         return false;
      }
      if (nm.getType() != K_UPDATE_REPORT) {
         return false;
      }
      byte[] aux = nm.getPayload();
      // Offsets follow the write order: seq at 0, x at 4, then the four shorts at 8, 10, 12 and
      // 14, for 16 bytes in all.
      seq = ByteUtils.readInt(aux, offset);
      offset += 4;
      x = Float.intBitsToFloat(ByteUtils.readInt(aux, offset));
      offset += 4;
      senderScore = ByteUtils.readShort(aux, offset);
      offset += 2;
      senderState = ByteUtils.readShort(aux, offset);
      offset += 2;
      senderLifeCount = ByteUtils.readShort(aux, offset);
      offset += 2;
      senderShotsFired = ByteUtils.readShort(aux, offset);
      offset += 2;
      return true;
   }
   
   @Override
   public String toString() {
      String aux = "";
      aux += "UpdateReport: ";
      
      aux += "seq= " + seq + " ";
      aux += "x=" + x + " ";
      aux += "senderScore=" + senderScore + " ";
      aux += "senderState=" + senderState + " ";
      aux += "senderLifeCount=" + senderLifeCount + " ";
      aux += "senderShotsFired=" + senderShotsFired;
      
      return aux;
   }
}
