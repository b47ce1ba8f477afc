/*
 * Decodes a server reply into a status, three optional strings and three lists of nested messages.
 * parseFrom reads field numbers in a loop and stores fields 1 to 4 on a ServerResponseBuilder. For
 * fields 5, 6 and 7, it decodes each element of the returned Vector as a PageMessage, KeyValuePair
 * or BusinessPrompt, by looping that type's per-field method over a reader of its own. Numbers it
 * does not handle go to input.f(), and a number of zero or less ends the loop. The overridden a, d
 * and toString use the same flags and field numbers, and always include the three lists.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ServerResponse extends net.jarlehansen.protobuf.javame.b {
    /**
     * One instance is shared by the top-level reader and by every nested reader that parseFrom
     * creates.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;

    private final int status;
    private final boolean hasStatus;

    private final String errorMessage;
    private final boolean hasErrorMessage;

    private final String authType;
    private final boolean hasAuthType;

    private final String authSubType;
    private final boolean hasAuthSubType;

    /**
     * These three Vectors come from the builder by reference and are never null, because
     * ServerResponseBuilder creates them empty.
     */
    private final Vector pageInfo;
    private final Vector resourceProperties;
    private final Vector subscribeItemInfoList;

    static {
        ServerResponse.tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

     ServerResponse(ServerResponseBuilder builder) {
        this(builder, ((byte) 0));
    }

    private ServerResponse(ServerResponseBuilder builder, byte ignored) {
        super();
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.authType = builder.authType;
        this.hasAuthType = builder.hasAuthType;
        this.authSubType = builder.authSubType;
        this.hasAuthSubType = builder.hasAuthSubType;
        this.pageInfo = builder.pageInfo;
        this.resourceProperties = builder.resourceProperties;
        this.subscribeItemInfoList = builder.subscribeItemInfoList;
    }

    public static ServerResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, ServerResponse.tagHandler);
        int fieldNumber = input.e();
        ServerResponseBuilder builder = new ServerResponseBuilder();
        // Each pass handles one field and reads the next number at the bottom; a number of zero or
        // below ends the loop.
        while(fieldNumber > 0) {
            // Reset for every field, so that only numbers outside 1 to 7 reach input.f().
            boolean handled = false;
            switch(fieldNumber) {
                case 1: {
                    // A repeated field 1 to 4 overwrites the earlier value, so only the last
                    // occurrence survives.
                    builder.status = input.a();
                    builder.hasStatus = true;
                    handled = true;
                    break;
                }
                case 2: {
                    builder.errorMessage = input.a.b();
                    builder.hasErrorMessage = true;
                    handled = true;
                    break;
                }
                case 3: {
                    builder.authType = input.a.b();
                    builder.hasAuthType = true;
                    handled = true;
                    break;
                }
                case 4: {
                    builder.authSubType = input.a.b();
                    builder.hasAuthSubType = true;
                    handled = true;
                    break;
                }
                case 5: {
                    // Each element is the byte[] of one page. With three elements, the loop builds
                    // three PageMessage objects and appends them in that order.
                    Vector items = input.a(5);
                    for(int index = 0; index < items.size(); ++index) {
                        byte[] bytes = ((byte[])items.elementAt(index));
                        PageMessageBuilder pageBuilder = PageMessage.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a pageInput = new net.jarlehansen.protobuf.javame.input.a(bytes, ServerResponse.tagHandler);
                        boolean more = true;
                        // PageMessage.parseField returns false at the first number outside 1 to 6,
                        // which ends this page.
                        while(more) {
                            more = PageMessage.parseField(pageInput, pageBuilder, pageInput.e());
                        }

                        PageMessage page = pageBuilder.build();
                        if(builder.hasPageInfo) {
                        }
                        else {
                            builder.hasPageInfo = true;
                        }

                        builder.pageInfo.addElement(((Object)page));
                    }

                    handled = true;
                    break;
                }
                case 6: {
                    Vector items = input.a(6);
                    for(int index = 0; index < items.size(); ++index) {
                        byte[] bytes = ((byte[])items.elementAt(index));
                        KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a pairInput = new net.jarlehansen.protobuf.javame.input.a(bytes, ServerResponse.tagHandler);
                        boolean more = true;
                        while(more) {
                            // Pairs use KeyValuePair.mergeField as their per-field step; the loop
                            // ends when it returns false.
                            more = KeyValuePair.mergeField(pairInput, pairBuilder, pairInput.e());
                        }

                        KeyValuePair pair = pairBuilder.build();
                        if(builder.hasResourceProperties) {
                        }
                        else {
                            builder.hasResourceProperties = true;
                        }

                        builder.resourceProperties.addElement(((Object)pair));
                    }

                    handled = true;
                    break;
                }
                case 7: {
                    Vector items = input.a(7);
                    for(int index = 0; index < items.size(); ++index) {
                        byte[] bytes = ((byte[])items.elementAt(index));
                        BusinessPromptBuilder promptBuilder = BusinessPrompt.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a promptInput = new net.jarlehansen.protobuf.javame.input.a(bytes, ServerResponse.tagHandler);
                        boolean more = true;
                        while(more) {
                            more = BusinessPrompt.parseField(promptInput, promptBuilder, promptInput.e());
                        }

                        // The prompt is made by passing its builder to the BusinessPrompt
                        // constructor.
                        BusinessPrompt prompt = new BusinessPrompt(promptBuilder);
                        if(builder.hasSubscribeItemInfoList) {
                        }
                        else {
                            builder.hasSubscribeItemInfoList = true;
                        }

                        // Prompts accumulate in subscribeItemInfoList in arrival order, across any
                        // number of field-7 occurrences.
                        builder.subscribeItemInfoList.addElement(((Object)prompt));
                    }

                    handled = true;
                    break;
                }
            }

            if(!handled) {
                input.f();
            }

            fieldNumber = input.e();
        }

        // The builder's Vectors become the response's lists, with no copy.
        return new ServerResponse(builder);
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Optional values go first in number order, then the three lists under 5, 6 and 7, each
        // passed on even when empty.
        if(this.hasStatus) {
            output.a(1, this.status);
        }

        if(this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

        if(this.hasAuthType) {
            output.a(3, this.authType);
        }

        if(this.hasAuthSubType) {
            output.a(4, this.authSubType);
        }

        output.a(5, 8, this.pageInfo);
        output.a(6, 8, this.resourceProperties);
        output.a(7, 8, this.subscribeItemInfoList);
    }

    /**
     * Returns the internal Vector of PageMessage objects, not a copy.
     */
    public final Vector getPageInfo() {
        return this.pageInfo;
    }

    @Override
    public final int d() {
        // Status is sized through sizeOfInt, and the strings through the library's static a; the
        // three list terms are always added. For a reply with only a status, the result is the
        // status term plus the three list terms.
        int size = 0;
        if(this.hasStatus) {
            size = 0 + ProtoFieldSizer.sizeOfInt(1, this.status);
        }

        if(this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }

        if(this.hasAuthType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.authType);
        }

        if(this.hasAuthSubType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.authSubType);
        }

        return size + ProtoFieldSizer.sizeOfRepeated(5, 8, this.pageInfo) + 0 + ProtoFieldSizer.sizeOfRepeated(6, 8, this.resourceProperties) + ProtoFieldSizer.sizeOfRepeated(7, 8, this.subscribeItemInfoList);
    }

    @Override
    public final String toString() {
        String text = this.getClass().getName() + "(";
        if(this.hasStatus) {
            text = text + "status = " + this.status + "   ";
        }

        if(this.hasErrorMessage) {
            text = text + "errorMessage = " + this.errorMessage + "   ";
        }

        if(this.hasAuthType) {
            text = text + "authType = " + this.authType + "   ";
        }

        if(this.hasAuthSubType) {
            text = text + "authSubType = " + this.authSubType + "   ";
        }

        // The three lists are printed whether or not any element arrived.
        text = text + "pageInfo = " + this.pageInfo + "   ";
        text = text + "resourceProperties = " + this.resourceProperties + "   ";
        text = text + "subscribeItemInfoList = " + this.subscribeItemInfoList + "   ";
        return text + ")";
    }
}
