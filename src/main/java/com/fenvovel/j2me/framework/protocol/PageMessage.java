/*
 * Holds one page: five optional strings and a list of ButtonProto entries. They are filled either
 * through PageMessageBuilder setters or by parseField, which handles one field number from 1 to 6
 * per call. PageListMessage and ServerResponse call parseField in a loop until it returns false;
 * the class has no parseFrom of its own, so decoding always goes through those callers. The
 * overridden a, d and toString use the same presence flags and field numbers, so encoding, sizing
 * and printing agree.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PageMessage extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by every button reader that parseField creates for field 6.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;

    private final String pageID;
    private final boolean hasPageID;

    private final String pageType;
    private final boolean hasPageType;

    private final String pageTitle;
    private final boolean hasPageTitle;

    private final String pageInfo;
    private final boolean hasPageInfo;

    private final String pageInfoBottom;
    private final boolean hasPageInfoBottom;

    private final Vector pageButtonInfo;

    static {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

     PageMessage(PageMessageBuilder builder) {
        this(builder, ((byte) 0));
    }

    private PageMessage(PageMessageBuilder builder, byte ignored) {
        super();
        this.pageID = builder.pageID;
        this.hasPageID = builder.hasPageID;
        this.pageType = builder.pageType;
        this.hasPageType = builder.hasPageType;
        this.pageTitle = builder.pageTitle;
        this.hasPageTitle = builder.hasPageTitle;
        this.pageInfo = builder.pageInfo;
        this.hasPageInfo = builder.hasPageInfo;
        this.pageInfoBottom = builder.pageInfoBottom;
        this.hasPageInfoBottom = builder.hasPageInfoBottom;
        this.pageButtonInfo = builder.pageButtonInfo;
    }

    public static PageMessageBuilder newBuilder() {
        return new PageMessageBuilder();
    }

    // Returns false when the field number is not known to this message.
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PageMessageBuilder builder, int fieldNumber) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        // handled starts true and only the default branch clears it. Any number outside 1 to 6,
        // including zero or a negative value, therefore returns false and stops the caller's loop.
        boolean handled = true;
        int index = 0;
        switch(fieldNumber) {
            case 1: {
                // A repeated field 1 overwrites the earlier value through the setter; fields 2 to
                // 5 behave the same way.
                builder.setPageID(input.a.b());
                break;
            }
            case 2: {
                builder.setPageType(input.a.b());
                break;
            }
            case 3: {
                builder.setPageTitle(input.a.b());
                break;
            }
            case 4: {
                builder.setPageInfo(input.a.b());
                break;
            }
            case 5: {
                builder.setPageInfoBottom(input.a.b());
                break;
            }
            case 6: {
                // Each element of this Vector holds the bytes of one button, which is decoded on a
                // reader of its own using the shared tagHandler.
                Vector items = input.a(6);
                while(index < items.size()) {
                    byte[] bytes = ((byte[])items.elementAt(index));
                    SummaryBuilder buttonBuilder = ButtonProto.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a buttonInput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    boolean more = true;
                    // Button fields are read until ButtonProto.parseField returns false; the
                    // button is then made by passing the builder to the ButtonProto constructor.
                    while(more) {
                        more = ButtonProto.parseField(buttonInput, buttonBuilder, buttonInput.e());
                    }

                    ButtonProto button = new ButtonProto(buttonBuilder);
                    if(builder.hasPageButtonInfo) {
                    }
                    else {
                        builder.hasPageButtonInfo = true;
                    }

                    // Buttons are appended in arrival order, so across several field-6 occurrences
                    // the list keeps the order of the input.
                    builder.pageButtonInfo.addElement(((Object)button));
                    ++index;
                }

                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasPageID) {
            output.a(1, this.pageID);
        }

        if(this.hasPageType) {
            output.a(2, this.pageType);
        }

        if(this.hasPageTitle) {
            output.a(3, this.pageTitle);
        }

        if(this.hasPageInfo) {
            output.a(4, this.pageInfo);
        }

        if(this.hasPageInfoBottom) {
            output.a(5, this.pageInfoBottom);
        }

        // The button list is passed on unconditionally, after the five optional strings in number
        // order.
        output.a(6, 8, this.pageButtonInfo);
    }

    public final String getPageID() {
        return this.pageID;
    }

    /**
     * Tells an absent ID apart from one that was set. getPageID returns null both for an ID that
     * was never set and for one explicitly set to null.
     */
    public final boolean hasPageID() {
        return this.hasPageID;
    }

    @Override
    public final int d() {
        // Adds one term per present string under numbers 1 to 5, plus the list term for field 6.
        // For a page with only an ID, the result is the ID term plus the list term.
        int size = 0;
        if(this.hasPageID) {
            size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.pageID);
        }
        if(this.hasPageType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.pageType);
        }

        if(this.hasPageTitle) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.pageTitle);
        }

        if(this.hasPageInfo) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.pageInfo);
        }

        if(this.hasPageInfoBottom) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.pageInfoBottom);
        }

        return size + ProtoFieldSizer.sizeOfRepeated(6, 8, this.pageButtonInfo);
    }

    public final String getPageType() {
        return this.pageType;
    }

    public final String getPageTitle() {
        return this.pageTitle;
    }

    public final String getPageInfo() {
        return this.pageInfo;
    }

    public final String getPageInfoBottom() {
        return this.pageInfoBottom;
    }

    /**
     * Returns the internal Vector, not a copy.
     */
    public final Vector getPageButtonInfo() {
        return this.pageButtonInfo;
    }

    @Override
    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasPageID) {
            text = text + "pageID = " + this.pageID + "   ";
        }

        if(this.hasPageType) {
            text = text + "pageType = " + this.pageType + "   ";
        }

        if(this.hasPageTitle) {
            text = text + "pageTitle = " + this.pageTitle + "   ";
        }

        if(this.hasPageInfo) {
            text = text + "pageInfo = " + this.pageInfo + "   ";
        }

        if(this.hasPageInfoBottom) {
            text = text + "pageInfoBottom = " + this.pageInfoBottom + "   ";
        }

        // The button list is always printed, even when empty.
        return text + "pageButtonInfo = " + this.pageButtonInfo + "   " + ")";
    }
}
