/*
 * Decodes a top-level route response from a byte array: a status code, an error message, a street
 * name and an optional nested RoutePathInfo. parseFrom reads field numbers in a loop, storing each
 * known field into a RouteResultBuilder, and builds the result once no field number above zero
 * remains. a(writer), d() and toString then use each field only when its flag was set during
 * parsing.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteResult extends net.jarlehansen.protobuf.javame.b {
   /**
    * Shared by the top-level reader and by each nested RoutePathInfo reader.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
   private final int status;
   private final boolean hasStatus;
   private final String errorMessage;
   private final boolean hasErrorMessage;
   private final String interStreetName;
   private final boolean hasInterStreetName;
   private final RoutePathInfo multiRoute;
   private final boolean hasMultiRoute;

   RouteResult(RouteResultBuilder routeResultBuilder) {
      this.status = routeResultBuilder.status;
      this.hasStatus = routeResultBuilder.hasStatus;
      this.errorMessage = routeResultBuilder.errorMessage;
      this.hasErrorMessage = routeResultBuilder.hasErrorMessage;
      this.interStreetName = routeResultBuilder.interStreetName;
      this.hasInterStreetName = routeResultBuilder.hasInterStreetName;
      this.multiRoute = routeResultBuilder.multiRoute;
      this.hasMultiRoute = routeResultBuilder.hasMultiRoute;
   }

   /**
    * Returns a result even when data holds no known fields, and each value whose flag was not set
    * stays at its Java default. Example: input carrying only field 1 gives that value from
    * getStatus(), while getErrorMessage() and getMultiRoute() return null.
    */
   public static RouteResult parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
      net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
      // Records whether the current field was stored; it is cleared again after every field, so an
      // earlier match cannot hide a later unknown one.
      boolean handled = false;
      int fieldNumber = reader.e();
      RouteResultBuilder builder = new RouteResultBuilder();

      while(true) {
         // A field number of zero or below ends the loop, and this is the only return.
         if(fieldNumber <= 0) {
            return new RouteResult(builder);
         }

         switch(fieldNumber) {
         case 1:
            builder.status = reader.a();
            builder.hasStatus = true;
            handled = true;
            break;
         case 2:
            builder.errorMessage = reader.a_3.b();
            builder.hasErrorMessage = true;
            handled = true;
            break;
         case 3:
            builder.interStreetName = reader.a_3.b();
            builder.hasInterStreetName = true;
            handled = true;
            break;
         case 4:
            Vector messages = reader.a(4);

            // Each element is a byte array for one RoutePathInfo, read with its own reader until
            // readField returns false. multiRoute is overwritten each time, so of several field-4
            // entries only the last is kept.
            for(int index = 0; index < messages.size(); ++index) {
               byte[] bytes = (byte[])messages.elementAt(index);
               RoutePathInfoBuilder routeBuilder = RoutePathInfo.newBuilder();
               net.jarlehansen.protobuf.javame.input.a routeReader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
               boolean more = true;

               while(more) {
                  more = RoutePathInfo.readField(routeReader, routeBuilder, routeReader.e());
               }

               builder.multiRoute = routeBuilder.build();
               builder.hasMultiRoute = true;
            }

            handled = true;
         }

         // Unknown fields are handed to the reader to be skipped.
         if(!handled) {
            reader.f();
         }

         handled = false;
         // Fetched last, after the current field has been stored or handed to reader.f().
         fieldNumber = reader.e();
      }
   }

   public final int getStatus() {
      return this.status;
   }

   @Override
   public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
      if(this.hasStatus) {
         writer.a(1, this.status);
      }

      if(this.hasErrorMessage) {
         writer.a(2, this.errorMessage);
      }

      if(this.hasInterStreetName) {
         writer.a(3, this.interStreetName);
      }

      if(this.hasMultiRoute) {
         // The nested path's d() value is handed to the writer before its fields, and d() below
         // adds the same value through sizeOfEnum for field 4.
         writer.b(4, this.multiRoute.d());
         this.multiRoute.a(writer);
      }

   }

   public final String getErrorMessage() {
      return this.errorMessage;
   }

   public final RoutePathInfo getMultiRoute() {
      return this.multiRoute;
   }

   @Override
   public final int d() {
      int size = 0;
      if(this.hasStatus) {
         size += ProtoFieldSizer.sizeOfInt(1, this.status);
      }

      if(this.hasErrorMessage) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
      }

      if(this.hasInterStreetName) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.interStreetName);
      }

      if(this.hasMultiRoute) {
         size += ProtoFieldSizer.sizeOfEnum(4, this.multiRoute.d());
      }

      return size;
   }

   @Override
   public final String toString() {
      String text = this.getClass().getName() + "(";
      if(this.hasStatus) {
         text = text + "status = " + this.status + "   ";
      }

      if(this.hasErrorMessage) {
         text = text + "errorMessage = " + this.errorMessage + "   ";
      }

      if(this.hasInterStreetName) {
         text = text + "interStreetName = " + this.interStreetName + "   ";
      }

      if(this.hasMultiRoute) {
         text = text + "multiRoute = " + this.multiRoute + "   ";
      }

      text = text + ")";
      return text;
   }

}
