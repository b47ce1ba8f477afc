/*
 * Describes a resource with three optional strings (type, subtype, version) and a list of
 * properties. ResourceInfoBuilder.build() passes itself to the package-private constructor.
 * a(writer) passes the flagged strings under numbers 1 to 3 and always passes the list under
 * number 4 with the constant 8. d() sums figures for the same fields, and toString always prints
 * the list.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ResourceInfo
  extends net.jarlehansen.protobuf.javame.b
{
  private final String resourceType;
  private final boolean hasResourceType;
  private final String resourceSubType;
  private final boolean hasResourceSubType;
  private final String resourceVersion;
  private final boolean hasResourceVersion;
  /**
   * The list has no has-flag, because the builder's hasResourceProperties is not copied, so an
   * empty Vector is its only unset state.
   */
  private final Vector resourceProperties;
  
  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
  
  ResourceInfo(ResourceInfoBuilder builder)
  {
    resourceType = builder.resourceType;
    hasResourceType = builder.hasResourceType;
    resourceSubType = builder.resourceSubType;
    hasResourceSubType = builder.hasResourceSubType;
    resourceVersion = builder.resourceVersion;
    hasResourceVersion = builder.hasResourceVersion;
    resourceProperties = builder.resourceProperties;
  }
  
  public static ResourceInfoBuilder newBuilder()
  {
    return new ResourceInfoBuilder();
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a writer)
    throws UnsupportedEncodingException
  {
    if (hasResourceType) {
      writer.a(1, resourceType);
    }
    if (hasResourceSubType) {
      writer.a(2, resourceSubType);
    }
    if (hasResourceVersion) {
      writer.a(3, resourceVersion);
    }
    writer.a(4, 8, resourceProperties);
  }
  
  @Override
  public final int d()
  {
    // The strings are added in field order through the running total, and the list's
    // sizeOfRepeated figure is added last. With no strings set, the result is just that list
    // figure.
    int j = 0;
    if (hasResourceType) {
      j = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, resourceType);
    }
    int i = j;
    if (hasResourceSubType) {
      i = j + net.jarlehansen.protobuf.javame.original.output.a.a(2, resourceSubType);
    }
    j = i;
    if (hasResourceVersion) {
      j = i + net.jarlehansen.protobuf.javame.original.output.a.a(3, resourceVersion);
    }
    return j + (ProtoFieldSizer.sizeOfRepeated(4, 8, resourceProperties) + 0);
  }
  
  @Override
  public final String toString()
  {
    String str = getClass().getName() + "(";
    if (hasResourceType) {
      str = str + "resourceType = " + resourceType + "   ";
    }
    if (hasResourceSubType) {
      str = str + "resourceSubType = " + resourceSubType + "   ";
    }
    if (hasResourceVersion) {
      str = str + "resourceVersion = " + resourceVersion + "   ";
    }
    return str + "resourceProperties = " + resourceProperties + "   " + ")";
  }
}
