package com.fenvovel.dsr.pcm;

import com.fenvovel.dsr.impl.DsrOutputStream;
import com.fenvovel.dsr.impl.EncodedDataSink;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Hashtable;

/**
 *
 * 1. It collects written bytes into buffers of exactly 640 bytes
 * 2. It directly put the recorded buffer to endpoint thread
 * 3. It has two processing threads :
 * 4. Endpoint thread
 * 5. Encoder thread
 *
 */
public final class PcmDsrOutputStream extends DsrOutputStream
{
	/**
	 * Buffer cache
	 */
	private byte[] buffer = new byte[640];

	/**
	 * buffer position
	 */
	private int bufferPos;

	/**
	 * Receiver of the encoded data
	 */
	private EncodedDataSink sink;

	/**
	 * @param parameters the input parameters
	 * @param pool the thread pool
	 * @param sink receiver of the encoded data
	 */
	public PcmDsrOutputStream(Hashtable parameters, ThreadPool pool, EncodedDataSink sink)
	{
		super(parameters, pool);
		this.sink = sink;
		// The encoder job is built first because the endpoint job forwards speech frames to it.
		encoderJob = new PcmEncoderJob(this.sink);
		endpointJob = new PcmEndpointJob((PcmEncoderJob)encoderJob, threadPool, params);
	}

	/**
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public final void write(int b)
	{
		if (bufferPos >= 640)
		{
			// A fresh array is allocated rather than reusing the old one, because the full one is
			// still queued and read later on the worker thread.
			buffer = new byte[640];
			bufferPos = 0;
		}

		buffer[bufferPos] = (byte)b;
		bufferPos++;

		// Only complete 640-byte buffers are enqueued, so a partial last buffer is never passed
		// on.
		if (bufferPos == 640)
		{
			// the buffer is full, enqueue it
			// it maybe time-consuming
			endpointJob.enqueue(buffer);
		}
	}
}
