/*
 * Holds a navigation message with three repeated fields (1, 3 and 4) and an optional nested
 * destination (field 2). a(writer) passes the fields in number order, d() adds a term for the same
 * fields under the same flag, and toString prints each Vector through its own text.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class NavContext extends net.jarlehansen.protobuf.javame.b {
   private Vector originFix;
   private Coordinate destination;
   private boolean hasDestination;
   private Vector deviationFix;
   private Vector currentLocation;

   static {
      new net.jarlehansen.protobuf.javame.input.taghandler.a();
   }

   @Override
   public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
      writer.a(1, 8, this.originFix);
      if(this.hasDestination) {
         // The destination's own d() result is handed to the writer before destination writes its
         // fields into the same writer, so this order must be kept.
         writer.b(2, this.destination.d());
         this.destination.a(writer);
      }

      writer.a(3, 8, this.deviationFix);
      writer.a(4, 8, this.currentLocation);
   }

   @Override
   public final int d() {
      int size = ProtoFieldSizer.sizeOfRepeated(1, 8, this.originFix);
      // Mirrors the hasDestination test in a(writer); a destination left unset adds nothing.
      if(this.hasDestination) {
         size += ProtoFieldSizer.sizeOfEnum(2, this.destination.d());
      }

      size += ProtoFieldSizer.sizeOfRepeated(3, 8, this.deviationFix);
      size += ProtoFieldSizer.sizeOfRepeated(4, 8, this.currentLocation);
      return size;
   }

   @Override
   public final String toString() {
      String text = this.getClass().getName() + "(";
      text = text + "originFix = " + this.originFix + "   ";
      if(this.hasDestination) {
         text = text + "destination = " + this.destination + "   ";
      }

      text = text + "deviationFix = " + this.deviationFix + "   ";
      text = text + "currentLocation = " + this.currentLocation + "   ";
      text = text + ")";
      return text;
   }
}
