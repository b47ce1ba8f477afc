/*
 * Packs bytes onto an OutputStream as 32-byte blocks, each followed by one trailer byte, so every
 * unit on the stream is 33 bytes. writeBytes fills blocks across calls and counts them in
 * pendingBytes, and flushBlock closes the last partial block. writeFrame and writeTerminator emit
 * whole 33-byte units without touching that count. Any failure from the stream is rethrown as it
 * is, IOException included, though no method declares it.
 */
package com.fenvovel.dsr.util;

import java.io.OutputStream;

public final class BlockOutputStream
{

    private OutputStream out;
    private int blockSize;
    private int terminatorByte;
    private byte pendingBytes;

    public BlockOutputStream( OutputStream out )
    {
        blockSize = 32;
        terminatorByte = 31;
        pendingBytes = 0;
        this.out = out;
    }

    public final void writeTerminator()
    {
        try
        {
            byte block[] = new byte[ 33 ];
          block[32] = 96;
            out.write( block );
        }
        catch ( Throwable throwable )
        {
            throw rethrow( throwable );
        }
    }

    public final void writeFrame( byte data[], int offset, int length )
    {
        try
        {
            byte frame[] = new byte[ 33 ];
            System.arraycopy( data, offset, frame, 0, length + offset <= data.length ? length
                                                       : data.length - offset );
            frame[32] = 31;
            frame[32] |= 64;
            out.write( frame );
        }
        catch ( Throwable throwable )
        {
            throw rethrow( throwable );
        }
    }

    /**
     * Pads a partial block with zeros and writes pendingBytes minus one as its trailer, so 8
     * pending bytes get 24 zeros and trailer 7, and a full block gets trailer 31; the finally
     * resets the count even when a write fails.
     */
    public final void flushBlock()
    {
        try
        {
            try
            {
                if ( pendingBytes != 0 )
                {
                    int i = blockSize - pendingBytes;
                    while ( i-- > 0 )
                        out.write( 0 );
                    i = pendingBytes - 1;
                    out.write( i );
                }
            }
            finally
            {
                pendingBytes = 0;
            }
            out.flush();
        }
        catch ( Throwable throwable )
        {
            throw rethrow( throwable );
        }
    }

    public final void writeBytes( byte data[], int offset, int length )
    {
        try
        {
            if ( data == null )
                return;

            if ( offset + length > data.length )
                length = data.length - offset;
            while ( length > 0 )
            {
                // A full block's trailer is written only once more data arrives, so 40 bytes from
                // empty give 32 bytes, then trailer 31, then 8 pending bytes.
                if ( pendingBytes == blockSize )
                {
                    out.write( terminatorByte );
                    pendingBytes = 0;
                }
                int chunk;
                if ( pendingBytes + length > blockSize )
                    chunk = blockSize - pendingBytes;
                else
                    chunk = length;
                out.write( data, offset, chunk );
                pendingBytes += chunk;
                length -= chunk;
                offset += chunk;
            }
        }
        catch ( Throwable throwable )
        {
            throw rethrow( throwable );
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
    
}
