/*
 * Pairs an optional name at tag 1 with a list of KeyValuePair entries at tag 2. For tag 2,
 * parseField decodes each byte array with KeyValuePair.mergeField into a fresh
 * KeyValuePairBuilder, builds the pair and appends it. Tag 0 or an unknown tag returns false. a()
 * and d() treat the name as optional and always pass the list on with the value 8. toString()
 * prints the list even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

public final class NamedProperties extends net.jarlehansen.protobuf.javame.b {
    
    private final java.lang.String name;
    private final boolean hasName;
    
    private final java.util.Vector props;
    
    
    
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    
    /**
     * Shares the builder's props Vector by reference.
     */
    NamedProperties(NamedPropertiesBuilder builder) {
        name = builder.name;
        hasName = builder.hasName;
        props = builder.props;
    }
    
    
    
    public static NamedPropertiesBuilder newBuilder() {
        return new NamedPropertiesBuilder();
    }
    
    /**
     * A recurring tag 1 overwrites the name, while tag 2 entries are only ever appended, so they
     * build up across repeated tags.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, NamedPropertiesBuilder builder, int tagValue) throws java.io.UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean rc = true;
        
        switch (tagValue) {
        case 0:
            rc = false;
            break;
        case 1:
            builder.name = input.a_3.b();
            builder.hasName = true;
            break;
        case 2:
            java.util.Vector vector = input.a(2);
            for (int i = 0; i < vector.size(); i++) {
                byte[] data = (byte[]) vector.elementAt(i);
                KeyValuePairBuilder objBuilder = KeyValuePair.newBuilder();
                net.jarlehansen.protobuf.javame.input.a objInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
                while (KeyValuePair.mergeField(objInput, objBuilder, objInput.e())) {
                    // loop until message parsing is done
                }
                final KeyValuePair obj = objBuilder.build();
                if (!builder.hasProps) {
                    builder.hasProps = true;
                }
                builder.props.addElement(obj);
            }
            break;
        default:
            rc = false;
        }
        return rc;
    }
    
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        if (hasName) {
            output.a(1, name);
        }
        output.a(2, 8, props);
    }
    
    public final java.lang.String getName() { 
        return name; }
    
    public final java.util.Vector getProps() { return props; }
    
    /**
     * Counts the name with the library's string sizer only when present, plus the list size,
     * matching exactly what a() writes.
     */
    @Override
    public final int d() {
        int size = 0;
        
        if (hasName) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, name);
        }
        size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(2, 8, props);
        return size;
    }
    
    @Override
    public final java.lang.String toString() {
        java.lang.String result = this.getClass().getName() + '(';
        
        if (hasName) {
            result = result + "name = " + this.name + "   ";
        }
        result = result + "props = " + this.props + "   ";
        result = result + ')';
        return result;
    }
}
