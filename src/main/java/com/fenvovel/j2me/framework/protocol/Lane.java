/*
 * Lane message with two optional fields: a boolean at tag 1 and an int at tag 2. parseField stores
 * one field per call on a LaneBuilder and sets its presence flag. LanePatternList uses it to
 * decode each lane, then calls the package-private constructor, since LaneBuilder has no build
 * method. a(), d() and toString() all skip any field whose flag is false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class Lane extends net.jarlehansen.protobuf.javame.b {
    
    private final boolean bInRoute;
    private final boolean hasBInRoute;
    
    private final int laneType;
    private final boolean hasLaneType;
    
    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
    
    Lane(LaneBuilder builder) {
        this.bInRoute = builder.bInRoute;
        this.hasBInRoute = builder.hasBInRoute;
        this.laneType = builder.laneType;
        this.hasLaneType = builder.hasLaneType;
    }
    
    
    public static LaneBuilder newBuilder() {
        return new LaneBuilder();
    }
    
    /**
     * Returns true after storing tag 1 or 2, and a repeated tag overwrites the earlier value. Tag
     * 0 or any other tag returns false, which stops the caller's loop.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, LaneBuilder builder, int tagValue) throws net.jarlehansen.protobuf.javame.original.input.b {
        boolean rc = true;
        
        switch (tagValue) {
        case 0:
            rc = false;
            break;
        case 1:
            builder.bInRoute = input.b();
            builder.hasBInRoute = true;
            break;
        case 2:
            builder.laneType = input.a();
            builder.hasLaneType = true;
            break;
        default:
            rc = false;
        }
        return rc;
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (hasBInRoute) {
            output.a(1, bInRoute);
        }
        if (hasLaneType) {
            output.a(2, laneType);
        }
    }
    
    /**
     * Gives false both when the field was sent as false and when it was never set, because no
     * presence getter exists.
     */
    public final boolean getBInRoute() { 
        return bInRoute; 
    }
    
    public final int getLaneType() { 
        return laneType; 
    }
    
    /**
     * Mirrors a(). With only laneType set, the result is just sizeOfInt(2, laneType), and with
     * neither field set it is 0.
     */
    @Override
    public final int d() {
        int size = 0;
        
        if (hasBInRoute) {
            size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfBool(1, bInRoute);
        }
        if (hasLaneType) {
            size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(2, laneType);
        }
        return size;
    }
    
    @Override
    public final java.lang.String toString() {
        java.lang.String result = this.getClass().getName() + '(';
        
        if (hasBInRoute) {
            result = result + "bInRoute = " + this.bInRoute + "   ";
        }
        if (hasLaneType) {
            result = result + "laneType = " + this.laneType + "   ";
        }
        result = result + ')';
        return result;
    }
}
