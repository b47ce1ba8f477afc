package com.fenvovel.dsr.impl;

import com.fenvovel.threadpool.ThreadPool;

import java.io.OutputStream;
import java.util.Hashtable;

/**
 *
 * Output stream that feeds written audio to an endpoint job and an encoder job,
 * each processing on its own thread.
 *
 */
public abstract class DsrOutputStream extends OutputStream
{
	/**
	 * Encoder job, assigned by the subclass constructor
	 */
	protected AbstractDsrJob encoderJob;

	/**
	 * Endpoint job, assigned by the subclass constructor
	 */
	protected AbstractDsrJob endpointJob;

	/**
	 * The input parameters
	 */
	protected Hashtable params;

	/**
	 * The intarface to thread pool
	 */
	protected ThreadPool threadPool;

	/**
	 * @param parameters the input parameters
	 * @param pool the thread pool
	 */
	public DsrOutputStream(Hashtable parameters, ThreadPool pool)
	{
		threadPool = pool;
		params = parameters;
	}

	/**
	 * Stops both jobs.
	 * @see java.io.OutputStream#close()
	 */
	@Override
	public void close()
	{
		// The subclass assigns the jobs, so close() copes with either one still being null.
		if (encoderJob != null)
		{
			// The encoder is stopped first. Stopping a job drops any buffers still queued for it.
			encoderJob.stop();
		}

		if (endpointJob != null)
		{
			endpointJob.stop();
		}
	}
}
