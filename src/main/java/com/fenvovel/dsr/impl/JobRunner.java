package com.fenvovel.dsr.impl;

import com.fenvovel.logger.Log2;

import java.io.IOException;

/**
 * Takes queued buffers from the owner job and hands them to it for processing
 *
 */
final class JobRunner implements Runnable
{
	private AbstractDsrJob owner;

	/**
	 * Constructor
	 *
	 * @param job the owner job
	 */
	JobRunner(AbstractDsrJob job)
	{
		owner = job;
	}

	/**
	 * The run method for the worker thread
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		while (true)
		{
			// check queue size
			if (owner.queue == null || owner.queue.size() == 0)
			{
				if (owner.stopped)
				{
					break;
				}

				// wait for recorder notify for 1 seconds
				synchronized (owner.lock)
				{
					try
					{
						// The wait is bounded, so the queue and the stop flag are rechecked at
						// least once a second even without a notify.
						owner.lock.wait(1000);
					}
					catch (InterruptedException e1)
					{
						// An interrupt is only printed and the loop continues.
						e1.printStackTrace();
					}
				}

				if (owner.stopped)
				{
					break;
				}
			}

			byte[] writeBuf = null;

			synchronized (owner.lock)
			{
				// This is checked under the lock, so no buffer is taken once the stop has been
				// seen.
				if (owner.queue != null && owner.queue.size() > 0 && !owner.stopped)
				{
					writeBuf = (byte[]) owner.queue.firstElement();
					owner.queue.removeElementAt(0);
				}
				else
				{
					if (owner.stopped)
					{
						break;
					}
				}
			}

			// send this chunk
			if (writeBuf != null)
			{
				try
				{
					owner.processChunk(writeBuf, 0, writeBuf.length);
				}
				catch (IOException ioe)
				{
					// A failed chunk is logged and the worker goes on with the next one.
					Log2.logErrorWithPrefix(getClass().getName(), ioe, "AbstractDsrJob#Run");
				}
			}

			if (owner.stopped)
			{
				break;
			}
		}

		synchronized (owner.lock)
		{
			// Buffers left when the worker stops are discarded.
			owner.queue.removeAllElements();
		}
	}
}
