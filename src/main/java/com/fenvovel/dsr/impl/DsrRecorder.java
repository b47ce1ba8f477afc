package com.fenvovel.dsr.impl;

import com.fenvovel.audio.AudioPlaybackTask;
import com.fenvovel.comm.StreamHandler;
import com.fenvovel.comm.TransferState;
import com.fenvovel.dsr.DsrSource;
import com.fenvovel.dsr.util.BlockOutputStream;
import com.fenvovel.util.ObjectPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * 1. Collects encoded audio and queues it in 32-byte aligned chunks
 * 2. Streams the chunks as the request body; when speech has ended, writes the rest, a header block and a terminator
 * 3. Reads the length-prefixed response body and passes it on
 *
 */
public final class DsrRecorder extends ByteArrayOutputStream implements StreamHandler, EncodedDataSink, com.fenvovel.dsr.SpeechEventListener
{
	/**
	 * encoded bytes collected before they are written to the request stream
	 */
	private static int flushSize = 128;

	/**
	 * maximum number of bytes read in one call
	 */
	private static long waitMargin = 1500;

	/**
	 * maximum number of bytes read in one call
	 */
	private static int readChunkSize = 32768;

	private ByteArrayOutputStream encodedBuffer;
	private long lastStart;
	private boolean speechStarted = false;
	private boolean speechEnded = false;
	private DsrSource source;
	private long timeoutMillis;
	private boolean cancelled = false;
	private BlockOutputStream encoder;
	private boolean closed = false;

	private int flushedOffset = 0;

	private ObjectPool chunkQueue = new ObjectPool();

	/**
	 * @param audio the request source
	 * @param timeout time in milliseconds to wait for speech
	 */
	public DsrRecorder(DsrSource audio, long timeout)
	{
		super();
		// Block-encoded output collects here. The recorder's own buffer keeps the raw encoded
		// bytes that the chunks point into.
		encodedBuffer = new ByteArrayOutputStream();
		encoder = new BlockOutputStream(encodedBuffer);
		this.source = audio;
		timeoutMillis = timeout;
	}

	/**
	 * Reads up to length bytes, in pieces of at most readChunkSize bytes.
	 *
	 * @param in
	 * @param out
	 * @param offset
	 * @param length
	 * @return the number of bytes read
	 */
	private static int readFully(InputStream in, byte[] out, int offset, int length) throws IOException
	{
    	int total = 0;
        int chunk;

        while (total < length) {
            chunk = length - total;

            // Each read asks for at most readChunkSize (32768) bytes.
            if (chunk > readChunkSize) {
            	chunk = readChunkSize;
            }

            int count = in.read(out, offset, chunk);

            // At end of stream the count so far is returned, which may be less than length.
            if (count < 0) {
                break;
            }

            total += count;
            offset += count;
       }

	   return total;
	}

	/**
	 * Reads up to length bytes, growing the result only as data arrives.
	 *
	 * @param in
	 * @param length
	 * @return the bytes read
	 */
	private static byte[] readContent(InputStream in, int length) throws IOException
	{
		// The first allocation is capped at 32768 bytes, so a large declared length costs memory
		// only as data arrives. A length of 0 returns an empty array without reading.
		int chunkSize = Math.min(length, readChunkSize);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int total = 0;

		while (total < length)
		{
			int count = in.read(chunk, 0, Math.min(chunk.length, length - total));

			if (count < 0)
			{
				break;
			}

			out.write(chunk, 0, count);
			total += count;
		}

		return out.toByteArray();
	}

	/**
	 * @param millis
	 *            to the max
	 * @return the polled chunk, or null if none came
	 */
	private AudioChunk pollChunk(long millis)
	{
		// use try lock with 1/5 * millis timeout
		long partialWait = millis / 5;

		// The wait is split into five tries of millis / 5 each. With waitMargin 1500 that is up to
		// five waits of 300 ms.
		for (int i = 0; i < 5; i++)
		{
			AudioChunk chunk = (AudioChunk) chunkQueue.take(partialWait);

			if (chunk != null)
			{
				return chunk;
			}
			else
			{
				// the data can't come out any more, exit the polling loop
				if (speechEnded)
				{
					// Once speech has ended, an empty try means no more chunks will be queued.
					break;
				}
			}
		}

		// no any chunk polled out
		return null;
	}

	/**
	 * to stop recording
	 */
	public final void cancel()
	{
		// This only sets a flag. The loops check it between steps and do not interrupt a blocked
		// read or write.
		cancelled = true;
	}

