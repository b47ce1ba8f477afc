/*
 * Wraps a Vector of MessageRule objects decoded from repeated field 1. mergeField decodes every
 * byte array the input yields for field 1 into a MessageRule and appends it to the builder's
 * Vector. The constructor takes that Vector by reference rather than copying it. Output and size
 * always include the list, even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import net.jarlehansen.protobuf.javame.b;
import net.jarlehansen.protobuf.javame.input.a;

public final class ElementList
  extends b
{
  /**
   * This is the same Vector instance as the builder's, so later additions through that builder
   * also show here.
   */
  private final Vector elements;
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
  
  ElementList(ElementListBuilder builder)
  {
    this.elements = builder.elements;
  }
  
  public static ElementListBuilder newBuilder()
  {
    return new ElementListBuilder();
  }
  
  static boolean mergeField(a input, ElementListBuilder builder, int fieldNumber)
    throws net.jarlehansen.protobuf.javame.original.input.b
  {
    boolean success = true;
    switch (fieldNumber)
    {
    case 1: 
      Vector list = input.a(1);
      for (int i = 0; i < list.size(); i++)
      {
        byte[] byte1 = (byte[])list.elementAt(i);
        MessageRuleBuilder builder1 = MessageRule.newBuilder();
        a input1 = new a(byte1, tagHandler);
        
        int tag;
        // Decodes one MessageRule by reading tags until MessageRule.parseField returns false.
        for (boolean tagFound = true; tagFound; tagFound = MessageRule.parseField(input1, builder1, tag)) {
          tag = input1.e();
        }
        MessageRule messageRule = builder1.build();
        if (!builder.hasElements) {
          builder.hasElements = true;
        }
        // Rules are appended in input order, so calling mergeField again for field 1 adds to the
        // existing list rather than replacing it.
        builder.elements.addElement(messageRule);
      }
      success = true;
      break;
    default: 
      success = false;
    }
    return success;
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    output.a(1, 8, this.elements);
  }
  
  @Override
  public final int d()
  {
    int size = 0;
    size += ProtoFieldSizer.sizeOfRepeated(1, 8, this.elements);
    return size;
  }
  
  @Override
  public final String toString()
  {
    String result = "";
    result = result + getClass().getName() + "(";
    result = result + "elements = " + this.elements + "   ";
    result = result + ")";
    return result;
  }
}
