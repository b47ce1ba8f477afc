/*
 * Decodes and holds a list of pages with an optional version string. parseFrom wraps the bytes in
 * a reader and feeds each field number to parseField, calling input.f() for numbers parseField
 * does not handle, until the number is zero or less. parseField turns field 1 into the version and
 * each entry of field 2 into a PageMessage, by running PageMessage.parseField over a reader of
 * that entry's bytes. The builder collects the result, and build passes its Vector to the message
 * by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PageListMessage extends net.jarlehansen.protobuf.javame.b {
    /**
     * Created once in the static block and passed to every reader this class makes, including the
     * per-page readers, so all parses share one instance.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;

    private final String version;
    private final boolean hasVersion;

    private final Vector pages;

    static {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

     PageListMessage(PageListMessageBuilder builder) {
        this(builder, ((byte) 0));
    }

    private PageListMessage(PageListMessageBuilder builder, byte ignored) {
        super();
        this.version = builder.version;
        this.hasVersion = builder.hasVersion;
        this.pages = builder.pages;
    }

    public static PageListMessage parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, PageListMessage.tagHandler);
        int fieldNumber = input.e();
        PageListMessageBuilder builder = new PageListMessageBuilder();
        // A field number of zero or less ends the loop. Fields 1 and 2 may each appear several
        // times: a later version replaces an earlier one, while pages keep appending.
        while(fieldNumber > 0) {
            if(!PageListMessage.parseField(input, builder, fieldNumber)) {
                input.f();
            }

            fieldNumber = input.e();
        }

        return builder.build();
    }

    public static PageListMessageBuilder newBuilder() {
        return new PageListMessageBuilder();
    }

    // Returns false when the field number is not known to this message.
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PageListMessageBuilder builder, int fieldNumber) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        int index = 0;
        boolean handled = false;
        switch(fieldNumber) {
            case 1: {
                builder.version = input.a.b();
                builder.hasVersion = true;
                handled = true;
                break;
            }
            case 2: {
                // Each element of this Vector is cast to byte[] and holds one page. Every page is
                // decoded on a reader of its own, so its fields do not mix with the outer message.
                Vector items = input.a(2);
                while(index < items.size()) {
                    byte[] bytes = ((byte[])items.elementAt(index));
                    PageMessageBuilder pageBuilder = PageMessage.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a pageInput = new net.jarlehansen.protobuf.javame.input.a(bytes, PageListMessage.tagHandler);
                    boolean more = true;
                    // Page fields are read until PageMessage.parseField returns false, which
                    // happens at the first field number outside 1 to 6; that number ends this
                    // page.
                    while(more) {
                        more = PageMessage.parseField(pageInput, pageBuilder, pageInput.e());
                    }

                    PageMessage page = pageBuilder.build();
                    if(builder.hasPages) {
                    }
                    else {
                        builder.hasPages = true;
                    }

                    // Pages are appended in the order they arrive, and hasPages is raised at the
                    // first one.
                    builder.pages.addElement(((Object)page));
                    ++index;
                }

                handled = true;
            }
        }

        return handled;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasVersion) {
            output.a(1, this.version);
        }

        // The page list is passed on even when empty; the version is included only when its flag
        // is set.
        output.a(2, 8, this.pages);
    }

    public final String getVersion() {
        return this.version;
    }

    /**
     * Returns the internal Vector itself, so changes made by the caller alter this message.
     */
    public final Vector getPages() {
        return this.pages;
    }

    @Override
    public final int d() {
        // With no version, the result is only the ProtoFieldSizer term for field 2.
        int size = 0;
        if(this.hasVersion) {
            size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.version);
        }

        return size + ProtoFieldSizer.sizeOfRepeated(2, 8, this.pages);
    }

    @Override
    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasVersion) {
            text = text + "version = " + this.version + "   ";
        }

        return text + "pages = " + this.pages + "   " + ")";
    }
}