	/**
	 * Speech event: 0 marks the speech start, 1 the speech end
	 */
	@Override
	public final void onSpeechEvent(int speech, Object obj)
	{
		// Other event values are ignored.
		if (speech == 0)
		{
			speechStarted = true;
		}
		else if (speech == 1)
		{
			speechEnded = true;
		}
	}

	/**
	 * This is the method to notify audio buffer available
	 */
	@Override
	public final void onEncodedData(byte[] data)
	{
		// All data is appended to this stream's buffer. Chunks and the final remainder are taken
		// from it by index.
		super.write(data, 0, data.length);

		// After speech ends no chunks are queued, and writeBody packs the unflushed tail itself.
		if (!speechEnded)
		{
			// this will be too frequently
			 if (count - flushedOffset >= 32)
			{
				// flush it
				int actualSize = ((count - flushedOffset) >> 5) << 5;
				// The size is rounded down to a multiple of 32, so with 70 unflushed bytes a
				// 64-byte chunk is queued and 6 bytes stay behind. The chunk shares buf without
				// copying.
				AudioChunk chunk = new AudioChunk(buf, flushedOffset, actualSize);
				flushedOffset += actualSize;

				chunkQueue.put(chunk);
			}
		}
	}

	/**
	 * Reads the response body: a 4-byte big-endian length followed by the content,
	 * which is passed on to the DSR session.
	 *
	 * @param is
	 *            input stream
	 * @param transferState
	 *            transfer state
	 * @return true
	 */
	@Override
	public final boolean readBody(InputStream is, TransferState transferState) throws IOException
	{
		// read multiple segments of data and be append to parent array, size
		// returned
		if ((cancelled || lastStart != 0) )
		{
			return true;
		}

		try
		{
			// read 4-byte length
			byte[] szBuf = new byte[4];

			readFully(is, szBuf, 0, 4);

			if (cancelled)
			{
				return true;
			}

			int len = 0;

			if (szBuf != null && 4 <= szBuf.length)
			{
				for (int shift = 3; shift >= 0; --shift)
				{
					int b = szBuf[shift];

					// A negative byte becomes its unsigned value: -1 becomes 127, then 255.
					if (b < 0)
					{
						b += 0x80;
						b |= 0x80;
					}

					// szBuf[3] lands in the lowest byte, so 00 00 01 02 gives 258.
					len |= b << ((3 - shift) << 3);
				}
			}
			else
			{
				len = -1;
			}

			// A set top bit makes the length negative, and the body is then not read.
			if (len < 0)
			{
				return true;
			}

			byte[] content = null;
			if (!cancelled)
			{
				content = readContent(is, len);

				if (cancelled)
				{
					return true;
				}
			}

			if (!cancelled)
			{
				// read body
				com.fenvovel.dsr.DsrManager.getSession().onResponse(content);
			}
		}
		catch (Exception e)
		{
			// do nothing here as we will return error by http status code later
			if (!cancelled && e instanceof IOException)
			{
				// An IOException is passed on unless the request was cancelled. Any other
				// exception is swallowed.
				throw (IOException) e;
			}

			return true;
		}

		return true;
	}

