/*
 * Immutable message holding an optional version, a list of strings under field 2 and a list of
 * ItemKeyValues under field 3. mergeFrom fills a KeyValueResponseBuilder one field per call, the
 * constructor takes the builder's values, and a() with d() write the message back out. The two
 * Vectors are shared with the builder, not copied, so items added later through the builder or a
 * getter's result show up here.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class KeyValueResponse extends net.jarlehansen.protobuf.javame.b {
  /**
   * Static, so every nested reader that mergeFrom creates for field 3 uses this one tag handler.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler =
      new net.jarlehansen.protobuf.javame.input.taghandler.a();

  private final String version;
  /**
   * Only when true is field 1 written, sized or printed; an unset version stays null.
   */
  private final boolean hasVersion;
  private final Vector commonKeyValue;
  private final Vector otherItems;

  KeyValueResponse(KeyValueResponseBuilder builder) {
    this.version = builder.version;
    this.hasVersion = builder.hasVersion;
    this.commonKeyValue = builder.commonKeyValue;
    this.otherItems = builder.otherItems;
  }

  public static KeyValueResponseBuilder newBuilder() {
    return new KeyValueResponseBuilder();
  }

  /**
   * Applies one field that the caller has already identified by tag, and returns false for any tag
   * other than 1, 2 or 3. Field 2 adds one string per call, so tags 2, 2, 1 give a two-string list
   * plus a version, and a second tag 1 replaces the first version.
   */
  static boolean mergeFrom(
      net.jarlehansen.protobuf.javame.input.a input,
      KeyValueResponseBuilder builder, int tag)
      throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
    boolean successfullyRead;

    switch (tag) {
      case 1: // version
        builder.version = input.a_3.b();
        builder.hasVersion = true;
        successfullyRead = true;
        break;
      case 2: // commonKeyValue
        String commonKeyValueItem = input.a_3.b();
        if (!builder.hasCommonKeyValue) {
          builder.hasCommonKeyValue = true;
        }
        builder.commonKeyValue.addElement(commonKeyValueItem);
        successfullyRead = true;
        break;
      case 3: // otherItems
        // Each element is cast to a byte array and decoded as its own ItemKeyValues; its loop ends
        // at the first call to ItemKeyValues.mergeField that returns false.
        Vector otherItems = input.a(3);
        for (int i = 0; i < otherItems.size(); i++) {
          byte[] buf = (byte[]) otherItems.elementAt(i);

          ItemKeyValuesBuilder aBuilder = ItemKeyValues.newBuilder();
          net.jarlehansen.protobuf.javame.input.a internalInput =
              new net.jarlehansen.protobuf.javame.input.a(buf, tagHandler);
          boolean subRead = true;
          while (subRead) {
            subRead = ItemKeyValues.mergeField(
                internalInput, aBuilder, internalInput.e());
          }
          ItemKeyValues item = 
        		  new ItemKeyValues(aBuilder);
          if (!builder.hasOtherItems) {
            builder.hasOtherItems = true;
          }
          builder.otherItems.addElement(item);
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
   * Writes the version if it is set, then the repeated fields.
   */
  @Override
  public final void a(
      net.jarlehansen.protobuf.javame.output.a output)
      throws UnsupportedEncodingException {

    if (hasVersion) output.a(1, version);
    // Repeated fields have no has-flag and are passed to the writer whatever their size; the field
    // number and second argument here must match the pair given to ProtoFieldSizer.sizeOfRepeated
    // in d().
    output.a(
        2,
        1, commonKeyValue);
    output.a(
        3,
        8, otherItems);
  }

  public final String getVersion() {
    return this.version;
  }

  public final boolean hasVersion() {
    return this.hasVersion;
  }

  public final Vector getCommonKeyValue() {
    return this.commonKeyValue;
  }

  public final Vector getOtherItems() {
    return this.otherItems;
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
          2, 1, commonKeyValue);
    serializedSize +=
      ProtoFieldSizer.sizeOfRepeated(
          3, 8, otherItems);
    return serializedSize;
  }

  /**
   * With no version set the text starts directly with commonKeyValue; both lists are appended
   * through their own toString.
   */
  public final String toString() {
    String result = getClass().getName() + "(";
    if (hasVersion) {
      result += "version = " + version + "   ";
    }
    result += "commonKeyValue = " + commonKeyValue + "   ";
    result += "otherItems = " + otherItems + "   ";
    return result + ")";
  }
}
