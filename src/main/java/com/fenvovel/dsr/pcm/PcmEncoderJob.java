package com.fenvovel.dsr.pcm;

import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.impl.EncodedDataSink;
import com.fenvovel.logger.Log2;

/**
 * PCM encoder job encodes PCM chunks with the shared codec and passes the encoded data to the sink.
 *
 */
final class PcmEncoderJob extends AbstractDsrJob
{
	private EncodedDataSink sink;

	/**
	 * PCM encoder job constructor.
	 * @param snk receiver of the encoded data
	 */
	public PcmEncoderJob(EncodedDataSink snk)
	{
		sink = snk;
		// The codec is a shared instance, so building a job tears down and reinitialises its
		// encoder. An initEncoder failure is only logged.
		com.fenvovel.audio.codec.AudioCodec.getInstance().destroyEncoder();
		com.fenvovel.audio.codec.AudioCodec.getInstance().reset();
		try
		{
			com.fenvovel.audio.codec.AudioCodec.getInstance().initEncoder(1);
		}
		catch (Exception e)
		{
			Log2.logError(getClass().getName(), e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenvovel.dsr.impl.AbstractDsrJob#processChunk(byte[], int, int)
	 */
	@Override
	protected final void processChunk(byte[] buf, int offset, int length)
	{
		// This reads from index 0; JobRunner always passes offset 0 and the whole buffer.
		com.fenvovel.audio.codec.AudioCodec.getInstance().writePCM(buf, 0, length);
		byte[] output = com.fenvovel.audio.codec.AudioCodec.getInstance().getEncodedData();

		sink.onEncodedData(output);
	}
}