	/**
	 * read the recorded data and let the session engine to send it to Server
	 *
	 * @param os
	 *            HTTP stream
	 * @return true if success, otherwise false to abort the connection
	 */
	@Override
	public final boolean writeBody(OutputStream os) throws IOException
	{
		try
		{
			int tries = 0;

			// This waits up to 200 × 50 ms, about 10 s, for either speech event.
			while (!speechStarted && !speechEnded && tries < 200)
			{
				tries++;

				if (cancelled)
				{
					return false;
				}

				Thread.sleep(50);
			}

			// If speech ended without starting, nothing is sent.
			if (!speechStarted && speechEnded)
			{
				return false;
			}

			source.getTerminalCode();

			lastStart = 0;

			long timeRecord = System.currentTimeMillis();

			// This loop runs only when the first wait ran out. It ends once elapsed time plus
			// waitMargin reaches timeoutMillis, e.g. after 3500 ms for a 5000 ms timeout.
			while (!speechStarted && !speechEnded)
			{
				long currentTime = System.currentTimeMillis();

				if (currentTime - timeRecord + waitMargin < timeoutMillis)
				{
					if (cancelled)
					{
						return false;
					}

					Thread.sleep(50);
				}
				else
				{
					break;
				}
			}

			// If no chunk arrives within waitMargin, nothing is written and true is still
			// returned.
			AudioChunk chunk = pollChunk(waitMargin);

			// no any valid data, return immediately
			if (chunk == null)
			{
				return true;
			}

			encodedBuffer.reset();

			// encode it for the first time
			encoder.writeBytes(chunk.data, chunk.offset, chunk.length);

			while (true)
			{
				// See if we have the last data chunk already
				if (chunkQueue.isEmpty() && speechEnded)
				{
					// pack it
					synchronized (this)
					{
						int dataLen = count - flushedOffset;

						// This packs the bytes left below the 32-byte rounding, plus any data appended
						// after speech ended.
						if (dataLen > 0)
						{
							encoder.writeBytes(buf, flushedOffset, dataLen);
						}
					}

					encoder.flushBlock();

					// The terminal code must parse as a byte (-128 to 127). Otherwise the
					// exception is caught and false is returned.
					byte terminalByte = Byte.parseByte(source.getTerminalCode());

					// add the header

					DsrSource dsrParam = source;

					byte[] cmp = dsrParam.getCmpData();
					byte[] lat = dsrParam.getLatData();
					byte[] lon = dsrParam.getLonData();
					byte[] output = null;

					// Without all three arrays no header is written, only the terminator.
					if (cmp != null && lat != null && lon != null)
					{
						// The header is 32 zero bytes, the terminal byte at 32 and a format flag
						// at 33 (5 for format 1, else 0). Then come cmp, lat and lon, each
						// preceded by a 4-byte length. For 2, 4 and 4 data bytes that gives 32 + 2
						// + 12 + 10 = 56 bytes.
						output = new byte[32 + 2 + 4 + 4 + 4 + cmp.length + lat.length + lon.length];
						System.arraycopy(new byte[32], 0, output, 0, 32);
						output[32] = terminalByte;
						output[33] = (byte) (dsrParam.getFormat() == 1 ? 5 : 0);
						// write an int represents array length into specified buffer
						AudioPlaybackTask.writeInt(cmp.length, output, 34);
						System.arraycopy(cmp, 0, output, 38, cmp.length);
						// write an int represents array length into specified buffer
						AudioPlaybackTask.writeInt(lat.length, output, 38 + cmp.length);
						System.arraycopy(lat, 0, output, 42 + cmp.length, lat.length);
						// write an int represents array length into specified buffer
						AudioPlaybackTask.writeInt(lon.length, output, 42 + cmp.length + lat.length);
						System.arraycopy(lon, 0, output, 46 + cmp.length + lat.length, lon.length);
					}

					// write the header in 32-byte pieces, the last piece takes the rest
					int remaining = output != null ? output.length : 0;
					if (output != null && remaining >= 0)
					{
						// There is one more piece than full 32-byte blocks, so 56 bytes go out as
						// 32 + 24. A length divisible by 32, such as 64, ends with a 0-byte piece.
						int pieces = remaining / 32 + 1;
						int pos = 0;

						for (int i = 0; i < pieces; i++)
						{
							if (i != pieces - 1)
							{
								encoder.writeBytes(output, pos, 32);
								pos += 32;
								remaining -= 32;
							}
							else
							{
								encoder.writeBytes(output, pos, remaining);
							}
						}
					}

					encoder.writeTerminator();

					// flush it to the stream
					os.write(encodedBuffer.toByteArray());
					encodedBuffer.reset();

					break;
				}
				else
				{
					// read it again
					chunk = pollChunk(waitMargin);

					if (chunk != null)
					{
						// Encoded output is sent once at least flushSize (128) bytes have built
						// up.
						encoder.writeBytes(chunk.data, chunk.offset, chunk.length);

						// check if it suits to flush
						if (encodedBuffer.size() >= flushSize)
						{
							// flush it to the stream
							os.write(encodedBuffer.toByteArray());
							encodedBuffer.reset();
						}
					}

					// Cancel is only seen between polls, so it can take up to waitMargin to act.
					if (cancelled)
					{
						return false;
					}
				}
			}

		}
		catch (Exception e)
		{
			// An IOException is passed on. After speech ends, other exceptions count as success,
			// except an unparsable terminal code. Otherwise, such as an interrupted sleep, false
			// is returned.
			if (e instanceof IOException)
			{
				throw (IOException) e;
			}
			else if (speechEnded && !(e instanceof NumberFormatException))
			{
				// speech has ended, ignore the exception
				return true;
			}
			else
			{
				return false;
			}
		}
		return true;
	}
}
