/*
 * resourceType can be set only through setResourceType, which also raises its flag and returns the
 * builder for chaining. The other fields are public and set directly, and build() wraps the
 * current state while sharing the same Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ResourceInfoBuilder
{
  String resourceType;
  boolean hasResourceType = false;
  public String resourceSubType;
  public boolean hasResourceSubType = false;
  public String resourceVersion;
  public boolean hasResourceVersion = false;
  public Vector resourceProperties = new Vector();
  public boolean hasResourceProperties = false;
  
  ResourceInfoBuilder() {}
  
  public final ResourceInfo build()
  {
    return new ResourceInfo(this);
  }
  
  public final ResourceInfoBuilder setResourceType(String resourceType)
  {
    this.resourceType = resourceType;
    hasResourceType = true;
    return this;
  }
}
