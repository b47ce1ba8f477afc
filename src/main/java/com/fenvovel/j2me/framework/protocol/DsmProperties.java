/*
 * Message holding one repeated field, number 1, backed by a Vector taken by reference from the
 * builder. a(output) and d() both pass the constant 8 along with the field number. toString prints
 * the whole Vector under the label dsmProperty. No presence flag is kept, so an empty list is
 * still handed to the output and to the size sum.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class DsmProperties extends net.jarlehansen.protobuf.javame.b {

	private final Vector dsmProperties;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}
	
	/**
	   * Constructs the message.
	   */
	  public DsmProperties(DsmPropertiesBuilder builder) {
	    // The builder's Vector is shared, so elements added to it later also appear in this
	    // message.
	    this.dsmProperties =builder.dsmProperties;
	    
	  }

	  
	  @Override
	  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		  output.a(1, 8, dsmProperties);
	    
	  }
	  /**
	   * Creates a new {@link DsmPropertiesBuilder}.
	   * 
	   * @return The new builder
	   */
	  public static DsmPropertiesBuilder newBuilder() {

	    return new DsmPropertiesBuilder();
	  }
	  

	  @Override
	  public int d() {
	    int size = 0;
	    
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(1, 8, dsmProperties);
	      
	    return size;
	  }

	  
	  @Override
	  public String toString() {
	    String output = this.getClass().getName() + "(";
	    
	      output += "dsmProperty = " + dsmProperties+ "   ";
	    
	    return (output += ")");
	  }
	
}
