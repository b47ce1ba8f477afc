/*
 * Immutable message of an optional version string and a list of StopAddress entries, filled
 * through RecordBuilder, whose value, hasValue and items become version, hasVersion and stopList.
 * mergeFrom applies one field per call; for field 2 each element of the Vector from input.a(2) is
 * decoded as a StopAddress with its own reader and appended. The stop list is shared with the
 * builder, not copied.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class VersionedStops extends net.jarlehansen.protobuf.javame.b {
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler =
      new net.jarlehansen.protobuf.javame.input.taghandler.a();

  private final String version;
  private final boolean hasVersion;
  private final Vector stopList;  

  VersionedStops(RecordBuilder builder) {
    this.version = builder.value;
    this.hasVersion = builder.hasValue;
    this.stopList = builder.items;
  }

  public static RecordBuilder newBuilder() {
    return new RecordBuilder();
  }

  /**
   * Returns false for any tag but 1 or 2. Two stops arriving under tag 2 become two entries in
   * arrival order, while a second version replaces the first.
   */
  static boolean mergeFrom(
      net.jarlehansen.protobuf.javame.input.a input,
      RecordBuilder builder, int tag)
      throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
    boolean successfullyRead;

    switch (tag) {
      case 1: // version
        builder.value = input.a_3.b();
        builder.hasValue = true;
        successfullyRead = true;
        break;
      case 2: // stopList
        Vector stops = input.a(2);
        for (int i = 0; i < stops.size(); i++) {
          byte[] buf = (byte[]) stops.elementAt(i);
          
          StopAddressBuilder aBuilder = StopAddress.newBuilder();
          net.jarlehansen.protobuf.javame.input.a internalInput =
              new net.jarlehansen.protobuf.javame.input.a(buf, tagHandler);
          boolean subRead = true;
          // Reading one stop ends at the first tag StopAddress.parseField rejects; nothing is
          // skipped inside this loop.
          while (subRead) {
            subRead = StopAddress.parseField(
                internalInput, aBuilder, internalInput.e());
          }
          StopAddress item = aBuilder.build();
          if (!builder.hasItems) {
            builder.hasItems = true;
          }
          builder.items.addElement(item);
        }
        successfullyRead = true;
        break;
      default:
        successfullyRead = false;
        break;
    }
    return successfullyRead;
  }

  /**
   * Writes the version if it is set, then the repeated stop list.
   */
  @Override
  public final void a(
      net.jarlehansen.protobuf.javame.output.a output)
      throws UnsupportedEncodingException {

    if (hasVersion) output.a(1, version);
    // The list is written even when empty; the 2 and 8 here must match the sizeOfRepeated call in
    // d().
    output.a(
        2,
        8, stopList);
  }

  public final String getVersion() {
    return this.version;
  }

  public final Vector getStopList() {
    return this.stopList;
  }

  @Override
  public final int d() {
    int serializedSize = 0;
    if (hasVersion) {
      serializedSize +=
        net.jarlehansen.protobuf.javame.original.output.a.a(1, version);
    }
    serializedSize +=
      ProtoFieldSizer.sizeOfRepeated(
          2, 8, stopList);
    return serializedSize;
  }
  
  public final String toString() {
    String result = getClass().getName() + "(";
    if (hasVersion) {
      result += "version = " + version + "   ";
    }
    // In this text the list is labelled stop, not stopList.
    result += "stop = " + stopList + "   ";
    return result + ")";
  }  
}
