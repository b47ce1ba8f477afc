/*
 * Decodes a navigation route reply from bytes and can write it back out. parseFrom reads tags
 * until a non-positive one, stores scalar fields straight into a NavRouteResponseBuilder and
 * decodes each nested message from its own byte array with a fresh reader sharing tagHandler; the
 * constructor then copies the builder into final fields. a() writes set fields in field-number
 * order, and d() must add up to exactly what a() produces, because a parent writes d() as the
 * length before calling a().
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class NavRouteResponse extends net.jarlehansen.protobuf.javame.b {
  /**
   * Static, so the top-level reader and every nested reader in parseFrom share one tag handler.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler =
      new net.jarlehansen.protobuf.javame.input.taghandler.a();

  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final String interStreetName;
  private final boolean hasInterStreetName;
  private final RoutePathInfo multiRoutes;
  private final boolean hasMultiRoutes;
  private final AudioInfo routeAudio;
  private final boolean hasRouteAudio;
  /**
   * The response keeps no has-flag for the tiles; an empty list is the only sign that none
   * arrived.
   */
  private final Vector mapTiles;
  private final SptInfo spt;
  private final boolean hasSpt;
  private final StopAddress geocodeStop;
  private final boolean hasGeocodeStop;

  NavRouteResponse(NavRouteResponseBuilder builder) {
    this.status = builder.status;
    this.hasStatus = builder.hasStatus;
    this.errorMessage = builder.errorMessage;
    this.hasErrorMessage = builder.hasErrorMessage;
    this.interStreetName = builder.interStreetName;
    this.hasInterStreetName = builder.hasInterStreetName;
    this.multiRoutes = builder.multiRoutes;
    this.hasMultiRoutes = builder.hasMultiRoutes;
    this.routeAudio = builder.routeAudio;
    this.hasRouteAudio = builder.hasRouteAudio;
    this.mapTiles = builder.mapTiles;
    this.spt = builder.spt;
    this.hasSpt = builder.hasSpt;
    this.geocodeStop = builder.geocodeStop;
    this.hasGeocodeStop = builder.hasGeocodeStop;
  }

  /**
   * Loops while the tag is above 0, so empty data gives a response with every has-flag false and
   * an empty tile list. For example, tags 1, 2 and 9 set status and errorMessage, and field 9 goes
   * to the skip step. A second occurrence of a single-value tag replaces the earlier value.
   */
  public static NavRouteResponse parseFrom(byte[] data)
      throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
    net.jarlehansen.protobuf.javame.input.a input =
        new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
    int tag = input.e();

    NavRouteResponseBuilder builder = new NavRouteResponseBuilder();
    while (tag > 0) {
      boolean successfullyRead;

      switch (tag) {
        case 1: // status
          builder.status = input.a();
          builder.hasStatus = true;
          successfullyRead = true;
          break;
        case 2: // errorMessage
          builder.errorMessage = input.a_3.b();
          builder.hasErrorMessage = true;
          successfullyRead = true;
          break;
        case 3: // interStreetName
          builder.interStreetName = input.a_3.b();
          builder.hasInterStreetName = true;
          successfullyRead = true;
          break;
        case 4: // multiRoutes
          // Each element is one encoded RoutePathInfo; when several arrive, each replaces the
          // previous one, so only the last is kept.
          Vector multiRoute = input.a(4);
          for (int i = 0; i < multiRoute.size(); i++) {
            byte[] buf = (byte[]) multiRoute.elementAt(i);

            RoutePathInfoBuilder aBuilder = RoutePathInfo.newBuilder();
            net.jarlehansen.protobuf.javame.input.a internalInput =
                new net.jarlehansen.protobuf.javame.input.a(buf, tagHandler);
            boolean subRead = true;
            // Reads fields into aBuilder until readField returns false; unlike the outer loop this
            // one has no skip step, so the first field it rejects ends that element.
            while (subRead) {
              subRead = RoutePathInfo.readField(
                  internalInput, aBuilder, internalInput.e());
            }
            builder.multiRoutes = aBuilder.build();
            builder.hasMultiRoutes = true;
          }
          successfullyRead = true;
          break;
        case 5: // routeAudio
          // Same scheme as field 4: each AudioInfo replaces the previous one and the last one is
          // kept.
          Vector audios = input.a(5);
          for (int i = 0; i < audios.size(); i++) {
            byte[] buf = (byte[]) audios.elementAt(i);
            AudioInfoBuilder abuilder = AudioInfo.newBuilder();
            net.jarlehansen.protobuf.javame.input.a internalInput =
                new net.jarlehansen.protobuf.javame.input.a(buf, tagHandler);
            boolean subRead = true;
            while (subRead) {
              subRead = AudioInfo.parseField(
                  internalInput, abuilder, internalInput.e());
            }
            builder.routeAudio = abuilder.build();
            builder.hasRouteAudio = true;
          }
          successfullyRead = true;
          break;
        case 6: // mapTiles
          // Unlike fields 4, 5, 7 and 8, every element is kept: tiles are appended to the
          // builder's list in arrival order.
          Vector tileList = input.a(6);
          for (int i = 0; i < tileList.size(); i++) {
            byte[] buf = (byte[]) tileList.elementAt(i);

            RouteTileDataBuilder aBuilder = RouteTileData.newBuilder();
            net.jarlehansen.protobuf.javame.input.a internalInput =
                new net.jarlehansen.protobuf.javame.input.a(buf, tagHandler);
            boolean subRead = true;
            while (subRead) {
              subRead = RouteTileData.parseField(
                  internalInput, aBuilder, internalInput.e());
            }
            RouteTileData item = aBuilder.build();
            // The constructor does not copy hasMapTiles; the response relies on the list alone.
            if (!builder.hasMapTiles) {
              builder.hasMapTiles = true;
            }
            builder.mapTiles.addElement(item);
          }
          successfullyRead = true;
          break;
        case 7: // spt
          Vector spt = input.a(7);
          for (int i = 0; i < spt.size(); i++) {
            byte[] buf = (byte[]) spt.elementAt(i);

            SptInfoBuilder aBuilder = SptInfo.newBuilder();
            net.jarlehansen.protobuf.javame.input.a internalInput =
                new net.jarlehansen.protobuf.javame.input.a(buf, tagHandler);
            boolean subRead = true;
            while (subRead) {
              subRead = SptInfo.mergeFrom(
                  internalInput, aBuilder, internalInput.e());
            }
            // SptInfoBuilder has no build method, so the package constructor is used;
            // SptInfo.mergeFrom returns false for any tag outside 1 to 5, which ends the loop
            // above.
            builder.spt = new SptInfo(aBuilder);
            builder.hasSpt = true;
          }
          successfullyRead = true;
          break;
        case 8: // geocodeStop
          // As with the other single nested fields, the last StopAddress received is kept.
          Vector stops = input.a(8);
          for (int i = 0; i < stops.size(); i++) {
            byte[] buf = (byte[]) stops.elementAt(i);

            StopAddressBuilder aBuilder = StopAddress.newBuilder();
            net.jarlehansen.protobuf.javame.input.a internalInput =
                new net.jarlehansen.protobuf.javame.input.a(buf, tagHandler);
            boolean subRead = true;
            while (subRead) {
              subRead = StopAddress.parseField(
                  internalInput, aBuilder, internalInput.e());
            }
            builder.geocodeStop = aBuilder.build();
            builder.hasGeocodeStop = true;
          }
          successfullyRead = true;
          break;
        default:
          successfullyRead = false;
          break;
      }

      // Skip an unknown field, then read the next tag
      if (!successfullyRead) {
        input.f();
      }
      // The next tag is read only after the current field or its skip has been consumed; the while
      // test then decides whether to continue.
      tag = input.e();
    }

    NavRouteResponse result = new NavRouteResponse(builder);
    return result;
  }

  public final int getStatus() {
    return this.status;
  }

  /**
   * Writes the fields that are set; the repeated mapTiles field is always written.
   */
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output)
      throws UnsupportedEncodingException {

    if (hasStatus) output.a(1, status);
    if (hasErrorMessage) output.a(2, errorMessage);
    if (hasInterStreetName) output.a(3, interStreetName);
    // The nested message's d() is taken and given to output.b with the field number before its own
    // a() writes its bytes, so that message's d() must match its a().
    if (hasMultiRoutes) {
    	int size =  multiRoutes.d();
      output.b(4, size);
      multiRoutes.a(output);
    }
    if (hasRouteAudio) {
    	int size =  routeAudio.d();
    	output.b(5, size);
    	routeAudio.a(output);
    }
    // The 6 and 8 here must stay in step with the sizeOfRepeated call for mapTiles in d().
    output.a(
        6,
        8, mapTiles);
    if (hasSpt) {
    	int size =  spt.d();
    	output.b(7, size);
    	spt.a(output);
    }
    if (hasGeocodeStop) {
    	int size =  geocodeStop.d();
    	output.b(8, size);
    	geocodeStop.a(output);
    }
  }

  public final String getErrorMessage() {
    return this.errorMessage;
  }

  public final RoutePathInfo getMultiRoutes() {
    return this.multiRoutes;
  }

  @Override
  public final int d() {
    // Sums the same fields under the same conditions as a(); adding a field to one and not the
    // other makes a parent's length prefix wrong.
    int serializedSize = 0;
    if (hasStatus) {
      serializedSize +=
        ProtoFieldSizer.sizeOfInt(1, status);
    }
    if (hasErrorMessage) {
      serializedSize +=
        net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
    }
    if (hasInterStreetName) {
      serializedSize +=
        net.jarlehansen.protobuf.javame.original.output.a.a(3, interStreetName);
    }
    if (hasMultiRoutes) {
      // ProtoFieldSizer receives the nested message's d() result, not the message itself.
      serializedSize +=
    	ProtoFieldSizer.sizeOfEnum(
          4, multiRoutes.d());
    }
    if (hasRouteAudio) {
      serializedSize +=
    	ProtoFieldSizer.sizeOfEnum(
          5, routeAudio.d());
    }
    serializedSize +=
      ProtoFieldSizer.sizeOfRepeated(
          6, 8, mapTiles);
    if (hasSpt) {
      serializedSize +=
    	ProtoFieldSizer.sizeOfEnum(
          7, spt.d());
    }
    if (hasGeocodeStop) {
      serializedSize +=
    	ProtoFieldSizer.sizeOfEnum(
          8, geocodeStop.d());
    }
    return serializedSize;
  }

  public final AudioInfo getRouteAudio() {
    return this.routeAudio;
  }

  public final Vector getMapTiles() {
    return this.mapTiles;
  }

  public final StopAddress getGeocodeStop() {
    return this.geocodeStop;
  }

  /**
   * Set fields appear in field order, mapTiles always appears, and nested messages print through
   * their own toString.
   */
  public final String toString() {
    String result = getClass().getName() + "(";
    if (hasStatus) {
      result += "status = " + status + "   ";
    }
    if (hasErrorMessage) {
      result += "errorMessage = " + errorMessage + "   ";
    }
    if (hasInterStreetName) {
      result += "interStreetName = " + interStreetName + "   ";
    }
    if (hasMultiRoutes) {
      result += "multiRoutes = " + multiRoutes + "   ";
    }
    if (hasRouteAudio) {
      result += "routeAudio = " + routeAudio + "   ";
    }
    result += "mapTiles = " + mapTiles + "   ";
    if (hasSpt) {
      result += "spt = " + spt + "   ";
    }
    if (hasGeocodeStop) {
      result += "geocodeStop = " + geocodeStop + "   ";
    }
    return result + ")";
  }
}
