/*
 * Decodes and re-encodes a response holding an optional status number, an optional error message
 * and a list of EtaResult entries. parseFrom reads numbered fields from a byte array into an
 * EtaResponseBuilder, decoding each embedded result through EtaResult.mergeField, and then turns
 * the builder into an EtaResponse. a() and d() go the other way, passing the present fields and
 * the full result list to output and to ProtoFieldSizer. Getters return stored values as they are,
 * so an absent status reads as 0 and an absent message as null.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class EtaResponse extends net.jarlehansen.protobuf.javame.b {

    private final int status;
    private final boolean hasStatus;

    private final String errorMessage;
    private final boolean hasErrorMessage;

    private final Vector etaResults;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    EtaResponse(EtaResponseBuilder builder) {
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;;

        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;;

        this.etaResults = builder.etaResults;

    }

    public static EtaResponse parseFrom(byte[] data) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {        
      
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);        
       
        EtaResponseBuilder builder = new EtaResponseBuilder();
        

        // The loop runs only while the number read is positive, so a zero or negative value from
        // input.e() ends parsing and the builder is used as filled so far.
        int tag = input.e();
        while (tag > 0) {
            boolean tagWasMerged = false;
            switch (tag) {

                // If field 1 occurs more than once, each occurrence overwrites the earlier status,
                // so the last one wins; field 2 behaves the same way.
                case 1: {                    
                    int value = input.a();
                    builder.status = value;
                    builder.hasStatus = true;
                    tagWasMerged = true;
                    break;
                }

                case 2: {
                	String value = input.a_3.b();
                    builder.errorMessage = value;
                    builder.hasErrorMessage = true;
                    tagWasMerged = true;
                    break;
                }

                case 3: {   
                	// Read each embedded result and merge it.                                     
                    Vector readfieldbytes = input.a(3);                
                                        
                    // Each element is cast to byte[] and decoded on its own with a fresh input
                    // that shares the static tagHandler, and results are appended in the order the
                    // Vector gives them.
                    byte[] tmpbyte = null;
                    for (int i = 0; i < readfieldbytes.size(); ++i) { 
                    	
                    	tmpbyte = (byte[]) readfieldbytes.elementAt(i);
                    	                    	
                    	EtaResultBuilder valueBuilder = EtaResult.newBuilder();                    	
                        net.jarlehansen.protobuf.javame.input.a internalInput = new net.jarlehansen.protobuf.javame.input.a(tmpbyte, tagHandler);                        
                        // mergeField returns false for any field number other than 1 to 3, so
                        // reading this element stops at the first number it does not handle and
                        // nothing after that number is read.
                        boolean done = false;
                        while(done == false) {
                            done = !EtaResult.mergeField(internalInput, valueBuilder, internalInput.e());               
                        }  
                                            	
                    	EtaResult value = new EtaResult(valueBuilder);                    	
                        if (!builder.hasEtaResults) {
                            builder.hasEtaResults = true;
                        }
                        // Field 3 may occur several times; every occurrence appends to the same
                        // list rather than replacing it.
                        builder.etaResults.addElement(value);
                        
                    }
                    
                    tagWasMerged = true;
                    break;
                }
            }

            if (!tagWasMerged) {
            	// skip a field this message does not know
            	input.f();
            }
            tag = input.e();
          }

        // Fields never seen keep the builder defaults with their has flags false, so a() on the
        // result leaves them out.
        EtaResponse etaResp = new EtaResponse(builder);
        
        return etaResp;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
       if (hasStatus){
           output.a(1,status);
       }
       if (hasErrorMessage){
           output.a(2,errorMessage);
       }
       // The list is passed even when empty, unlike status and errorMessage, which depend on their
       // flags; d() passes the same 3 and 8 to the sizer.
       output.a (3, 8, etaResults);

    }
    public final int getStatus(){
        return this.status;
    }

    public final String getErrorMessage(){
        return this.errorMessage;
    }

    /**
     * Returns the internal Vector itself, so elements a caller adds or removes also change what
     * a(), d() and toString see.
     */
    public final Vector getEtaResults() {
        return this.etaResults;
    }

    @Override
    public final int d() {
        int tagSize = 0;
        if (hasStatus){
           tagSize += ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage){
           tagSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }

        tagSize += ProtoFieldSizer.sizeOfRepeated (3, 8, etaResults);

        int serializedSize = tagSize + 0;

        return serializedSize;
    }

    /**
     * etaResults is always printed, through Vector's own toString, which calls toString on each
     * EtaResult; with status 0 set and an empty list this gives the class name followed by (status
     * = 0   etaResults = []   ).
     */
    public final String toString() {
        String s = getClass().getName() + "(";
        if (hasStatus){
           s += "status" + " = " + status + "   ";
        }
        if (hasErrorMessage){
           s += "errorMessage" + " = " + errorMessage + "   ";
        }

        s += "etaResults" + " = " + etaResults + "   ";


        s += ")";

        return s;
    }
   
}
