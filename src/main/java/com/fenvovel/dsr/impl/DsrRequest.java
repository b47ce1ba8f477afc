package com.fenvovel.dsr.impl;

import com.fenvovel.audio.AudioNotifier;
import com.fenvovel.comm.TransferListener;
import com.fenvovel.comm.TransferState;
import com.fenvovel.dsr.DsrSource;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.util.BoxingCache;

/**
 * Sends the DSR request with the recorder as body handler and listens to the transfer.
 *
 */
public final class DsrRequest implements TransferListener
{
	private DsrRecorder recorder;
	private DsrSource source;
	private ThreadPool threadPool;
	private int sessionId;

	/**
	 * @param rec the recorder that writes and reads the request body
	 * @param pool the thread pool
	 * @param src the request source
	 * @param id not used, the session id is always 0
	 */
	public DsrRequest(DsrRecorder rec, ThreadPool pool, DsrSource src, int id)
	{
		recorder = rec;
		// The id argument is ignored, and the request is always sent with session id 0.
		sessionId = 0;
		source = src;
		threadPool = pool;
	}

	/**
	 * start to recognize / record
	 */
	public final void send()
	{
		long timestamp = System.currentTimeMillis();

		// This is sent under the name dsr_request with a 45000 ms timeout. The recorder supplies
		// both the request body and the response handling.
		com.fenvovel.dsr.DsrManager.getServiceConfig().send("dsr_request", com.fenvovel.dsr.DsrManager.getSession().getServerUrl(), null, recorder, sessionId, 45000L, this);
	}

	/**
	 * @return always true
	 */
	@Override
	public final boolean isCancelled()
	{
		return true;
	}

	/**
	 * stop the recognition process
	 */
	public final void stop()
	{
		// The connection is cancelled by the same dsr_request name used in send(). The recorder's
		// flag then ends its write and read loops.
		com.fenvovel.dsr.DsrManager.getServiceConfig().cancel("dsr_request");

		if (recorder != null)
		{
			recorder.cancel();
		}
	}

	@Override
	public final void onStart(TransferState transferState)
	{
		if (0L == 0L)
		{
			AudioNotifier.notifyEvent(threadPool, 4, BoxingCache.valueOf(-1));
		}
	}

	@Override
	public final void onHeaders(TransferState transferState)
	{

	}

	@Override
	public final void onData(TransferState transferState)
	{

	}

	@Override
	public final void onFinish(TransferState transferState)
	{
	}
}
