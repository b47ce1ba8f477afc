/*
 * Holds a message with a required mspStatus text and an optional mspUrl, filled through
 * MspStatusBuilder. readField stores one decoded field into the builder, the constructor checks
 * the required field and copies the builder's values, and a(writer), d() and toString all leave
 * mspUrl out unless its flag is set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class MspStatus extends net.jarlehansen.protobuf.javame.b {
   private final String mspStatus;
   private final boolean hasMspUrl;
   private final String mspUrl;

   static {
      new net.jarlehansen.protobuf.javame.input.taghandler.a();
   }

   /**
    * Throws the library's exception when field 1 was never read or set, so a message without
    * mspStatus cannot be built. The message text ends with the flag, which is always false at that
    * point.
    */
   MspStatus(MspStatusBuilder mspStatusBuilder) {
      if(!mspStatusBuilder.hasMspStatus) {
         throw new net.jarlehansen.protobuf.javame.c("Not all required fields were included (false = not included in message),  mspStatus:" + mspStatusBuilder.hasMspStatus);
      } else {
         this.mspStatus = mspStatusBuilder.mspStatus;
         this.mspUrl = mspStatusBuilder.mspUrl;
         this.hasMspUrl = mspStatusBuilder.hasMspUrl;
      }
   }

   public static MspStatusBuilder newBuilder() {
      return new MspStatusBuilder();
   }

   // Reads one field into the builder; returns false for an unknown field number.
   static boolean readField(net.jarlehansen.protobuf.javame.input.a reader, MspStatusBuilder builder, int fieldNumber) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
      boolean handled;
      switch(fieldNumber) {
      case 1:
         // Setting hasMspStatus here is what lets the constructor accept this builder.
         builder.mspStatus = reader.a_3.b();
         builder.hasMspStatus = true;
         handled = true;
         break;
      case 2:
         builder.mspUrl = reader.a_3.b();
         builder.hasMspUrl = true;
         handled = true;
         break;
      default:
         handled = false;
      }

      return handled;
   }

   @Override
   public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
      writer.a(1, this.mspStatus);
      // Field 1 is always passed, since the constructor guarantees it was present; mspUrl is
      // passed only when its flag is set.
      if(this.hasMspUrl) {
         writer.a(2, this.mspUrl);
      }

   }

   public final String getMspStatus() {
      return this.mspStatus;
   }

   public final String getMspUrl() {
      return this.mspUrl;
   }

   @Override
   public final int d() {
      // Starts from field 1 alone and adds field 2 under the same flag test as a(writer), so both
      // cover the same fields.
      int size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.mspStatus);
      if(this.hasMspUrl) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.mspUrl);
      }

      return size;
   }

   public final boolean hasMspUrl() {
      return this.hasMspUrl;
   }

   @Override
   public final String toString() {
      String text = this.getClass().getName() + "(";
      text = text + "mspStatus = " + this.mspStatus + "   ";
      if(this.hasMspUrl) {
         text = text + "mspUrl = " + this.mspUrl + "   ";
      }

      text = text + ")";
      return text;
   }

}
