/*
 * Response carrying a status, an error message and a list of RouteDetails entries. For tag 3,
 * parseFrom takes a Vector of byte arrays from input.a(3) and parses each array into its own
 * RouteDetailsBuilder through RouteDetails.parseField. It then appends the finished RouteDetails
 * to the builder's Vector, which the response keeps by reference. The list has no presence check
 * here, so a(output), d() and toString always include it, even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class DecimatedRoutesResponse extends net.jarlehansen.protobuf.javame.b
{
	  public int getStatus() {
	    return status;
	  }

	  
	  public String getErrorMessage() {
	    return errorMessage;
	  }

	  
	  /**
	   * Returns the stored Vector itself, so changes the caller makes to it alter this message.
	   */
	  public Vector getDecimateRoutes() {
	    return decimateRoutes;
	  }

	  @Override
	  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
	    if (hasStatus) {
	      output.a(1, status);
	    }
	    if (hasErrorMessage) {
	      output.a(2, errorMessage);
	    }
	    output.a(3, 8, decimateRoutes);
	  }
	  

	  
	  @Override
	  public int d() {
	    int size = 0;
	    if (hasStatus) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(1, status);
	    }
	    if (hasErrorMessage) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
	    }
	    size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(3, 8, decimateRoutes);


	    return size;
	  }

	  
	  @Override
	  public String toString() {
	    String output = this.getClass().getName() + "(";
	    if (hasStatus) output += "status = " + status + "   ";
	    if (hasErrorMessage) output += "errorMessage = " + errorMessage + "   ";
	    output += "decimateRoutes = " + decimateRoutes + "   ";
	    return (output += ")");
	  }

private final int status;

private final boolean hasStatus;

private final String errorMessage;

private final boolean hasErrorMessage;

private final Vector/*<RouteDetails>*/ decimateRoutes;

DecimatedRoutesResponse(DecimatedRoutesResponseBuilder builder) {
  this.status = builder.status;
  this.hasStatus = builder.hasStatus;
  this.errorMessage = builder.errorMessage;
  this.hasErrorMessage = builder.hasErrorMessage;
  
  this.decimateRoutes =builder.decimateRoutes;
  
}

/**
 * Passed both to the outer input and to every per-entry input, so all nested parses share one
 * instance.
 */
private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

/**
 * Repeats until the tag value is not positive. Tag 3 may occur more than once, and each occurrence
 * appends its entries after those already collected, in the order they are read.
 */
public static DecimatedRoutesResponse parseFrom(byte[] protobuf) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(protobuf, tagHandler);

int tag = input.e();

DecimatedRoutesResponseBuilder builder = new DecimatedRoutesResponseBuilder();
         while(tag > 0) {
           boolean required = false;
           switch(tag) {
             case 1:
               builder.status = input.a();
               builder.hasStatus = true;
               
               required = true;
               break;
             case 2:
               builder.errorMessage = input.a_3.b();
               builder.hasErrorMessage = true;
               
               required = true;
               break;
             case 3:
            	   Vector entries  = input.a(3) ;
            	   for (int i = 0; i < entries.size(); i++) {
                       // Each element must be a byte array; any other type makes this cast throw
                       // ClassCastException.
                       byte[] protobuf1 = (byte[]) entries.elementAt(i);
                       RouteDetailsBuilder routeDetailsbuilder = RouteDetails.newBuilder();
                       net.jarlehansen.protobuf.javame.input.a input1 = new net.jarlehansen.protobuf.javame.input.a(protobuf1, tagHandler);
                         boolean maybeNextField = true;
                         // Ends at the first tag that parseField reports as unhandled. The entry
                         // is then built from whatever fields were set before that tag.
                         while (maybeNextField) {
                        	 maybeNextField = RouteDetails.parseField(input1, routeDetailsbuilder, input1.e());
                         }
                         RouteDetails subBuilder = new RouteDetails(routeDetailsbuilder);
                       if (!builder.hasDecimateRoutes) {
                           builder.hasDecimateRoutes = true;
                       }
                       builder.decimateRoutes.addElement(subBuilder);
                   }
                    required = true;
                    break;
             default:
            	 break;

           }
           
           // Tags 1 to 3 set required, so only other tags reach input.f().
           if(required == false) {
               input.f();
           }
           tag = input.e();

         }
         
         DecimatedRoutesResponse message = new DecimatedRoutesResponse(builder);
          return message;
        
}

}
