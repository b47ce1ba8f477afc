/*
 * Decodes incoming AMR frames to 160-sample PCM blocks, measures each block's loudness, and uses
 * that level to find where speech starts and ends. enqueue does all the work for each frame: it
 * unpacks the frame bits, runs the speech decoder with a postfilter and a high-pass stage, turns
 * the RMS of the output into a level through AmrGainTable, and passes that level to an
 * EnergyDetector. Codec memory, the detector and the frame counters persist across calls, so
 * frames must arrive in stream order. The caller is notified through AudioNotifier of speech
 * onset, periodic levels, and one end event.
 */
package com.fenvovel.dsr.amr;

import com.fenvovel.audio.AudioNotifier;
import com.fenvovel.dsr.amr.endpointor.AmrGainTable;
import com.fenvovel.dsr.amr.endpointor.AmrMath;
import com.fenvovel.dsr.amr.endpointor.AmrTables;
import com.fenvovel.dsr.amr.endpointor.CodecContext;
import com.fenvovel.dsr.amr.endpointor.EnergyDetector;
import com.fenvovel.dsr.amr.endpointor.ExcitationState;
import com.fenvovel.dsr.amr.endpointor.FrameState;
import com.fenvovel.dsr.amr.endpointor.GainState;
import com.fenvovel.dsr.amr.endpointor.PostFilterState;
import com.fenvovel.dsr.amr.endpointor.SynthesisState;
import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.util.StringSplitter;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Every instance field belongs to one stream; the static calibration table, its loaded flag and
 * the two frame constants are shared by all instances in the process.
 */
final class AmrSpeechEndpointer extends AbstractDsrJob
{
	/**
	 * frameCount counts every non-empty frame, including frames whose decoding is skipped;
	 * maxSilentFrames defaults to 60 and can be replaced through key 2 of the constructor table.
	 */
	private int frameCount = 0, maxSilentFrames = 60;
	/**
	 * timeoutFired latches after the first end event, so the startup timeout, the speech timeout
	 * and the silence limit can fire only one event between them.
	 */
	private boolean speechDetected = false, frameIsSpeech = false, timeoutFired = false;
	private int historyLength = 30;
	private CodecContext codecState = null;
	private EnergyDetector energyDetector = null;
	/**
	 * initialGain is copied into the detector's gain once, in the constructor.
	 */
	private double frameEnergy = 0.0, initialGain = 100.0;
	private double accumulatedEnergy = 0.0;
	/**
	 * Output of each decoded frame; it is zeroed again while its energy is summed.
	 */
	private short[] pcmBuffer = new short[160];
	/**
	 * startupTimeoutMs is measured from the first frame that reaches detection, and
	 * speechTimeoutMs is measured from speech onset.
	 */
	private long speechStartTime, startupTimeoutMs = 15000, speechTimeoutMs = 5000;
	private ThreadPool taskRunner;
	/**
	 * Filled at most once per process with {x, y} pairs parsed from calibrationData by the first
	 * instance that reaches onset with data set.
	 */
	private static Vector calibrationTable = new Vector();
	private String calibrationData;
	private static boolean calibrationLoaded;
	/**
	 * Passed to detect as its second argument until speech onset.
	 */
	private static int windowFrames = 18;
	/**
	 * Before onset this counts consecutive speech frames. After onset it counts consecutive
	 * non-speech frames.
	 */
	private int consecutiveSpeechFrames;
	private static int onsetFrames = 8;
	/**
	 * Zero means no frame has reached detection yet.
	 */
	private long startTimeMs;

