/*
 * Holds a message with one repeated field of BusLine entries. readField turns each field-1 entry
 * into a BusLine with a reader of its own and appends it to the builder's routes in arrival order.
 * The constructor keeps that same Vector, and a(writer), d() and toString always include it, empty
 * or not.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteList extends net.jarlehansen.protobuf.javame.b {
   private final Vector routes;
   /**
    * One handler shared by all the nested readers made in readField.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

   RouteList(RouteListBuilder routeListBuilder) {
      this.routes = routeListBuilder.routes;
   }

   public static RouteListBuilder newBuilder() {
      return new RouteListBuilder();
   }

   // Reads one field into the builder; returns false for an unknown field number.
   static boolean readField(net.jarlehansen.protobuf.javame.input.a reader, RouteListBuilder builder, int fieldNumber) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
      boolean handled;
      switch(fieldNumber) {
      case 1:
         Vector messages = reader.a(1);

         // Each element of the Vector from reader.a(1) is cast to a byte array holding one
         // BusLine; three elements give three BusLine objects in the same order.
         for(int index = 0; index < messages.size(); ++index) {
            byte[] bytes = (byte[])messages.elementAt(index);
            BusLineBuilder itemBuilder = BusLine.newBuilder();
            net.jarlehansen.protobuf.javame.input.a itemReader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
            boolean more = true;

            // Fields are merged until mergeField returns false, and only then is the BusLine made
            // from the builder.
            while(more) {
               more = BusLine.mergeField(itemReader, itemBuilder, itemReader.e());
            }

            BusLine item = new BusLine(itemBuilder);
            if(!builder.hasRoutes) {
               builder.hasRoutes = true;
            }

            builder.routes.addElement(item);
         }

         handled = true;
         break;
      default:
         handled = false;
      }

      return handled;
   }

   @Override
   public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
      writer.a(1, 8, this.routes);
   }

   public final Vector getRoutes() {
      return this.routes;
   }

   @Override
   public final int d() {
      int size = 0 + ProtoFieldSizer.sizeOfRepeated(1, 8, this.routes);
      return size;
   }

   @Override
   public final String toString() {
      String text = this.getClass().getName() + "(";
      text = text + "routes = " + this.routes + "   ";
      text = text + ")";
      return text;
   }

}
