/*
 * Runs speech endpoint detection on the endpoint worker thread. Each 640-byte buffer becomes 320
 * signed 16-bit little-endian samples, and the energy of their first differences is tracked over a
 * three-frame window to find where speech starts and ends. A level bucket is reported for each
 * frame. Buffers seen before speech are held back, and once speech starts the pre-roll buffers and
 * each later buffer are queued to the encoder job. On speech end, or when speech has run longer
 * than maxSilenceMillis, an end event is sent and both this job and the encoder job are stopped.
 */
package com.fenvovel.dsr.pcm;

import com.fenvovel.audio.AudioNotifier;
import com.fenvovel.audio.SignalEnergy;
import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.pcm.endpointer.EndpointStatus;
import com.fenvovel.dsr.pcm.endpointer.EndpointerState;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;
import java.util.Vector;

/**
 * PCM endpoint job detects speech start and end in PCM frames, forwards speech to the encoder job
 * and stops recording when speech ends or lasts too long.
 *
 */
final class PcmEndpointJob extends AbstractDsrJob
{
	/**
	 * Buffers received while not speaking; on speech start the entries from index startFrame
	 * onward are replayed to the encoder.
	 */
	private Vector pendingChunks = new Vector();
	/**
	 * Time limit in milliseconds, default 5000, overridable by parameter key 3 (read as a Long),
	 * checked against lastSpeechTime while speaking.
	 */
	private long maxSilenceMillis = 5000;
	/**
	 * Set only at speech start, so the later gap measures time since speech began, less 20 ms per
	 * replayed buffer.
	 */
	private long lastSpeechTime;
	private boolean speaking;
	private EndpointStatus state;
	private PcmEncoderJob encoderJob;
	private EndpointerState endpointer;
	private ThreadPool threadPool;
	/**
	 * Counts every processChunk call, including buffers that are not 640 bytes, while
	 * endpointer.speechStartFrame counts only frames of the expected size.
	 */
	private int frameIndex;
	private int startFrame;
	/**
	 * Reused sample array, allocated once with 320 entries on the first full frame.
	 */
	private int[] samples;
	/*1. Silence starts	2. Silence detected: speech starts
	  3. Speech starts	4. Speech detected: silence starts*/

	/**
	 * PCM endpoint job constructor
	 * @param encJob the encoder job
	 * @param pool the thread pool
	 * @param parameters endpointer settings
	 */
	public PcmEndpointJob(PcmEncoderJob encJob, ThreadPool pool,Hashtable parameters)
	{
		encoderJob = encJob;
		threadPool = pool;
		// Defaults used when a parameter is absent; each one is looked up in the params table by
		// boxed keys 4 through 12.
		int sampleRate = 16000;
		int frameSize = 20;
		int hopSize = 20;
		float beginMinTime = 0.025f;
		float endMinTime = 0.025f;
		int endFrame = 1000;
		int startFrame = 10;
		int endMaxFrame = 300;
		int endTailFrame = 500;

		// override if configured
		Integer param = (Integer) parameters.get(BoxingCache.valueOf(4));
		sampleRate = param == null ? 16000 : param.intValue();

		param = (Integer) parameters.get(BoxingCache.valueOf(5));
		frameSize = param == null ? 20 : param.intValue();

		param = (Integer) parameters.get(BoxingCache.valueOf(6));
		hopSize = param == null ? 20 : param.intValue();

		Float beginMinTimeFloat = (Float) parameters.get(BoxingCache.valueOf(7));
		// Configured in milliseconds and divided by 1000, so 25 gives 0.025 seconds, the same as
		// the default.
		beginMinTime = beginMinTimeFloat == null ? 0.025f : beginMinTimeFloat.floatValue() / 1000.0f; // convert to seconds

		Float endMinTimeFloat = (Float) parameters.get(BoxingCache.valueOf(8));
		endMinTime = endMinTimeFloat == null ? 0.025f : endMinTimeFloat.floatValue() / 1000.0f; // convert to seconds

		Integer endFrameInteger = (Integer) parameters.get(BoxingCache.valueOf(10));
		endFrame = endFrameInteger == null ? 1000 : endFrameInteger.intValue();

		Integer startFrameInteger = (Integer) parameters.get(BoxingCache.valueOf(9));
		// This local shadows the startFrame field, which stays 0 until speech starts.
		startFrame = startFrameInteger == null ? 10 : startFrameInteger.intValue();

		Integer endMaxFrameInteger = (Integer) parameters.get(BoxingCache.valueOf(11));
		endMaxFrame = endMaxFrameInteger == null ? 300 : endMaxFrameInteger.intValue();

		Integer tailFrameInteger = (Integer) parameters.get(BoxingCache.valueOf(12));
		endTailFrame = tailFrameInteger == null ? 500 : tailFrameInteger.intValue();

		endpointer = new EndpointerState(sampleRate, frameSize, hopSize, beginMinTime, endMinTime,
				endFrame, startFrame, endMaxFrame, endTailFrame);
		endpointer.reset();

		Object silenceMillis = parameters.get(BoxingCache.valueOf(3));
		if(silenceMillis!=null)
		{
			maxSilenceMillis = ((Long)silenceMillis).longValue();
		}
	}