	/**
	 * Optional table keys: 1 gives the calibration string, 2 gives the silent-frame limit as
	 * Integer, and 3 gives the speech timeout as Long. A value of another type throws
	 * ClassCastException in the casts.
	 */
	public AmrSpeechEndpointer(ThreadPool pool, Hashtable table)
	{
		taskRunner = pool;
		if (table != null)
		{
			calibrationData = (String) table.get(BoxingCache.valueOf(1));
			Object timeout = (Object) table.get(BoxingCache.valueOf(2));
			if (timeout != null)
				maxSilentFrames = ((Integer) timeout).intValue();
			Object t = table.get(BoxingCache.valueOf(3));
			if(t!=null)
				speechTimeoutMs = (Long)t;
		}
		frameCount = 0;
		energyDetector = new EnergyDetector(historyLength);
		energyDetector.gain = initialGain;
		frameEnergy = 0.0;
		accumulatedEnergy = 0.0;
		consecutiveSpeechFrames = 0;
		speechDetected = false;
		frameIsSpeech = false;

		// Builds fresh codec state with cleared synthesis, excitation and postfilter memory.
		CodecContext state = new CodecContext();
		FrameState frm = new FrameState();
		SynthesisState synth = frm.synthesis;
		AmrMath.fill(synth.filterState.history, 0, 0, 7);
		synth.filterState.index = 0;
		synth.filterState.count = 0;
		AmrMath.resetSynthesis(synth, 0);
		ExcitationState exc = frm.excitation;
		exc.gainState = new GainState();
		AmrMath.resetExcitation(exc);
		AmrMath.resetPostFilter(frm.postFilter);
		state.decoder = frm;
		// Starting as if the last frame was a homing frame makes the first frame go through the
		// short homing check.
		state.prevHomingFrame = 1;
		state.prevFrameType = 0;
		state.prevMode = 0;
		codecState = state;
		startTimeMs = 0;
	}

