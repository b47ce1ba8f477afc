/*
 * Immutable record of nine optional scalar fields plus a repeated list of KeyValuePair entries,
 * with a has-flag per scalar telling whether it was set. Reading goes through parseField, which
 * applies one tag to a CheckVersionResponseBuilder from newBuilder and returns false for numbers
 * it does not know; the constructor then copies the builder's state. Writing through a(…) and
 * sizing through d() walk the same field numbers 1–10 in the same order and skip any scalar whose
 * flag is false, so the two must be changed together.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MapDataUpgradeInfo extends net.jarlehansen.protobuf.javame.b {
  
  /**
   * Handed to the input object built for each nested KeyValuePair in parseField; it is created
   * once in the static block.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;

  private final String name;
  private final boolean hasName;
  private final boolean forceUpgrade;
  private final boolean hasForceUpgrade;
  private final String dataVersion;
  private final boolean hasDataVersion;
  private final String dataBuildNumber;
  private final boolean hasDataBuildNumber;
  private final String region;
  private final boolean hasRegion;
  private final String state;
  private final boolean hasState;
  private final String url;
  private final boolean hasUrl;
  private final String message;
  private final boolean hasMessage;
  private final String size;
  private final boolean hasSize;
  /**
   * Has no has-flag of its own here; toString, a(…) and d() use it unconditionally, and an absent
   * list is simply the builder's empty Vector.
   */
  private final Vector additionalValueMap;

  static {
    tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
  
  /**
   * Package-private entry point for a filled builder; it delegates to the private constructor,
   * whose byte argument is not read.
   */
  MapDataUpgradeInfo(CheckVersionResponseBuilder builder) {
    this(builder, (byte) 0);
  }

  /**
   * Copies each builder field; the strings and the Vector are shared references, so later changes
   * to the builder's Vector show through getAdditionalValueMap.
   */
  private MapDataUpgradeInfo(CheckVersionResponseBuilder builder, byte dummy) {
    this.name = builder.name;
    this.hasName = builder.hasName;
    this.forceUpgrade = builder.forceUpgrade;
    this.hasForceUpgrade = builder.hasForceUpgrade;
    this.dataVersion = builder.dataVersion;
    this.hasDataVersion = builder.hasDataVersion;
    this.dataBuildNumber = builder.dataBuildNumber;
    this.hasDataBuildNumber = builder.hasDataBuildNumber;
    this.region = builder.region;
    this.hasRegion = builder.hasRegion;
    this.state = builder.state;
    this.hasState = builder.hasState;
    this.url = builder.url;
    this.hasUrl = builder.hasUrl;
    this.message = builder.message;
    this.hasMessage = builder.hasMessage;
    this.size = builder.size;
    this.hasSize = builder.hasSize;
    this.additionalValueMap = builder.additionalValueMap;
  }
  
  /**
   * Returns a fresh builder with every flag false and an empty additionalValueMap.
   */
  public static CheckVersionResponseBuilder newBuilder() {
    return new CheckVersionResponseBuilder();
  }

  /**
   * Stores one field and returns true for tags 1–10, or returns false for any other tag without
   * touching the builder. String fields come from input.a_3.b() and the bool from input.b(); a
   * repeated scalar tag overwrites the earlier value.
   */
  static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, CheckVersionResponseBuilder builder,
      int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
    switch (tag) {
      case 1: {
        builder.name = input.a_3.b();
        builder.hasName = true;
        return true;
      }
      case 2: {
        builder.forceUpgrade = input.b();
        builder.hasForceUpgrade = true;
        return true;
      }
      case 3: {
        builder.dataVersion = input.a_3.b();
        builder.hasDataVersion = true;
        return true;
      }
      case 4: {
        builder.dataBuildNumber = input.a_3.b();
        builder.hasDataBuildNumber = true;
        return true;
      }
      case 5: {
        builder.region = input.a_3.b();
        builder.hasRegion = true;
        return true;
      }
      case 6: {
        builder.state = input.a_3.b();
        builder.hasState = true;
        return true;
      }
      case 7: {
        builder.url = input.a_3.b();
        builder.hasUrl = true;
        return true;
      }
      case 8: {
        builder.message = input.a_3.b();
        builder.hasMessage = true;
        return true;
      }
      case 9: {
        builder.size = input.a_3.b();
        builder.hasSize = true;
        return true;
      }
      case 10: {
        // Tag 10 yields a Vector of byte arrays, one per KeyValuePair; each is parsed with its own
        // input object and the shared tagHandler and appended in order, so a Vector of two arrays
        // adds two elements to additionalValueMap.
        Vector byteMessage = input.a(10);
        for (int j = 0; j < byteMessage.size(); ++j) {
          byte[] message = (byte[]) byteMessage.elementAt(j);
          KeyValuePairBuilder builderType = KeyValuePair
              .newBuilder();
          net.jarlehansen.protobuf.javame.input.a newInput = new net.jarlehansen.protobuf.javame.input.a(message,
              tagHandler);

          // Fields are merged until KeyValuePair.mergeField returns false; the value from
          // newInput.e() that ended the loop is dropped.
          int tagx = newInput.e();
          while (KeyValuePair.mergeField(newInput, builderType, tagx)) {
            tagx = newInput.e();
          }

          KeyValuePair subBuilder = builderType.build();

          // Set on the first appended entry; an empty byte-array Vector leaves the flag false.
          if (!builder.hasAdditionalValueMap) {
            builder.hasAdditionalValueMap = true;
          }

          builder.additionalValueMap.addElement(subBuilder);
        }
        return true;
      }
      default: {
        return false;
      }
    }
  }

  /**
   * Passes fields 1–9 to output.a only when their flag is set, then field 10 unconditionally; the
   * order and field numbers match parseField and d().
   */
  public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if (hasName) {
      output.a(1, name);
    }
    if (hasForceUpgrade) {
      output.a(2, forceUpgrade);
    }
    if (hasDataVersion) {
      output.a(3, dataVersion);
    }
    if (hasDataBuildNumber) {
      output.a(4, dataBuildNumber);
    }
    if (hasRegion) {
      output.a(5, region);
    }
    if (hasState) {
      output.a(6, state);
    }
    if (hasUrl) {
      output.a(7, url);
    }
    if (hasMessage) {
      output.a(8, message);
    }
    if (hasSize) {
      output.a(9, size);
    }

    // The 8 here must stay equal to the 8 that d() passes to sizeOfRepeated for field 10.
    output.a(10, 8, additionalValueMap);
  }

  public final String getName() {
    return name;
  }

  public final boolean getForceUpgrade() {
    return forceUpgrade;
  }

  /**
   * Adds one term per present scalar, using ProtoFieldSizer.sizeOfBool for field 2 and
   * original.output.a.a for the strings, plus sizeOfRepeated for the list even when empty. With
   * only name and forceUpgrade set, the result is the sum of the field-1, field-2 and field-10
   * terms.
   */
  public final int d() {
    int size = 0;

    if (hasName) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(1, name);
    }

    if (hasForceUpgrade) {
      size += ProtoFieldSizer.sizeOfBool(2, forceUpgrade);
    }

    if (hasDataVersion) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(3, dataVersion);
    }

    if (hasDataBuildNumber) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(4, dataBuildNumber);
    }

    if (hasRegion) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(5, region);
    }

    if (hasState) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(6, state);
    }

    if (hasUrl) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(7, url);
    }

    if (hasMessage) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(8, message);
    }

    if (hasSize) {
      // this.size is required because the local int size shadows the field; plain size here would
      // pass the running total instead of the string.
      size += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.size);
    }

    size += ProtoFieldSizer.sizeOfRepeated(10, 8,
        additionalValueMap);

    return size;
  }

  public final String getDataVersion() {
    return dataVersion;
  }

  public final String getDataBuildNumber() {
    return dataBuildNumber;
  }

  public final String getRegion() {
    return region;
  }

  public final String getState() {
    return state;
  }

  public final String getUrl() {
    return url;
  }

  public final String getMessage() {
    return message;
  }

  public final String getSize() {
    return size;
  }

  public final Vector getAdditionalValueMap() {
    return additionalValueMap;
  }

  /**
   * Lists only fields whose flag is set, each followed by three spaces, then always appends
   * additionalValueMap through the Vector's own toString.
   */
  public final String toString() {
    String txt = getClass().getName() + "(";

    if (hasName) {
      txt += "name = " + name + "   ";
    }

    if (hasForceUpgrade) {
      txt += "forceUpgrade = " + forceUpgrade + "   ";
    }

    if (hasDataVersion) {
      txt += "dataVersion = " + dataVersion + "   ";
    }

    if (hasDataBuildNumber) {
      txt += "dataBuildNumber = " + dataBuildNumber + "   ";
    }

    if (hasRegion) {
      txt += "region = " + region + "   ";
    }

    if (hasState) {
      txt += "state = " + state + "   ";
    }

    if (hasUrl) {
      txt += "url = " + url + "   ";
    }

    if (hasMessage) {
      txt += "message = " + message + "   ";
    }

    if (hasSize) {
      txt += "size = " + size + "   ";
    }

    txt += "additionalValueMap = " + additionalValueMap + "   ";

    txt += ")";
    return txt;
  }

}
