/*
 * Holds an offer message with eleven optional scalar fields (ten strings and a double price) and a
 * repeated list of OfferItem entries. readField decodes one field at a time into an
 * OfferInfoBuilder, decoding each item of field 12 with its own reader before appending it, and
 * the constructor then copies every value and flag. a(writer), d() and toString test the same
 * has-flags in field-number order, so a field whose flag is false is neither written, sized nor
 * printed, while instances is always included.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class OfferInfo extends net.jarlehansen.protobuf.javame.b {
   /**
    * Shared by every nested item reader created in readField; it is created once, when the class
    * loads.
    */
   private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
   private final String offerCode;
   private final boolean hasOfferCode;
   private final String offerName;
   private final boolean hasOfferName;
   private final String offerType;
   private final boolean hasOfferType;
   private final String offerDesc;
   private final boolean hasOfferDesc;
   private final String offerTitle;
   private final boolean hasOfferTitle;
   private final double offerPrice;
   private final boolean hasOfferPrice;
   private final String offerPriceUnit;
   private final boolean hasOfferPriceUnit;
   private final String offerBeginTime;
   private final boolean hasOfferBeginTime;
   private final String offerEndTime;
   private final boolean hasOfferEndTime;
   private final String offerServiceLevel;
   private final boolean hasOfferServiceLevel;
   private final String offerSourceType;
   private final boolean hasOfferSourceType;
   /**
    * The same Vector object the builder filled, not a copy; it is never null when built from
    * OfferInfoBuilder, which starts it as an empty Vector.
    */
   private final Vector instances;

   /**
    * Copies each value together with its flag. Nothing is required, so a builder with no fields
    * set gives an offer for which a(writer) passes only field 12.
    */
   OfferInfo(OfferInfoBuilder builder) {
      this.offerCode = builder.offerCode;
      this.hasOfferCode = builder.hasOfferCode;
      this.offerName = builder.offerName;
      this.hasOfferName = builder.hasOfferName;
      this.offerType = builder.offerType;
      this.hasOfferType = builder.hasOfferType;
      this.offerDesc = builder.offerDesc;
      this.hasOfferDesc = builder.hasOfferDesc;
      this.offerTitle = builder.offerTitle;
      this.hasOfferTitle = builder.hasOfferTitle;
      this.offerPrice = builder.offerPrice;
      this.hasOfferPrice = builder.hasOfferPrice;
      this.offerPriceUnit = builder.offerPriceUnit;
      this.hasOfferPriceUnit = builder.hasOfferPriceUnit;
      this.offerBeginTime = builder.offerBeginTime;
      this.hasOfferBeginTime = builder.hasOfferBeginTime;
      this.offerEndTime = builder.offerEndTime;
      this.hasOfferEndTime = builder.hasOfferEndTime;
      this.offerServiceLevel = builder.offerServiceLevel;
      this.hasOfferServiceLevel = builder.hasOfferServiceLevel;
      this.offerSourceType = builder.offerSourceType;
      this.hasOfferSourceType = builder.hasOfferSourceType;
      this.instances = builder.instances;
   }

   public static OfferInfoBuilder newBuilder() {
      return new OfferInfoBuilder();
   }

   // Reads one field into the builder; returns false for an unknown field number.
   static boolean readField(net.jarlehansen.protobuf.javame.input.a reader, OfferInfoBuilder builder, int fieldNumber) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
      boolean handled;
      switch(fieldNumber) {
      case 1:
         // Field 1 goes through setOfferCode, which sets hasOfferCode just as the other cases set
         // their flags by hand; either way the flag must be set or a(writer) drops the value.
         builder.setOfferCode(reader.a_3.b());
         handled = true;
         break;
      case 2:
         builder.offerName = reader.a_3.b();
         builder.hasOfferName = true;
         handled = true;
         break;
      case 3:
         builder.offerType = reader.a_3.b();
         builder.hasOfferType = true;
         handled = true;
         break;
      case 4:
         builder.offerDesc = reader.a_3.b();
         builder.hasOfferDesc = true;
         handled = true;
         break;
      case 5:
         builder.offerTitle = reader.a_3.b();
         builder.hasOfferTitle = true;
         handled = true;
         break;
      case 6:
         // The price is the only field stored as a double, read with a_3.a() where the string
         // fields use a_3.b().
         builder.offerPrice = reader.a_3.a();
         builder.hasOfferPrice = true;
         handled = true;
         break;
      case 7:
         builder.offerPriceUnit = reader.a_3.b();
         builder.hasOfferPriceUnit = true;
         handled = true;
         break;
      case 8:
         builder.offerBeginTime = reader.a_3.b();
         builder.hasOfferBeginTime = true;
         handled = true;
         break;
      case 9:
         builder.offerEndTime = reader.a_3.b();
         builder.hasOfferEndTime = true;
         handled = true;
         break;
      case 10:
         builder.offerServiceLevel = reader.a_3.b();
         builder.hasOfferServiceLevel = true;
         handled = true;
         break;
      case 11:
         builder.offerSourceType = reader.a_3.b();
         builder.hasOfferSourceType = true;
         handled = true;
         break;
      case 12:
         // reader.a(12) yields a Vector whose elements are cast to byte arrays, one per item. Each
         // is decoded separately, so two items arriving give two entries appended in that order.
         Vector messages = reader.a(12);

         for(int index = 0; index < messages.size(); ++index) {
            byte[] bytes = (byte[])messages.elementAt(index);
            OfferItemBuilder itemBuilder = OfferItem.newBuilder();
            // A fresh reader per item keeps each item's fields apart from the outer message and
            // from the other items.
            net.jarlehansen.protobuf.javame.input.a itemReader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
            boolean more = true;

            // parseField is called with each next field number from itemReader.e() until it
            // returns false, and only then is the item built.
            while(more) {
               more = OfferItem.parseField(itemReader, itemBuilder, itemReader.e());
            }

            builder.addInstances(itemBuilder.build());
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
      // Each optional field is passed to the writer only under its flag, in field-number order
      // from 1 to 11.
      if(this.hasOfferCode) {
         writer.a(1, this.offerCode);
      }

      if(this.hasOfferName) {
         writer.a(2, this.offerName);
      }

      if(this.hasOfferType) {
         writer.a(3, this.offerType);
      }

      if(this.hasOfferDesc) {
         writer.a(4, this.offerDesc);
      }

      if(this.hasOfferTitle) {
         writer.a(5, this.offerTitle);
      }

      if(this.hasOfferPrice) {
         writer.a(6, this.offerPrice);
      }

      if(this.hasOfferPriceUnit) {
         writer.a(7, this.offerPriceUnit);
      }

      if(this.hasOfferBeginTime) {
         writer.a(8, this.offerBeginTime);
      }

      if(this.hasOfferEndTime) {
         writer.a(9, this.offerEndTime);
      }

      if(this.hasOfferServiceLevel) {
         writer.a(10, this.offerServiceLevel);
      }

      if(this.hasOfferSourceType) {
         writer.a(11, this.offerSourceType);
      }

      // The item list is always passed, even when empty.
      writer.a(12, 8, this.instances);
   }

   public final String getOfferCode() {
      return this.offerCode;
   }

   public final String getOfferServiceLevel() {
      return this.offerServiceLevel;
   }

   @Override
   public final int d() {
      // Adds a term for exactly the fields a(writer) passes: strings through the library helper,
      // the price through sizeOfDouble, and the instances list always. Example: with only
      // offerCode and offerPrice set, the total is the field-1 string term plus the field-6 double
      // term plus the repeated term for field 12.
      int size = 0;
      if(this.hasOfferCode) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.offerCode);
      }

      if(this.hasOfferName) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.offerName);
      }

      if(this.hasOfferType) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.offerType);
      }

      if(this.hasOfferDesc) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.offerDesc);
      }

      if(this.hasOfferTitle) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.offerTitle);
      }

      if(this.hasOfferPrice) {
         size += ProtoFieldSizer.sizeOfDouble(6, this.offerPrice);
      }

      if(this.hasOfferPriceUnit) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(7, this.offerPriceUnit);
      }

      if(this.hasOfferBeginTime) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.offerBeginTime);
      }

      if(this.hasOfferEndTime) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.offerEndTime);
      }

      if(this.hasOfferServiceLevel) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(10, this.offerServiceLevel);
      }

      if(this.hasOfferSourceType) {
         size += net.jarlehansen.protobuf.javame.original.output.a.a(11, this.offerSourceType);
      }

      size += ProtoFieldSizer.sizeOfRepeated(12, 8, this.instances);
      return size;
   }

   /**
    * Returns the shared Vector itself, so changes a caller makes to it show up in this offer.
    */
   public final Vector getInstances() {
      return this.instances;
   }

   @Override
   public final String toString() {
      // Prints only flagged fields, each as "name = value" followed by three spaces, and always
      // ends with the instances Vector's own text and a closing parenthesis.
      String text = this.getClass().getName() + "(";
      if(this.hasOfferCode) {
         text = text + "offerCode = " + this.offerCode + "   ";
      }

      if(this.hasOfferName) {
         text = text + "offerName = " + this.offerName + "   ";
      }

      if(this.hasOfferType) {
         text = text + "offerType = " + this.offerType + "   ";
      }

      if(this.hasOfferDesc) {
         text = text + "offerDesc = " + this.offerDesc + "   ";
      }

      if(this.hasOfferTitle) {
         text = text + "offerTitle = " + this.offerTitle + "   ";
      }

      if(this.hasOfferPrice) {
         text = text + "offerPrice = " + this.offerPrice + "   ";
      }

      if(this.hasOfferPriceUnit) {
         text = text + "offerPriceUnit = " + this.offerPriceUnit + "   ";
      }

      if(this.hasOfferBeginTime) {
         text = text + "offerBeginTime = " + this.offerBeginTime + "   ";
      }

      if(this.hasOfferEndTime) {
         text = text + "offerEndTime = " + this.offerEndTime + "   ";
      }

      if(this.hasOfferServiceLevel) {
         text = text + "offerServiceLevel = " + this.offerServiceLevel + "   ";
      }

      if(this.hasOfferSourceType) {
         text = text + "offerSourceType = " + this.offerSourceType + "   ";
      }

      text = text + "instances = " + this.instances + "   ";
      text = text + ")";
      return text;
   }

}
