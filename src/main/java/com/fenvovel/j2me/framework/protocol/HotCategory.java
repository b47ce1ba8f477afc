/*
 * Holds one hot category message: an id, a name, two flags, an image id and a list of nested
 * categories of the same type. Parsing is driven from outside. A caller invokes parseField once
 * per tag, and each call stores one field on a HotCategoryBuilder and sets its presence flag.
 * build() then copies the builder into a HotCategory. a() and d() emit or count a scalar field
 * only when its flag is set, but always pass on the child list, even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

public final class HotCategory extends net.jarlehansen.protobuf.javame.b {
    
    private final long id;
    /**
     * Only a(), d() and toString() read the has flags. The getters return the raw value, which is
     * the Java default (0, false or null) if the field was never set.
     */
    private final boolean hasId;
    
    private final java.lang.String name;
    private final boolean hasName;
    
    private final boolean isPopularSearch;
    private final boolean hasIsPopularSearch;
    
    private final boolean isNavigable;
    private final boolean hasIsNavigable;
    
    private final java.lang.String imageId;
    private final boolean hasImageId;
    
    /**
     * Holds one HotCategory per element. It is the builder's own Vector, received by reference, so
     * it is not null when built through HotCategoryBuilder.
     */
    private final java.util.Vector subHotCategories;
    
    
    /**
     * A single static handler serves every nested reader that parseField creates for child
     * categories.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    
    /**
     * Copies the scalars, but the child list is shared with the builder, so anything appended to
     * the builder later also shows up here.
     */
    HotCategory(HotCategoryBuilder builder) {
        id = builder.id;
        hasId = builder.hasId;
        name = builder.name;
        hasName = builder.hasName;
        isPopularSearch = builder.isPopularSearch;
        hasIsPopularSearch = builder.hasIsPopularSearch;
        isNavigable = builder.isNavigable;
        hasIsNavigable = builder.hasIsNavigable;
        imageId = builder.imageId;
        hasImageId = builder.hasImageId;
        subHotCategories = builder.subHotCategories;
    }
    
    
    
    public static HotCategoryBuilder newBuilder() {
        return new HotCategoryBuilder();
    }
    
    /**
     * Stores the field selected by tagValue and returns true so the caller keeps looping. Tag 0
     * and any tag outside 1–6 return false, which ends the loop. A recurring scalar tag overwrites
     * the earlier value, while tag 6 only ever appends.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, HotCategoryBuilder builder, int tagValue) throws java.io.UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean rc = true;
        
        switch (tagValue) {
        case 0:
            rc = false;
            break;
        case 1:
            builder.id = input.c();
            builder.hasId = true;
            break;
        case 2:
            builder.name = input.a_3.b();
            builder.hasName = true;
            break;
        case 3:
            builder.isPopularSearch = input.b();
            builder.hasIsPopularSearch = true;
            break;
        case 4:
            builder.isNavigable = input.b();
            builder.hasIsNavigable = true;
            break;
        case 5:
            builder.imageId = input.a_3.b();
            builder.hasImageId = true;
            break;
        case 6:
            // Each byte array is parsed with its own reader and builder by recursing into this
            // method, so categories nest as deep as the data goes.
            java.util.Vector vector = input.a(6);
            for (int i = 0; i < vector.size(); i++) {
                byte[] data = (byte[]) vector.elementAt(i);
                HotCategoryBuilder objBuilder = HotCategory.newBuilder();
                net.jarlehansen.protobuf.javame.input.a objInput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
                while (HotCategory.parseField(objInput, objBuilder, objInput.e())) {
                    // loop until message parsing is done
                }

                final HotCategory obj = objBuilder.build();
                if (!builder.hasSubHotCategories) {
                    builder.hasSubHotCategories = true;
                }
                builder.subHotCategories.addElement(obj);
            }
            break;
        default:
            rc = false;
        }
        return rc;
    }
    
    /**
     * Fields go out in ascending tag order. The list at tag 6 goes out unconditionally with the
     * value 8, the same value d() passes to sizeOfRepeated.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        if (hasId) {
            output.a(1, id);
        }
        if (hasName) {
            output.a(2, name);
        }
        if (hasIsPopularSearch) {
            output.a(3, isPopularSearch);
        }
        if (hasIsNavigable) {
            output.a(4, isNavigable);
        }
        if (hasImageId) {
            output.a(5, imageId);
        }
        output.a(6, 8, subHotCategories);
    }
    
    public long getId() { 
        return id; 
    }
    
    public java.lang.String getName() { 
        return name; 
    }
        
    /**
     * Counts exactly the fields a() writes, under the same presence checks, so the two methods
     * have to change together.
     */
    @Override
    public final int d() {
        int size = 0;
        
        if (hasId) {
            size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(1, id);
        }
        if (hasName) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, name);
        }
        if (hasIsPopularSearch) {
            size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfBool(3, isPopularSearch);
        }
        if (hasIsNavigable) {
            size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfBool(4, isNavigable);
        }
        if (hasImageId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, imageId);
        }
        size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(6, 8, subHotCategories);
        return size;
    }
    
    public java.lang.String getImageId() { 
        return imageId; 
    }
    
    public java.util.Vector getSubHotCategories() { 
        return subHotCategories; 
    }
    
    
    /**
     * With id 7 and name Top set and no children, this gives the full class name followed by (id =
     * 7   name = Top   subHotCategories = []   ).
     */
    @Override
    public java.lang.String toString() {
        java.lang.String result = this.getClass().getName() + '(';
        
        if (hasId) {
            result = result + "id = " + this.id + "   ";
        }
        if (hasName) {
            result = result + "name = " + this.name + "   ";
        }
        if (hasIsPopularSearch) {
            result = result + "isPopularSearch = " + this.isPopularSearch + "   ";
        }
        if (hasIsNavigable) {
            result = result + "isNavigable = " + this.isNavigable + "   ";
        }
        if (hasImageId) {
            result = result + "imageId = " + this.imageId + "   ";
        }
        result = result + "subHotCategories = " + this.subHotCategories + "   ";
        
        result = result + ')';
        return result;
    }

}
