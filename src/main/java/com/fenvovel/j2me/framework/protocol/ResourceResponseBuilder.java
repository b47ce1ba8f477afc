/*
 * Package-private holder that ResourceResponse.parseFrom fills. Each builder starts with a new
 * empty Vector, which the built response later keeps rather than copies. All flags start false, so
 * fields absent from the input stay absent.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ResourceResponseBuilder
{

    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    String resourceType;
    boolean hasResourceType;
    String resourceSubType;
    boolean hasResourceSubType;
    String resourceVersion;
    boolean hasResourceVersion;
    Vector resourceProperties;
    boolean hasResourceProperties;

    ResourceResponseBuilder()
    {
        this(((byte) (0)));
    }

    private ResourceResponseBuilder(byte byte0)
    {
        hasStatus = false;
        hasErrorMessage = false;
        hasResourceType = false;
        hasResourceSubType = false;
        hasResourceVersion = false;
        resourceProperties = new Vector();
        hasResourceProperties = false;
    }
}
