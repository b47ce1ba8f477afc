/*
 * Holds one route path result: an optional selected path id and edge count, a repeated list of
 * RouteInfo entries, and an optional nested RouteStreetsResponse. readField decodes one field at a
 * time into a RoutePathInfoBuilder, giving each nested entry its own reader over the shared tag
 * handler, and build() then copies the values and flags. a(writer), d() and toString gate each
 * optional field on its flag, while the routes list is always included.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RoutePathInfo extends net.jarlehansen.protobuf.javame.b {
   private final int selectedRoutePathId;
   private final boolean hasSelectedRoutePathId;
   private final int numberRawEdges;
   private final boolean hasNumberRawEdges;
   private final Vector routes;
   private final RouteStreetsResponse mapSection;
   private final boolean hasMapSection;
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

   /**
    * hasRoutes is not carried over; the routes Vector itself is, by reference, and the other
    * optional fields keep their flags.
    */
   RoutePathInfo(RoutePathInfoBuilder builder) {
      this.selectedRoutePathId = builder.selectedRoutePathId;
      this.hasSelectedRoutePathId = builder.hasSelectedRoutePathId;
      this.numberRawEdges = builder.numberRawEdges;
      this.hasNumberRawEdges = builder.hasNumberRawEdges;
      this.routes = builder.routes;
      this.mapSection = builder.mapSection;
      this.hasMapSection = builder.hasMapSection;
   }

   public static RoutePathInfoBuilder newBuilder() {
      return new RoutePathInfoBuilder();
   }

   // Reads one field into the builder; returns false for an unknown field number.
   static boolean readField(net.jarlehansen.protobuf.javame.input.a reader, RoutePathInfoBuilder builder, int fieldNumber) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
      boolean handled;
      switch(fieldNumber) {
      case 1:
         // Both int fields come from reader.a() and set their flags, which a(writer) and d() test
         // before using the value.
         builder.selectedRoutePathId = reader.a();
         builder.hasSelectedRoutePathId = true;
         handled = true;
         break;
      case 2:
         builder.numberRawEdges = reader.a();
         builder.hasNumberRawEdges = true;
         handled = true;
         break;
      case 3:
         Vector routeMessages = reader.a(3);

         // Each element from reader.a(3) is cast to a byte array for one RouteInfo, parsed with
         // its own reader until parseField returns false, then appended; two elements give two
         // routes in order.
         for(int index = 0; index < routeMessages.size(); ++index) {
            byte[] bytes = (byte[])routeMessages.elementAt(index);
            RouteInfoBuilder routeBuilder = RouteInfo.newBuilder();
            net.jarlehansen.protobuf.javame.input.a routeReader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
            boolean more = true;

            while(more) {
               more = RouteInfo.parseField(routeReader, routeBuilder, routeReader.e());
            }

            RouteInfo route = new RouteInfo(routeBuilder);
            if(!builder.hasRoutes) {
               builder.hasRoutes = true;
            }

            builder.routes.addElement(route);
         }

         handled = true;
         break;
      case 4:
         Vector sectionMessages = reader.a(4);

         // Unlike field 3, each decoded section replaces builder.mapSection, so when several
         // field-4 entries arrive only the last one is kept; with none in the Vector, the flag
         // stays as it was.
         for(int index = 0; index < sectionMessages.size(); ++index) {
            byte[] bytes = (byte[])sectionMessages.elementAt(index);
            RouteStreetsResponseBuilder sectionBuilder = RouteStreetsResponse.newBuilder();
            net.jarlehansen.protobuf.javame.input.a sectionReader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
            boolean more = true;

            while(more) {
               more = RouteStreetsResponse.parseField(sectionReader, sectionBuilder, sectionReader.e());
            }

            // The flag is set only after build() returns, so a section whose parsing throws leaves
            // hasMapSection unchanged.
            builder.mapSection = sectionBuilder.build();
            builder.hasMapSection = true;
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
      if(this.hasSelectedRoutePathId) {
         writer.a(1, this.selectedRoutePathId);
      }

      if(this.hasNumberRawEdges) {
         writer.a(2, this.numberRawEdges);
      }

      writer.a(3, 8, this.routes);
      if(this.hasMapSection) {
         // The section's d() result reaches the writer before the section writes its own fields
         // into it, the same order NavContext uses for destination.
         writer.b(4, this.mapSection.d());
         this.mapSection.a(writer);
      }

   }

   public final int getSelectedRoutePathId() {
      return this.selectedRoutePathId;
   }

   public final Vector getRoutes() {
      return this.routes;
   }

   @Override
   public final int d() {
      // Each optional field adds a term only under the flag a(writer) tests, so a path with no id,
      // no edge count and no section sums just the routes term.
      int size = this.hasSelectedRoutePathId?ProtoFieldSizer.sizeOfInt(1, this.selectedRoutePathId):0;
      if(this.hasNumberRawEdges) {
         size += ProtoFieldSizer.sizeOfInt(2, this.numberRawEdges);
      }

      size += ProtoFieldSizer.sizeOfRepeated(3, 8, this.routes);
      if(this.hasMapSection) {
         size += ProtoFieldSizer.sizeOfEnum(4, this.mapSection.d());
      }

      return size;
   }

   public final RouteStreetsResponse getMapSection() {
      return this.mapSection;
   }

   @Override
   public final String toString() {
      String text = this.getClass().getName() + "(";
      if(this.hasSelectedRoutePathId) {
         text = text + "selectedRoutePathId = " + this.selectedRoutePathId + "   ";
      }

      if(this.hasNumberRawEdges) {
         text = text + "numberRawEdges = " + this.numberRawEdges + "   ";
      }

      text = text + "routes = " + this.routes + "   ";
      if(this.hasMapSection) {
         text = text + "mapSection = " + this.mapSection + "   ";
      }

      text = text + ")";
      return text;
   }

}
