/*
 * A category record with an id, a navigable flag, a flags value and a name, plus a list of child
 * PoiCategory records read from tag 5. parseField applies one tag to a PoiCategoryBuilder. For tag
 * 5 it calls itself on a fresh builder for each nested byte array, so categories nest as deep as
 * the data goes. The a and d overrides emit only flagged scalars but always the child list, using
 * the tag numbers parseField switches on.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiCategory extends net.jarlehansen.protobuf.javame.b {

    /**
     * Initialised inline, so it is set before parseField builds nested inputs with it.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final long id;
    private final boolean navigable;
    private final int flags;
    private final String name;
    private final Vector category;
    private final boolean hasId;
    private final boolean hasNavigable;
    private final boolean hasFlags;
    private final boolean hasName;

    /**
     * category is the builder's Vector object itself, not a copy.
     */
    PoiCategory(PoiCategoryBuilder builder) {
        id = builder.id;
        hasId = builder.hasId;
        navigable = builder.navigable;
        hasNavigable = builder.hasNavigable;
        flags = builder.flags;
        hasFlags = builder.hasFlags;
        name = builder.name;
        hasName = builder.hasName;
        category = builder.category;
    }

    public static PoiCategoryBuilder newBuilder() {
        return new PoiCategoryBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasId) {
            output.a(1, id);
        }
        if (hasNavigable) {
            output.a(2, navigable);
        }
        if (hasFlags) {
            output.a(3, flags);
        }
        if (hasName) {
            output.a(4, name);
        }
        // Children go out with tag 5 whether or not any were parsed.
        output.a(5, 8, category);
    }

    @Override
    public final int d() {
        // Sums one term per flagged field plus the child list term. Example: with only hasId and
        // hasName set, the result is sizeOfLong(1, id) + a(4, name) + sizeOfRepeated(5, 8,
        // category).
        int i = 0;
        if (hasId) {
            i = 0 + ProtoFieldSizer.sizeOfLong(1, id);
        }
        if (hasNavigable) {
            i += ProtoFieldSizer.sizeOfBool(2, navigable);
        }
        if (hasFlags) {
            i += ProtoFieldSizer.sizeOfInt(3, flags);
        }
        if (hasName) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(4, name);
        }
        i += ProtoFieldSizer.sizeOfRepeated(5, 8, category);
        return i;
    }

    /**
     * Returns true after handling tags 1 to 5 and false for any other number, which the callers'
     * loops use to stop; repeated scalar tags overwrite, while repeated tag 5 appends.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiCategoryBuilder builder, int i)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean flag = true;
        switch (i) {
            case 1: {
                builder.id = input.c();
                builder.hasId = true;
                break;
            }

            case 2: {
                builder.navigable = input.b();
                builder.hasNavigable = true;
                break;
            }

            case 3: {
                builder.flags = input.a();
                builder.hasFlags = true;
                break;
            }

            case 4: {
                builder.name = input.a_3.b();
                builder.hasName = true;
                break;
            }

            case 5: {
                // Each entry is parsed recursively into its own builder and appended, so child
                // order follows the input; an empty Vector adds nothing.
                Vector vector = input.a(5);
                for (int j = 0; j < vector.size(); j++) {
                    byte[] bytes = (byte[]) vector.elementAt(j);
                    PoiCategoryBuilder poicategorybuilder = newBuilder();
                    net.jarlehansen.protobuf.javame.input.a nestedInput =
                            new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    // reads fields until the parser reports an unhandled tag
                    boolean parsed = true;
                    while (parsed) {
                        parsed = parseField(nestedInput, poicategorybuilder, nestedInput.e());
                    }
                    PoiCategory poicategory = poicategorybuilder.build();
                    if (!builder.hasCategory) {
                        builder.hasCategory = true;
                    }
                    builder.category.addElement(poicategory);
                }

                break;
            }

            default: {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public final long getId() {
        return id;
    }

    /**
     * Only flags has a presence accessor here; the id and name getters return the stored value
     * even when the field was absent.
     */
    public final boolean hasFlags() {
        return hasFlags;
    }

    public final int getFlags() {
        return flags;
    }

    public final Vector getCategory() {
        return category;
    }

    public final String getName3() {
        return name;
    }

    public final String toString() {
        String s = getClass().getName() + "(";
        if (hasId) {
            s = s + "id = " + id + "   ";
        }
        if (hasNavigable) {
            s = s + "navigable = " + navigable + "   ";
        }
        if (hasFlags) {
            s = s + "flags = " + flags + "   ";
        }
        if (hasName) {
            s = s + "name = " + name + "   ";
        }
        s = s + "category = " + category + "   ";
        return s + ")";
    }
}
