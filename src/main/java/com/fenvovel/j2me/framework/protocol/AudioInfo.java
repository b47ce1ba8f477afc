/*
 * Holds two repeated lists, dynamicAudios under tag 1 and destAudio under tag 2, and converts them
 * between bytes and objects through the javame protobuf base class. parseFrom wraps the bytes in
 * an input and hands each tag to parseField, which fills an AudioInfoBuilder; build() then passes
 * that builder to the constructor, which keeps the builder's own Vectors. Each list entry arrives
 * as its own byte array and is decoded by a nested loop over the element type's field parser.
 * a(out) and d() always include both lists, whether or not they are empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class AudioInfo extends net.jarlehansen.protobuf.javame.b
{
    /**
     * One handler instance, shared by the outer input in parseFrom and by every inner input built
     * for a list entry.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    // repeated SegmentAudiosMessage dynamicAudios = 1;
    final private Vector dynamicAudios; // of
    // SegmentAudiosMessage

    // repeated DataRecord destAudio = 2;
    final private Vector destAudio; // of DataRecord

    /**
     * Called by the Builder
     */
    AudioInfo(AudioInfoBuilder builder)
    {
        // The Vectors are kept by reference, not copied, so entries added to the builder after
        // build() also show up here and in any other AudioInfo built from the same builder.
        dynamicAudios = builder.dynamicAudios;

        destAudio = builder.destAudio;

    }

    /**
     * For deserializing the AudioInfo object from the data
     */
    public static AudioInfo parseFrom(final byte[] data)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b
    {
        // The input reads from data using the class's shared tagHandler.
        final net.jarlehansen.protobuf.javame.input.a
                in = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

        int tag = in.e();

        final AudioInfoBuilder builder = new AudioInfoBuilder();
        // The loop runs while in.e() yields a positive value; zero or below ends parsing and the
        // builder is built with whatever has been collected.
        while (tag > 0)
        {
            boolean isParsed = parseField(in, builder, tag);
            // parseField returns false for any tag other than 1 or 2, and only then is in.f()
            // called before the next tag is read.
            if (!isParsed)
                in.f();
            tag = in.e();
        }
        return builder.build();
    }

    /**
     * Used when you want to create the new AudioInfo class using the builder
     */
    public static AudioInfoBuilder newBuilder()
    {
        return new AudioInfoBuilder();
    }

    static boolean parseField(net.jarlehansen.protobuf.javame.input.a in, AudioInfoBuilder builder,
            int tag) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean isParsed = false;

        switch (tag)
        {
        case 1:
        {

            // in.a(1) yields a Vector whose elements are cast to byte[], one per list entry; each
            // is decoded on its own below.
            Vector alldynamicAudios = in.a(1);
            for (int i = 0; i < alldynamicAudios.size(); i++)
            {
                final byte[] dynamicAudios = (byte[]) alldynamicAudios
                        .elementAt(i);

                SegmentAudiosMessageBuilder rsb = SegmentAudiosMessage
                        .newBuilder();
                net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(
                        dynamicAudios, tagHandler);
                boolean cont = true;
                // SegmentAudiosMessage.mergeField is called with the next tag from the inner input
                // until it returns false; the builder's state at that point becomes the entry.
                while (cont)
                {
                    cont = SegmentAudiosMessage.mergeField(
                            innerIn, rsb, innerIn.e());
                }
                final SegmentAudiosMessage rs = new SegmentAudiosMessage(
                        rsb);
                // Entries are appended to the existing list, so a second occurrence of tag 1 adds
                // to the earlier entries rather than replacing them.
                if (!builder.hasDynamicAudios)
                    builder.hasDynamicAudios = true;
                builder.dynamicAudios.addElement(rs);
            }
            isParsed = true;
            break;
        }
        case 2:
        {
            Vector alldestAudio = in.a(2);
            for (int i = 0; i < alldestAudio.size(); i++)
            {
                final byte[] destAudio = (byte[]) alldestAudio
                        .elementAt(i);

                // DataRecord.newBuilder() hands back a ProtocolHeaderBuilder here, and its build()
                // yields the DataRecord that is appended.
                final ProtocolHeaderBuilder dst = DataRecord.newBuilder();
                net.jarlehansen.protobuf.javame.input.a innerIn = new net.jarlehansen.protobuf.javame.input.a(destAudio,
                        tagHandler);
                boolean cont = true;
                while (cont)
                {
                    // Same pattern as tag 1: DataRecord.parseField is called until it returns
                    // false.
                    cont = DataRecord.parseField(innerIn, dst, innerIn
                            .e());
                }
                final DataRecord dataRecord = dst.build();
                if (!builder.hasDestAudio)
                    builder.hasDestAudio = true;
                builder.destAudio.addElement(dataRecord);
            }
            isParsed = true;
            break;
        }
        default:
        {
            break;
        }
        }
        return isParsed;
    }// end of method parseField

    /**
     * Both lists are written on every call, whatever their size, with dynamicAudios as tag 1
     * before destAudio as tag 2.
     */
    @Override
    public final void a(final net.jarlehansen.protobuf.javame.output.a out)
            throws UnsupportedEncodingException
    {
        // repeated SegmentAudiosMessage dynamicAudios = 1;
        out.a(1, 8, dynamicAudios);

        // repeated DataRecord destAudio = 2;
        out.a(2, 8, destAudio);

    }// end of method a

    /**
     * @return the dynamicAudios
     */
    public final Vector getDynamicAudios()
    {
        // Returns the live Vector; changes made through it change this object.
        return dynamicAudios;
    }

    /**
     * @return the destAudio
     */
    public final Vector getDestAudio()
    {
        return destAudio;
    }

    /**
     * Sums ProtoFieldSizer.sizeOfRepeated for each list with the same tag and second argument that
     * a(out) passes, so any field added to a(out) also has to be added here.
     */
    @Override
    public final int d()
    {
        int sz = 0;

        // repeated SegmentAudiosMessage dynamicAudios = 1;
        sz += ProtoFieldSizer.sizeOfRepeated(
                1, 8, dynamicAudios);

        sz += ProtoFieldSizer.sizeOfRepeated(2, 8,
                destAudio);
        return sz;
    }// end of method d

    @Override
    public final String toString()
    {
        // Both Vectors are always printed, each followed by three spaces, giving
        // com.fenvovel.j2me.framework.protocol.AudioInfo(dynamicAudios = ...   destAudio = ...
        // ).
        String S = getClass().getName() + "(";
        S += "dynamicAudios = " + dynamicAudios + "   ";

        S += "destAudio = " + destAudio + "   ";

        S += ")";
        return S;
    }// end of method toString

}// end of class AudioInfo
