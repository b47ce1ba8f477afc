/*
 * Wraps one repeated field of Lane entries at tag 1. parseField takes the Vector of byte arrays
 * for tag 1 and decodes each into a fresh LaneBuilder through Lane.parseField. It then constructs
 * the Lane and appends it. Any other tag, including 0, returns false. a() and d() always pass the
 * list on with the value 8, even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LanePatternList extends net.jarlehansen.protobuf.javame.b {

    private final java.util.Vector lanePatterns;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    /**
     * Shares the builder's Vector rather than copying it.
     */
    LanePatternList(LanePatternListBuilder builder) {
        this.lanePatterns = builder.lanePatterns;
    }
    
    
    public static LanePatternListBuilder newBuilder() {
        return new LanePatternListBuilder();
    }
    
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, LanePatternListBuilder builder, int tagValue) throws net.jarlehansen.protobuf.javame.original.input.b {
        boolean rc = true;
        
        switch (tagValue) {
        case 0:
            rc = false;
            break;
        case 1:
            java.util.Vector vector = input.a(1);
            for (int i = 0; i < vector.size(); i++) {
                byte[] data = (byte[]) vector.elementAt(i);
                LaneBuilder objBuilder = Lane.newBuilder();
                net.jarlehansen.protobuf.javame.input.a objInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
                while (Lane.parseField(objInput, objBuilder, objInput.e())) {
                    // loop until message parsing is done
                }
                // LaneBuilder has no build(), so the package-private Lane constructor is called
                // directly.
                final Lane obj = new Lane(objBuilder);
                if (!builder.hasLanePatterns) {
                    builder.hasLanePatterns = true;
                }
                builder.lanePatterns.addElement(obj);
            }
            break;
        default:
            rc = false;
        }
        return rc;
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        output.a(1, 8, lanePatterns);
    }
    
    public final java.util.Vector getLanePatterns() { 
        return lanePatterns; 
    }
    
    /**
     * Depends only on the list, so an instance with no lanes still gets whatever sizeOfRepeated
     * returns for an empty Vector.
     */
    @Override
    public final int d() {
        int size = 0;
        
        size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(1, 8, lanePatterns);
        return size;
    }
    
    @Override
    public final java.lang.String toString() {
        java.lang.String result = this.getClass().getName() + '(';
        
        result = result + "lanePattens = " + this.lanePatterns + "   ";
        result = result + ')';
        return result;
    }
}
