/*
 * Top-level message with an optional version string at tag 1 and a list of HotCategory entries at
 * tag 2. For tag 2, parseField decodes every nested byte array with HotCategory.parseField, builds
 * the category and appends it. Tag 0 or an unknown tag returns false to end the caller's loop.
 * HotCategoryListBuilder has no build method, so instances come from the package-private
 * constructor. a() and d() handle the version only when it is set and always pass on the list with
 * the value 8.
 */
package com.fenvovel.j2me.framework.protocol;

public final class HotCategoryList extends net.jarlehansen.protobuf.javame.b {
    
    private final java.lang.String version;
    private final boolean hasVersion;
    
    private final java.util.Vector hotCategories;
    
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    /**
     * Takes the builder's Vector by reference rather than copying it.
     */
    HotCategoryList(HotCategoryListBuilder builder) {
        this.version = builder.version;
        this.hasVersion = builder.hasVersion;
        this.hotCategories = builder.hotCategories;
    }
    
    
    public static HotCategoryListBuilder newBuilder() {
        return new HotCategoryListBuilder();
    }
    
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, HotCategoryListBuilder builder, int tagValue) throws java.io.UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean rc = true;
        
        // If tag 1 recurs, the later version replaces the earlier one; categories from tag 2 are
        // only ever appended.
        switch (tagValue) {
        case 0:
            rc = false;
            break;
        case 1:
            builder.version = input.a_3.b();
            builder.hasVersion = true;
            break;
        case 2:
            // Each element is decoded with a fresh builder and reader that share the static
            // tagHandler.
            java.util.Vector vector = input.a(2);
            for (int i = 0; i < vector.size(); i++) {
                byte[] data = (byte[]) vector.elementAt(i);
                HotCategoryBuilder objBuilder = HotCategory.newBuilder();
                net.jarlehansen.protobuf.javame.input.a objInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
                while (HotCategory.parseField(objInput, objBuilder, objInput.e())) {
                    // loop until message parsing is done
                }
                final HotCategory obj = objBuilder.build();
                if (!builder.hasHotCategories) {
                    builder.hasHotCategories = true;
                }
                builder.hotCategories.addElement(obj);
            }
            break;
        default:
            rc = false;
        }
        return rc;
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        if (hasVersion) {
            output.a(1, version);
        }
        output.a(2, 8, hotCategories);
    }
    
    public final java.lang.String getVersion() { 
        return version; 
    }
    
    public final java.util.Vector getHotCategories() { 
        return hotCategories; 
    }
    
    /**
     * Sizes the same fields a() writes, under the same condition on the version.
     */
    @Override
    public final int d() {
        int size = 0;
        
        if (hasVersion) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, version);
        }
        size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(2, 8, hotCategories);
        return size;
    }
    
    /**
     * The version appears only when present; the list always appears, as [] when empty.
     */
    @Override
    public final java.lang.String toString() {
        java.lang.String result = this.getClass().getName() + '(';
        
        if (hasVersion) {
            result = result + "version = " + this.version + "   ";
        }
            result = result + "hotCategories = " + this.hotCategories + "   ";
        result = result + ')';
        return result;
    }
}
