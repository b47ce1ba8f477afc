package com.fenvovel.dsr.impl;

import java.io.IOException;
import java.util.Vector;

/**
 * Separates input into two parts, the input part and the processing part.
 * If a derived class needs to process input using a separate thread, then the input should be separated off from the processing.
 *  Input appends to a Vector<byte[]> in the input thread. It calles a virtual method to perform processing in the second thread.
 * Therefore, processing logic can be implemented in separated classes for different approaches like DSR, PCM or other codecs.
 *
 */
public abstract class AbstractDsrJob
{
	/**
	 * Signal the worker thread should stop
	 */
	protected boolean	stopped;

	/**
	 * Signal the worker thread is running or not
	 */
	private boolean		running;

	/**
	 * The most recently started worker thread
	 */
	private Thread		worker;

	/**
	 * Queued buffers waiting to be processed
	 */
	Vector				queue	= new Vector();

	/**
	 * Synchronization lock object
	 */
	Object				lock	= new Object();

	/**
	 * This is the method which will be called in the worker thread.
	 * You can assume the buf is a local variable, so needn't to be copied.
	 * @param buf The input buffer
	 * @param offset start index of the processing buffer
	 * @param length the length of the buf
	 * @throws IOException logged by the worker thread
	 */
	protected abstract void processChunk(byte[] buf, int offset, int length) throws IOException;

	/**
	 * Stop the worker thread.
	 * Do not call any async methods after the stop() method.
	 */
	public final void stop()
	{
		// Set before notifying, so a worker woken by the notify sees the stop and exits instead of
		// waiting again.
		stopped = true;

		synchronized (this.lock)
		{
			this.lock.notify();
		}

		// Cleared so that a later enqueue() starts a fresh worker. Buffers still queued when the
		// worker sees the stop are dropped, not processed.
		running = false;
	}

	/**
	 * This is the method that will be called in the reading thread.
	 * It enqueue the recorded buffer into the worker queue, and starts the worker thread if it is not running.
	 *
	 * @param buf buffer to be added to the queue
	 */
	public void enqueue(byte[] buf)
	{
		synchronized (lock)
		{
			queue.addElement(buf);
			lock.notify();
		}

		// While a worker is running, further buffers go to the same queue and no second thread is
		// started.
		if (!this.running)
		{
			if (this.worker != null)
			{
				try
				{
					this.worker.join();
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
			this.running = true;
			this.stopped = false;
			// start a new JobRunner thread only when there is job to do
			this.worker = new Thread(new JobRunner(this));
			this.worker.start();
		}
	}
}
