/*
 * Turns a byte array into a SearchResponse and holds the resulting fields for reading. parseFrom
 * reads field numbers from an input until one is 0 or less. It stores simple values in a
 * SearchResponseBuilder and parses the nested records of fields 4, 5 and 6 with their own
 * builders, then constructs the response. A single static tag handler, created when the class
 * loads, is shared by the outer input and every nested one. a(), d() and toString work over the
 * same fields, and the getters expose status, error text, total count and both result lists.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SearchResponse extends net.jarlehansen.protobuf.javame.b
{

    /**
     * A byte array with no fields gives a response with every flag false and both lists empty.
     * Exceptions from the input propagate, so no partly built response is returned.
     */
    public static SearchResponse parseFrom(byte abyte0[]) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(abyte0, tagHandler);
        
        // The first number is read before the loop and each later one at the end of a pass, so the
        // check at the top sees every number, including the one that ends the loop.
        int tag = input.e();

        SearchResponseBuilder searchresponsebuilder = new SearchResponseBuilder();
        do
        {
            // A number of 0 or less ends parsing.
            if (tag <= 0)
                break;
            boolean flag = true;
            
            switch (tag)
            {
            default:
                flag = false;
                break;

            case 1: // '\001'
                searchresponsebuilder.status = input.a();
                searchresponsebuilder.hasStatus = true;
                break;

            case 2: // '\002'
                searchresponsebuilder.errorMessage = input.a_3.b();
                searchresponsebuilder.hasErrorMessage = true;
                break;

            case 3: // '\003'
                searchresponsebuilder.totalCount = input.c();
                searchresponsebuilder.hasTotalCount = true;
                break;

            case 4: // '\004'
                // Each element of the returned Vector is a byte array parsed with its own input.
                // Every pass overwrites promptItem, so when several elements arrive only the last
                // is kept. hasPromptItem becomes true only if at least one element exists.
                Vector vector2 = input.a(4);
                for (int j = 0; j < vector2.size(); j++)
                {
                    byte abyte3[] = (byte[])vector2.elementAt(j);
                    ElementListBuilder elementlistbuilder = ElementList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a a4 = new net.jarlehansen.protobuf.javame.input.a(abyte3, tagHandler);
                    // Merging continues while ElementList.mergeField returns true and stops at its
                    // first false.
                    for (boolean flag7 = true; flag7; flag7 = ElementList.mergeField(a4, elementlistbuilder, a4.e()));
                    searchresponsebuilder.promptItem = new ElementList(elementlistbuilder);
                    searchresponsebuilder.hasPromptItem = true;
                }

                break;

            case 5: // '\005'
                // Unlike field 4, each element here is built and appended to pois in arrival
                // order, so every element is kept.
                Vector vector1 = input.a(5);
                for (int i = 0; i < vector1.size(); i++)
                {
                    byte abyte2[] = (byte[])vector1.elementAt(i);
                    PoiRatingInfoBuilder poiratinginfobuilder = PoiRatingInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a a3 = new net.jarlehansen.protobuf.javame.input.a(abyte2, tagHandler);
                    for (boolean flag6 = true; flag6; flag6 = PoiRatingInfo.mergeField(a3, poiratinginfobuilder, a3.e()));
                    PoiRatingInfo poiratinginfo = poiratinginfobuilder.build();
                    if (!searchresponsebuilder.hasPois)
                        searchresponsebuilder.hasPois = true;
                    searchresponsebuilder.pois.addElement(poiratinginfo);
                }

                break;

            case 6: // '\006'
                // Sponsor records follow the same loop pattern but merge through
                // PoiDetail.parseField, and are appended to sponsorPois in order.
                Vector vector = input.a(6);
                for (int k = 0; k < vector.size(); k++)
                {
                    byte abyte4[] = (byte[])vector.elementAt(k);
                    PoiDetailBuilder poidetailbuilder = PoiDetail.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a a5 = new net.jarlehansen.protobuf.javame.input.a(abyte4, tagHandler);
                    for (boolean flag5 = true; flag5; flag5 = PoiDetail.parseField(a5, poidetailbuilder, a5.e()));
                    PoiDetail poidetail = poidetailbuilder.build();
                    if (!searchresponsebuilder.hasSponsorPois)
                        searchresponsebuilder.hasSponsorPois = true;
                    searchresponsebuilder.sponsorPois.addElement(poidetail);
                }

                break;

            case 7: // '\007'
                searchresponsebuilder.poiDetailUrl = input.a_3.b();
                searchresponsebuilder.hasPoiDetailUrl = true;
                break;
            }
            // field not handled above
            if (!flag)
                input.f();
            
            tag = input.e();
        } while (true);
        // The response takes both Vectors as they are, so a list that never arrived is an empty
        // Vector from the builder rather than null.
        return new SearchResponse(searchresponsebuilder);
    }

    /**
     * Takes the builder's Vectors by reference rather than copying them.
     */
    SearchResponse(SearchResponseBuilder searchresponsebuilder)
    {
        status = searchresponsebuilder.status;
        hasStatus = searchresponsebuilder.hasStatus;
        errorMessage = searchresponsebuilder.errorMessage;
        hasErrorMessage = searchresponsebuilder.hasErrorMessage;
        totalCount = searchresponsebuilder.totalCount;
        hasTotalCount = searchresponsebuilder.hasTotalCount;
        promptItem = searchresponsebuilder.promptItem;
        hasPromptItem = searchresponsebuilder.hasPromptItem;
        pois = searchresponsebuilder.pois;
        sponsorPois = searchresponsebuilder.sponsorPois;
        poiDetailUrl = searchresponsebuilder.poiDetailUrl;
        hasPoiDetailUrl = searchresponsebuilder.hasPoiDetailUrl;
    }

    /**
     * Passes the flagged scalar fields with their numbers and always passes both lists as fields 5
     * and 6. For promptItem, its d() value goes to outputstream.b with number 4 before promptItem
     * writes its own fields into the same stream, and that order must be kept.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a outputstream) throws UnsupportedEncodingException
    {
        if (hasStatus)
            outputstream.a(1, status);
        if (hasErrorMessage)
            outputstream.a(2, errorMessage);
        if (hasTotalCount)
            outputstream.a(3, totalCount);
        if (hasPromptItem)
        {
            outputstream.b(4, promptItem.d());
            promptItem.a(outputstream);
        }
        outputstream.a(5, 8, pois);
        outputstream.a(6, 8, sponsorPois);
        if (hasPoiDetailUrl)
            outputstream.a(7, poiDetailUrl);
    }

    /**
     * Sums sizes for the flagged fields and adds both lists unconditionally, matching a().
     * poiDetailUrl is counted before promptItem, unlike the order in a(), but this does not change
     * the total. Field 4 is sized from promptItem.d() through sizeOfEnum.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasStatus)
            i = ProtoFieldSizer.sizeOfInt(1, status) + 0;
        if (hasErrorMessage)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        if (hasTotalCount)
            i += ProtoFieldSizer.sizeOfLong(3, totalCount);
        if (hasPoiDetailUrl)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(7, poiDetailUrl);
        if (hasPromptItem)
            i = i + (0 + ProtoFieldSizer.sizeOfEnum(4, promptItem.d()));
        i += ProtoFieldSizer.sizeOfRepeated(5, 8, pois);
        i += ProtoFieldSizer.sizeOfRepeated(6, 8, sponsorPois);
        return i;
    }

    /**
     * Returns 0 when the reply had no field 1, because the builder's default carries over.
     */
    public final int getStatus()
    {
        return status;
    }

    /**
     * Returns null when the reply had no field 2.
     */
    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final long getTotalCount()
    {
        return totalCount;
    }

    /**
     * Returns the held Vector itself, so changes made through it are seen by this response's a(),
     * d() and toString.
     */
    public final Vector getPois()
    {
        return pois;
    }

    /**
     * Same as getPois: the held Vector itself is returned.
     */
    public final Vector getSponsorPois()
    {
        return sponsorPois;
    }


    /**
     * Lists the flagged fields, plus both lists, which are always shown, each as "name = value"
     * followed by three spaces.
     */
    @Override
    public final String toString()
    {
        String s = (new StringBuilder(String.valueOf(getClass().getName()))).append("(").toString();
        if (hasStatus)
            s = (new StringBuilder(String.valueOf(s))).append("status = ").append(status).append("   ").toString();
        if (hasErrorMessage)
            s = (new StringBuilder(String.valueOf(s))).append("errorMessage = ").append(errorMessage).append("   ").toString();
        if (hasTotalCount)
            s = (new StringBuilder(String.valueOf(s))).append("totalCount = ").append(totalCount).append("   ").toString();
        if (hasPromptItem)
            s = (new StringBuilder(String.valueOf(s))).append("promptItem = ").append(promptItem).append("   ").toString();
        s = (new StringBuilder(String.valueOf(s))).append("pois = ").append(pois).append("   ").toString();
        s = (new StringBuilder(String.valueOf(s))).append("sponsorPois = ").append(sponsorPois).append("   ").toString();
        if (hasPoiDetailUrl)
            s = (new StringBuilder(String.valueOf(s))).append("poiDetailUrl = ").append(poiDetailUrl).append("   ").toString();
        return (new StringBuilder(String.valueOf(s))).append(")").toString();
    }

    /**
     * Runs when the class loads, so tagHandler is set before any parseFrom call can use it.
     */
    static 
    {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final long totalCount;
    private final boolean hasTotalCount;
    private final ElementList promptItem;
    private final boolean hasPromptItem;
    private final Vector pois;
    private final Vector sponsorPois;
    private final String poiDetailUrl;
    private final boolean hasPoiDetailUrl;
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
}