	/**
	 * @see com.fenvovel.dsr.impl.AbstractDsrJob#processChunk(byte[], int, int)
	 */
	@Override
	protected final void processChunk(byte[] buf, int offset, int length)
	{
		// only full 640-byte frames are analysed
		if (length == 640)
		{
			// 640 bytes give 320 samples.
			int arrayLen = length / 2;

			if (samples == null)
			{
				samples = new int[arrayLen];
			}

			for (int i = 0; i < arrayLen; i++)
			{
				// Low byte first; the short cast sign-extends, so bytes 0x00, 0x80 give -32768.
				samples[i] = (short)(((buf[i * 2 + 1] & 0xFF) << 8) | (buf[i * 2] & 0xFF));
			}

			{
				if (samples.length != endpointer.config.frameSamples)
				{
					endpointer.status = EndpointStatus.ERROR;
				}
				else
				{

					endpointer.speechStartFrame++;

					if (endpointer.status == EndpointStatus.OUTUTT)
					{
						if (endpointer.inUttStartFrame <= endpointer.speechStartFrame)
						{
							endpointer.status = EndpointStatus.END;
						}
					}
					else
					{
						// After a falling-energy mark frameCount is 1 and grows by one per frame;
						// 0 means no end point is pending.
						if (endpointer.frameCount > 0)
						{
							endpointer.frameCount++;
						}

						if (endpointer.speechStartFrame == 0)
						{
							endpointer.energyFrames = samples[0];
						}

						int[] smp = samples;

						int[] diffFrame = new int[endpointer.config.frameSamples];

						// Last sample of the previous frame, so the first difference runs across
						// the frame boundary.
						int mid = endpointer.energyFrames;

						if (smp != null)
						{
							diffFrame[0] = smp[0] - mid;

							for (int i = 1; i < smp.length; i++)
							{
								diffFrame[i] = smp[i] - smp[i - 1];
							}
						}
						else
						{
							diffFrame = null;
						}

						// Shifts the three-frame energy window: speechFrames now holds the oldest
						// value, noiseFrames the newest.
						endpointer.energyFrames = samples[samples.length-1];
						endpointer.speechFrames = endpointer.silenceFrames;
						endpointer.silenceFrames = endpointer.noiseFrames;
						endpointer.noiseFrames = SignalEnergy.compute(diffFrame, endpointer.config.energyScale);

						// Fewer than three energies exist yet, so no rising or falling test is
						// possible.
						if (endpointer.speechStartFrame < 2)
						{
							endpointer.status = EndpointStatus.PREUTT;
						}
						else
						{
							// rising energy: speech starts
							if (endpointer.speechFrames < endpointer.config.startThreshold &&
								endpointer.silenceFrames > endpointer.config.startThreshold &&
								endpointer.noiseFrames > endpointer.config.startThreshold)
							{
								if (endpointer.outUttStartFrame == -1)
								{
									// Speech is taken to start two frames back, at the first of
									// the two high frames, and is set only once; pre-roll extends
									// it further back, clamped at 0. Example: at frame 12 with 5
									// pre-roll frames, outUttStartFrame is 10 and preUttStartFrame
									// is 5.
									endpointer.outUttStartFrame = endpointer.speechStartFrame - 2;
									endpointer.status = EndpointStatus.INUTT;

									endpointer.preUttStartFrame = endpointer.outUttStartFrame - endpointer.config.preRollFrames;

									if (endpointer.preUttStartFrame < 0)
									{
										endpointer.preUttStartFrame = 0;
									}
								}

								// New speech cancels any pending end point.
								endpointer.frameCount = 0;
							}

							// falling energy: potential end point
							if (endpointer.speechFrames > endpointer.config.endThreshold
								&& endpointer.silenceFrames > endpointer.config.endThreshold &&
								endpointer.noiseFrames < endpointer.config.endThreshold)
							{
								// Candidate end point; frameCount then counts frames since it.
								endpointer.endFrame = endpointer.speechStartFrame;
								endpointer.frameCount = 1;
							}

							/* If no new speech is detected within the tail frame count after a potential
							   end point, the detection ends */
							if (endpointer.frameCount >= endpointer.config.endTimeoutFrames)
							{
								endpointer.status = EndpointStatus.OUTUTT;
								// The final end lies startTimeoutFrames after the candidate;
								// status becomes END once the frame counter reaches it, here or in
								// the OUTUTT branch above.
								endpointer.inUttStartFrame = endpointer.endFrame + endpointer.config.startTimeoutFrames;

								if (endpointer.inUttStartFrame <= endpointer.speechStartFrame)
								{
									endpointer.status = EndpointStatus.END;
								}
							}
						}
					}
				}
				state = endpointer.status;
			}

			// Energy mapped to display levels: up to 100 gives 0, up to 1000 gives 19, up to 3000
			// gives 39, up to 5000 gives 59; larger values pass unchanged. Example: 2500 becomes
			// 39.
			int div = SignalEnergy.compute(samples, 10);
			if (div <= 100)
			{
				div = 0;
			}
			else if (div <= 1000)
			{
				div = 19;
			}
			else if (div <= 3000)
			{
				div = 39;
			}
			else if (div <= 5000)
			{
				div = 59;
			}

			AudioNotifier.notifyLevel(threadPool, div);

			// check the state
			if (state != EndpointStatus.ERROR)
			{
				if (state == EndpointStatus.INUTT && !speaking)
				{
					startFrame = endpointer.preUttStartFrame;
					lastSpeechTime = System.currentTimeMillis();

					// we have the speech start
					AudioNotifier.notifyEvent(threadPool, 0, null);

					// synchronize it
					if (startFrame >= 0 && startFrame < pendingChunks.size())
					{
						// Replays held-back buffers from the pre-roll index, moving lastSpeechTime
						// back 20 ms for each one.
						for (int i = startFrame; i < pendingChunks.size(); i++)
						{
							encoderJob.enqueue((byte[])pendingChunks.elementAt(i));
							lastSpeechTime -= 20;
						}
					}

					speaking = true;
					// Held buffers before startFrame are dropped here.
					pendingChunks.removeAllElements();
					encoderJob.enqueue(buf);
				}
				else if (state == EndpointStatus.END)
				{
					// we have the speech end
					if (endpointer.inUttStartFrame == frameIndex)
					{
						// Queued only when the end frame equals this job's own call counter.
						encoderJob.enqueue(buf);
					}

					// Event 1 with value -3 reports the end; the encoder job is stopped before
					// this job.
					AudioNotifier.notifyEvent(threadPool, 1, BoxingCache.valueOf(-3));
					encoderJob.stop();
					stop();
				}
				else
				{
					if (speaking)
					{
						// See if it needs to handle immediate stop because of too long buffer
						long gap = System.currentTimeMillis() - lastSpeechTime;

						if (gap > maxSilenceMillis)
						{
							// stop it when too long
							AudioNotifier.notifyEvent(threadPool, 1, BoxingCache.valueOf(-3));
							encoderJob.stop();
							stop();
						}

						// we need to keep recording pcm data even if haven't got any speech for a while
						encoderJob.enqueue(buf);
					}
					else
					{
						// Not yet speaking: buffer kept for a possible pre-roll replay.
						pendingChunks.addElement(buf);
					}
				}
			}
		}

		// Advanced on every call, whether or not the buffer was analysed.
		frameIndex++;
	}
}