	@Override
	public final void enqueue(byte[] data)
	{
		if (data == null || data.length == 0)
			return;

		int len = data.length;
		byte[] copy = new byte[len];
		frameCount++;
		// && binds tighter than ||, so a frame is decoded before onset, on odd frames while the
		// last frame was non-speech, and on every sixth frame. A frame that is not decoded reuses
		// the previous frameEnergy.
		if (!speechDetected || !frameIsSpeech && frameCount % 2 != 0 || frameCount % 6 == 0)
		{
			System.arraycopy(data, 0, copy, 0, len);
			CodecContext state = codecState;
			short[] pcmOut = pcmBuffer;
			int[] sidMode = { 0 };
			short[] raw = new short[57];
			int[] frameType = new int[1];
			int match = 1;
			short[] bfi = new short[1];

			// clear the parameter array by doubling copies
			if (raw != null && raw.length > 0)
			{
				// The loop copies the filled prefix onto itself with doubling sizes 1, 2, 4, 8,
				// 16, then a capped 25 to reach 57, and keeps its bound in AmrMath.fillEnd.
				raw[0] = 0;
				for (int filled = 1; filled < 57; filled = AmrMath.fillEnd)
				{
					if ((AmrMath.fillEnd = filled << 1) > 57)
					{
						AmrMath.fillEnd = 57;
					}
					System.arraycopy(raw, 0, raw, filled + 0, AmrMath.fillEnd - filled);
				}
			}

			// In the storage-format header, bit 2 is the quality bit and bits 3–6 are the frame
			// type, which is used as the mode.
			bfi[0] = (short) (copy[0] >> 2 & 1);
			int mode = copy[0] >> 3 & 0xf;
			int byte_pos = 0 + 1; // skip over the header byte

			// unpack the frame bits into the parameter array
			if (mode == 8)
			{
				// Mode 8 unpacks 35 bits. Each order pair is (parameter index, bit weight), and a
				// set bit adds that weight to the parameter.
				short[] order = AmrTables.BIT_ORDER_8;
				int tableIndex = 0;
				// Bits are read from the most significant end by shifting the byte left; after the
				// eighth bit the byte is left unshifted and reading moves to the next byte.
				for (int step = 1; step < 36; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				// The bit after the SID parameters selects type 5 when set and type 4 otherwise.
				frameType[0] = 4;
				if ((copy[byte_pos] & 0x80) != 0)
				{
					frameType[0] = 5;
				}
				sidMode[0] = copy[byte_pos] >> 4 & 7;
				// The three mode-indication bits arrive in reverse order and are swapped: binary
				// 110 (6) becomes 011 (3).
				sidMode[0] = (sidMode[0] & 1) << 2 | sidMode[0] & 2 | (sidMode[0] & 4) >> 2;
			}
			else if (mode == 15)
			{
				// Mode 15 carries no bits and is marked type 7.
				frameType[0] = 7;
			}
			else if (mode == 0)
			{
				// Each speech mode reads one bit fewer than its loop bound: 95, 103, 118, 134,
				// 148, 159, 204 and 244 bits for modes 0 to 7.
				short[] order = AmrTables.BIT_ORDER_0;
				int tableIndex = 0;
				for (int step = 1; step < 96; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else if (mode == 1)
			{
				short[] order = AmrTables.BIT_ORDER_1;
				int tableIndex = 0;
				for (int step = 1; step < 104; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else if (mode == 2)
			{
				short[] order = AmrTables.BIT_ORDER_2;
				int tableIndex = 0;
				for (int step = 1; step < 119; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else if (mode == 3)
			{
				short[] order = AmrTables.BIT_ORDER_3;
				int tableIndex = 0;
				for (int step = 1; step < 135; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else if (mode == 4)
			{
				short[] order = AmrTables.BIT_ORDER_4;
				int tableIndex = 0;
				for (int step = 1; step < 149; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else if (mode == 5)
			{
				short[] order = AmrTables.BIT_ORDER_5;
				int tableIndex = 0;
				for (int step = 1; step < 160; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else if (mode == 6)
			{
				short[] order = AmrTables.BIT_ORDER_6;
				int tableIndex = 0;
				for (int step = 1; step < 205; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else if (mode == 7)
			{
				short[] order = AmrTables.BIT_ORDER_7;
				int tableIndex = 0;
				for (int step = 1; step < 245; step++)
				{
					if ((copy[byte_pos] & 0x80) != 0)
					{
						raw[order[tableIndex]] = (short) (raw[order[tableIndex]] + order[tableIndex + 1]);
					}
					tableIndex += 2;
					if (step % 8 != 0)
					{
						copy[byte_pos] <<= 1;
					}
					else
					{
						byte_pos++;
					}
				}
				frameType[0] = 0;
			}
			else
			{
				// Modes 9 to 14 are marked type 3 with no bits read.
				frameType[0] = 3;
			}

			// With the quality bit clear, speech frames become type 3, and SID frames become type
			// 6 and reuse the previous mode.
			if (1 - bfi[0] == 1)
			{
				if (mode <= 7)
				{
					frameType[0] = 3;
				}
				else if (frameType[0] != 7)
				{
					frameType[0] = 6;
					mode = state.prevMode;
				}
			}
			else
			{
				// SID frames take the unpacked mode indication, no-data frames take the previous
				// mode, and other frames keep the header mode.
				mode = frameType[0] != 4 && frameType[0] != 5 ? frameType[0] == 7 ? state.prevMode : mode : sidMode[0];
				// For type 3, the previous mode is reused; if the previous frame was SID or later,
				// the frame becomes type 6.
				if (frameType[0] == 3)
				{
					mode = state.prevMode;
					if (state.prevFrameType >= 4)
					{
						frameType[0] = 6;
					}
				}
			}

			// compare the leading parameters with the reset pattern of the mode
			if (state.prevHomingFrame == 1)
			{
				// Right after a homing frame, only a leading slice of the parameters is compared,
				// 7 to 18 depending on the mode. For other modes, match stays 1.
				short[] table;
				int length;
				switch (mode)
				{
					case 0:
						table = AmrTables.SYNC_0;
						length = 7;
						break;
					case 1:
						table = AmrTables.SYNC_1;
						length = 7;
						break;
					case 2:
						table = AmrTables.SYNC_2;
						length = 7;
						break;
					case 3:
						table = AmrTables.SYNC_3;
						length = 7;
						break;
					case 4:
						table = AmrTables.SYNC_4;
						length = 7;
						break;
					case 5:
						table = AmrTables.SYNC_5;
						length = 8;
						break;
					case 6:
						table = AmrTables.SYNC_6;
						length = 12;
						break;
					case 7:
						table = AmrTables.SYNC_7;
						length = 18;
						break;
					default:
						table = null;
						length = 0;
						break;
				}

				for (int i = 0; i < length; i++)
				{
					// match keeps the XOR of the first differing pair, so it is nonzero on any
					// mismatch and 0 only if all compared parameters are equal.
					match = raw[i] ^ table[i];
					if (match != 0)
						break;
				}
			}

			// A second consecutive homing frame skips decoding and outputs the constant 8 in every
			// sample.
			if (match == 0 && state.prevHomingFrame != 0)
			{
				for (int i = 0; i < 160; i++)
				{
					pcmOut[i] = 8;
				}
			}
			else
			{
				FrameState dec = state.decoder;
				int quietFlag = frameType[0];
				// 44 coefficients are 4 subframes of 11.
				int[] coefficients = new int[44];
				int[] speech = new int[160];
				AmrMath.decodeFrame(dec.synthesis, mode, raw, 0, quietFlag, speech, 0, coefficients, 0);

				// postfilter
				ExcitationState df = dec.excitation;
				int[] impulse = new int[22];
				int[] numerator = new int[11];
				int[] denominator = new int[11];
				int[] history = df.speechHistory;
				int[] oldA = AmrMath.weightsNum;
				int[] newA = AmrMath.weightsDen;
				// history keeps 10 samples from the previous frame followed by the 160 new ones,
				// which gives the FIR filter its memory.
				AmrMath.copy(history, 10, speech, 0, 160);
				// Modes 6 and 7 use a different pair of weight tables.
				if (mode == 7 || mode == 6)
				{
					oldA = AmrMath.weightsDen;
					newA = AmrMath.weightsDenHighRate;
				}

				for (int subfr = 0; subfr < 160; subfr += 40)
				{
					// weighted filter coefficients
					numerator[0] = coefficients[0];
					denominator[0] = coefficients[0];
					for (int k = 1; k <= 10; k++)
					{
						// Products are rounded to Q15 by adding 16384 before the shift.
						numerator[k] = coefficients[k] * oldA[k - 1] + 16384 >> 15;
						denominator[k] = coefficients[k] * newA[k - 1] + 16384 >> 15;
					}

					// residual of the subframe
					int base = subfr + 10;
					int[] residual = df.residual;
					int n = 0;
					while (n < 40)
					{
						// This is a fixed-point 11-tap FIR with rounding by 2048 before >>12. The
						// fast path stops as soon as one output exceeds 16 bits.
						residual[n] = numerator[0] * history[n + base] + numerator[1] * history[n - 1 + base] + numerator[2] * history[n - 2 + base]
								+ numerator[3] * history[n - 3 + base] + (numerator[4] * history[n - 4 + base] + numerator[5] * history[n - 5 + base]
								+ numerator[6] * history[n - 6 + base] + numerator[7] * history[n - 7 + base])
								+ (numerator[8] * history[n - 8 + base] + numerator[9] * history[n - 9 + base] + numerator[10] * history[n - 10 + base])
								+ 2048 >> 12;
						if (Math.abs(residual[n]) <= 32767)
						{
							n++;
							continue;
						}
						// overflow: redo the whole subframe with saturation
						for (int s = 0; s < 40; s++)
						{
							// The subframe is recomputed with the accumulator held within ±2^30
							// after each tap.
							int acc = numerator[0] * history[s + base];
							for (int tap = 1; tap <= 10; tap++)
							{
								acc += numerator[tap] * history[s - tap + base];
								if (acc > 1073741823)
								{
									acc = 1073741823;
								}
								else if (acc < -1073741824)
								{
									acc = -1073741824;
								}
							}
							residual[s] = acc + 2048 >> 12;
							if (Math.abs(residual[s]) > 32767)
							{
								// The sign bit decides between the negative and positive limits.
								residual[s] = (residual[s] & 0x80000000) != 0 ? -32768 : 32767;
							}
						}
						break;
					}

					// impulse response of the weighted filter
					AmrMath.copy(impulse, 0, numerator, 0, 11);
					AmrMath.fill(impulse, 11, 0, 11);
					AmrMath.synthesisFilter(denominator, 0, impulse, 0, impulse, 0, 22, impulse, 11, 0);
					// The sum is seeded with 4096 squared in place of the first term and stops
					// once it nears the int limit.
					int energy = 16777216 + impulse[1] * impulse[1];
					for (int k = 2; k < 22; k++)
					{
						energy += impulse[k] * impulse[k];
						if (energy > 1073709056)
						{
							break;
						}
					}
					int energyHigh = energy >> 15;
					if ((energyHigh & ~0x7fff) != 0)
					{
						energyHigh = 32767;
					}
					int correlation = impulse[0] * impulse[1];
					for (int k = 1; k < 21; k++)
					{
						correlation += impulse[k] * impulse[k + 1];
						if (Math.abs(correlation) > 1073741823)
						{
							correlation = 1073741823;
						}
					}
					int correlationHigh = correlation >> 15;
					int tilt;
					if (correlationHigh <= 0)
					{
						tilt = 0;
					}
					else
					{
						// tilt is 0.8 times the lag-1 correlation over the energy: 26214 is 0.8 in
						// Q15, and the low 15 bits are cleared before dividing.
						tilt = (correlationHigh * 26214 & ~0x7fff) / energyHigh;
					}

					// tilt compensation, three samples per pass
					int[] emphasized = df.residual;
					// Samples are processed backwards so each one subtracts its unmodified
					// predecessor. The original last sample is kept for the next subframe, and the
					// loop handles positions 39 down to 1 in 13 passes of three.
					int lastSample = emphasized[39];
					int pos = 39;
					int prev = 38;
					do
					{
						int current = emphasized[pos];
						int prev2 = prev - 1;
						emphasized[pos] = current - (emphasized[prev] * tilt >> 15);
						if (Math.abs(emphasized[pos]) > 32767)
						{
							emphasized[pos] = (emphasized[pos] & 0x80000000) != 0 ? -32768 : 32767;
						}
						pos--;
						int current2 = emphasized[pos];
						int prev3 = prev2 - 1;
						emphasized[pos] = current2 - (emphasized[prev2] * tilt >> 15);
						if (Math.abs(emphasized[pos]) > 32767)
						{
							emphasized[pos] = (emphasized[pos] & 0x80000000) != 0 ? -32768 : 32767;
						}
						pos--;
						int current3 = emphasized[pos];
						prev = prev3 - 1;
						emphasized[pos] = current3 - (emphasized[prev3] * tilt >> 15);
						if (Math.abs(emphasized[pos]) > 32767)
						{
							emphasized[pos] = (emphasized[pos] & 0x80000000) != 0 ? -32768 : 32767;
						}
					} while (--pos > 0);
					// Sample 0 uses the last sample remembered from the previous subframe.
					emphasized[pos] -= tilt * df.preemphasisMemory >> 15;
					if (Math.abs(emphasized[pos]) > 32767)
					{
						emphasized[pos] = (emphasized[pos] & 0x80000000) != 0 ? -32768 : 32767;
					}
					df.preemphasisMemory = lastSample;

					// A nonzero return means overflow, and the subframe is filtered again with
					// saturation.
					if (AmrMath.synthesisFilter(denominator, 0, df.residual, 0, speech, subfr + 0, 40, df.synthesisMemory, 0, 0) != 0)
					{
						AmrMath.synthesisFilterSaturating(denominator, 0, df.residual, 0, speech, subfr + 0, 40, df.synthesisMemory, 0, 1);
					}
					else
					{
						// The last 10 outputs of the subframe become the filter memory.
						AmrMath.copy(df.synthesisMemory, 0, speech, subfr + 0 + 30, 10);
					}

					// gain control against the unfiltered signal
					GainState gain = df.gainState;
					int historyOffset = subfr + 10;
					int speechOffset = subfr + 0;
					// Postfiltered energy is compared with the decoder output kept in history.
					// When the output energy is zero, the smoothed gain resets and the samples are
					// left as they are.
					int outputEnergy = AmrMath.energy(speech, speechOffset);
					if (outputEnergy == 0)
					{
						gain.smoothedGain = 0;
					}
					else
					{
						int outputShift = 0;
						for (int value = outputEnergy; (0x40000000 & value) == 0; value <<= 1)
						{
							outputShift++;
						}
						int exponent = outputShift - 1;
						// The energy is normalized so bit 30 is set, then rounded to 16 bits. For
						// example, 0x40000000 has shift 0 and exponent -1, so it is shifted right
						// once, giving 8192.
						int outputMantissa = ((0x80000000 & exponent) != 0 ? outputEnergy >> 1 : outputEnergy << exponent) + 32768 >> 16;
						int inputEnergy = AmrMath.energy(history, historyOffset);
						int scale;
						if (inputEnergy == 0)
						{
							scale = 0;
						}
						else
						{
							int inputShift = 0;
							for (; (0x40000000 & inputEnergy) == 0; inputEnergy <<= 1)
							{
								inputShift++;
							}
							int rounded = inputEnergy + 32768;
							int shiftDiff = exponent - inputShift;
							// If rounding overflows the sign, 32767 is used as the divisor.
							int ratio = (outputMantissa << 15) / (rounded >= 0 ? rounded >> 16 : 32767);
							int shift = 7 - shiftDiff;
							if (shift > 0)
							{
								if (shift > 31)
								{
									if (ratio != 0)
									{
										ratio = Integer.MAX_VALUE;
									}
								}
								else
								{
									ratio <<= shift;
								}
							}
							else
							{
								ratio >>= -shift;
							}
							if (ratio < 0)
							{
								ratio = Integer.MAX_VALUE;
							}
							int root = (AmrMath.inverseSqrt(ratio) << 9) + 32768 >> 16;
							if ((root & ~0x7fff) != 0)
							{
								root = 32767;
							}
							// 3276 is about 0.1 and 29491 about 0.9, so a steady scale s makes the
							// smoothed gain settle at 10s, roughly the root.
							scale = root * 3276 >> 15;
						}
						int smoothed = gain.smoothedGain;
						for (int k = 0; k < 40; k++)
						{
							smoothed = (smoothed * 29491 >> 15) + scale;
							// The gain is applied in Q12.
							speech[k + speechOffset] = speech[k + speechOffset] * smoothed >> 12;
							if (Math.abs(speech[k + speechOffset]) > 32767)
							{
								speech[k + speechOffset] = (speech[k + speechOffset] & 0x8000000) != 0 ? -32768 : 32767;
							}
						}
						gain.smoothedGain = smoothed;
					}
				}
				// The last 10 samples of this frame become the history prefix for the next frame.
				AmrMath.copy(history, 0, history, 160, 10);

				// high-pass filter with upscaling
				PostFilterState ds = dec.postFilter;
				// Second-order IIR with x0/x1 input memory and hi/lo split output memory. The
				// output is shifted up twice with saturation.
				int k = 0;
				do
				{
					int state1 = ds.x1;
					ds.x1 = ds.x0;
					ds.x0 = speech[k];
					int y0 = ds.y1Hi * 15836 + ((ds.y1Lo * 15836 & ~0x7fff) >> 15)
							+ (ds.y2Hi * -7667 + ((ds.y2Lo * -7667 & ~0x7fff) >> 15)) + ds.x0 * 7699 + ds.x1 * -15398;
					// Bits 30 and 31 differing means the value has left the 31-bit range, so it is
					// clamped to ±2^30.
					if (((y0 >> 1 ^ y0) & 0x40000000) != 0)
					{
						if ((y0 & 0x80000000) != 0)
							y0 = -1073741824;
						else
							y0 = 1073741823;
					}
					int y1 = state1 * 7699 + y0;
					if (((y1 >> 1 ^ y1) & 0x40000000) != 0)
					{
						if ((y1 & 0x80000000) != 0)
							y1 = -1073741824;
						else
							y1 = 1073741823;
					}
					int y2 = y1 << 1;
					if (((y2 >> 1 ^ y2) & 0x40000000) != 0)
					{
						if ((y2 & 0x80000000) != 0)
							y2 = -1073741824;
						else
							y2 = 1073741823;
					}
					int y3 = y2 << 1;
					if (((y3 >> 1 ^ y3) & 0x40000000) != 0)
					{
						if ((y3 & 0x80000000) != 0)
							y3 = -1073741824;
						else
							y3 = 1073741823;
					}
					// 536862720 is 32767·16384 + 8192, the largest value that still rounds to
					// 32767 after >>14.
					if (Math.abs(y3) < 536862720)
					{
						speech[k++] = y3 + 8192 >> 14;
					}
					else if (y3 > 0)
					{
						speech[k++] = 32767;
					}
					else
					{
						speech[k++] = -32768;
					}
					ds.y2Hi = ds.y1Hi;
					ds.y2Lo = ds.y1Lo;
					// y3 is stored as a high part (>>15) and a 15-bit low part.
					ds.y1Hi = y3 >> 15;
					ds.y1Lo = (y3 << 1) - (ds.y1Hi << 16) >> 1;
				} while (k < 160);

				for (int j = 0; j < 160; j++)
				{
					// The mask clears the low 3 bits; for negatives the cast back to short keeps
					// the sign.
					pcmOut[j + 0] = (short) (speech[j] & 0xfff8);
				}
			}

			// After a non-homing frame, all parameters up to the mode's full length are compared.
			if (state.prevHomingFrame == 0)
			{
				short[] table;
				int length;
				switch (mode)
				{
					case 0:
						table = AmrTables.SYNC_0;
						length = 17;
						break;
					case 1:
						table = AmrTables.SYNC_1;
						length = 19;
						break;
					case 2:
						table = AmrTables.SYNC_2;
						length = 19;
						break;
					case 3:
						table = AmrTables.SYNC_3;
						length = 19;
						break;
					case 4:
						table = AmrTables.SYNC_4;
						length = 19;
						break;
					case 5:
						table = AmrTables.SYNC_5;
						length = 23;
						break;
					case 6:
						table = AmrTables.SYNC_6;
						length = 39;
						break;
					case 7:
						table = AmrTables.SYNC_7;
						length = 57;
						break;
					default:
						table = null;
						length = 0;
						break;
				}

				for (int i = 0; i < length; i++)
				{
					match = raw[i] ^ table[i];
					if (match != 0)
						break;
				}
			}

			// a full reset pattern resets the decoder state
			if (match == 0)
			{
				// A detected homing frame resets all three decoder stages.
				FrameState dec = state.decoder;

				AmrMath.resetSynthesis(dec.synthesis, 0);
				AmrMath.resetExcitation(dec.excitation);
				AmrMath.resetPostFilter(dec.postFilter);
			}

			// remember this frame for the next one
			state.prevHomingFrame = (match == 0) ? 1 : 0;

			// Type and mode are kept so the next bad, no-data or SID frame can fall back on them.
			state.prevFrameType = frameType[0];
			state.prevMode = mode;

			frameEnergy = 0.0;
			for (int k = 0; k < 160; k++)
			{
				// A short squared fits in an int, at most 2^30.
				frameEnergy += (double) (pcmBuffer[k] * pcmBuffer[k]);
				pcmBuffer[k] = 0;
			}

			frameEnergy /= 160.0;

			// root mean square

			frameEnergy = Math.sqrt(frameEnergy);
			// The floor of 1.0 keeps the lookup index at least 1.
			frameEnergy = Math.max(frameEnergy, 1.0);

			frameEnergy = AmrGainTable.lookup((int) frameEnergy) * 20.0F;

			// A zero level skips detection and all timers for this frame.
			if (frameEnergy == 0.0)
			{
				return;
			}
		}

		// After onset the detector's own threshold is used; before onset windowFrames is passed
		// instead.
		if (speechDetected)
			frameIsSpeech = energyDetector.detect(frameEnergy, energyDetector.threshold);
		else
			frameIsSpeech = energyDetector.detect(frameEnergy, windowFrames);
		if (!speechDetected)
		{
			// Sums every level before onset, including the onset frame itself, which is taken back
			// out below.
			accumulatedEnergy += frameEnergy;
			if (frameIsSpeech)
			{

				++consecutiveSpeechFrames;

				if (consecutiveSpeechFrames >= onsetFrames)
				{
					speechDetected = true;

					// The mean excludes the onset frame. For example, a sum of 500 over 10 frames
					// with an onset level of 60 gives (500−60)/9 ≈ 48.9.
					accumulatedEnergy -= frameEnergy;
					if (frameCount > 1)
					{
						accumulatedEnergy /= frameCount - 1;
					}

					if (!calibrationLoaded && calibrationData != null)
					{
						try
						{

							// Format: pairs "x$y" separated by "::"; empty segments are skipped.
							StringSplitter tok = new StringSplitter(calibrationData, "::");
							while (tok.hasMoreTokens())
							{
								String line = tok.nextToken();
								if (line.length() > 0)
								{
									StringSplitter pt = new StringSplitter(line, "$");
									double x = Double.parseDouble(pt.nextToken()), y = Double
											.parseDouble(pt.nextToken());
									calibrationTable.addElement(new double[] { x, y });
								}

							}
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
						finally
						{

							// The flag is set even after a parse error, so a partial table is kept
							// and parsing is never retried.
							calibrationLoaded = true;
						}
					}

					// The threshold is interpolated between the first point whose x exceeds the
					// mean and the point before it. Points (10,30) and (50,20) with mean 30 give
					// 25; if no point qualifies, the last y is used.
					if (calibrationTable.size() > 0)
					{

						boolean assigned = false;
						for (int i = 0; i < calibrationTable.size(); i++)
						{
							double[] pt = (double[]) calibrationTable.elementAt(i);
							if (pt[0] > accumulatedEnergy && i > 0)
							{
								double[] lastPt = (double[]) calibrationTable.elementAt(i - 1);
								energyDetector.threshold = ((pt[1] - lastPt[1]) * (accumulatedEnergy - lastPt[0]))
										/ (pt[0] - lastPt[0]) + lastPt[1];
								assigned = true;
								break;
							}

						}
						if (!assigned)
						{
							double[] pt = (double[]) calibrationTable.elementAt(calibrationTable.size() - 1);
							energyDetector.threshold = pt[1];
						}

					}
					else if (accumulatedEnergy > 50)
					{

						// Without a table, a mean of 70 lowers the threshold by 10.
						energyDetector.threshold -= (accumulatedEnergy - 50) / 2.0;
					}

					// The counter is cleared because from now on it counts silent frames.
					consecutiveSpeechFrames = 0;
					speechStartTime = System.currentTimeMillis();
					AudioNotifier.notifyEvent(taskRunner, 0, null);
				}

			}
			else if (consecutiveSpeechFrames != 0)
			{
				consecutiveSpeechFrames = 0;
			}
			// The startup clock starts at the first frame that reaches detection, and the event
			// fires once 15000 ms pass without onset.
			if (startTimeMs == 0)
				startTimeMs = System.currentTimeMillis();
			if (!timeoutFired && System.currentTimeMillis() - startTimeMs > startupTimeoutMs)
			{
				timeoutFired = true;
				AudioNotifier.notifyEvent(taskRunner, 1, null);
			}
		}
		else
		{

			// Every sixth frame is always decoded, so the reported level is fresh; level minus 10
			// is sent only when positive.
			if (frameCount % 6 == 0)
			{
				int x = (int) frameEnergy - 10;
				if (x > 0)
				{
					AudioNotifier.notifyLevel(taskRunner, x);
				}
			}

			long t = System.currentTimeMillis() - speechStartTime;
			if (!timeoutFired && t > speechTimeoutMs)
			{
				timeoutFired = true;
				AudioNotifier.notifyEvent(taskRunner, 1, BoxingCache.valueOf(-3));
			}
			if (frameIsSpeech)
			{
				consecutiveSpeechFrames = 0;
			}
			else
			{
				// maxSilentFrames consecutive non-speech frames end the utterance with the same
				// event as the speech timeout.
				++consecutiveSpeechFrames;
				if (!timeoutFired && consecutiveSpeechFrames >= maxSilentFrames)
				{
					timeoutFired = true;
					AudioNotifier.notifyEvent(taskRunner, 1, BoxingCache.valueOf(-3));
				}
			}
		}
	}

	/**
	 * No-op; enqueue does all the processing itself.
	 */
	@Override
	protected final void processChunk(byte[] buffer, int offset, int length)
	{
	}

}
