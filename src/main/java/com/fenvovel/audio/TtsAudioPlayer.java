/*
 * Turns a text string into an AMR speech file through the native engine, plays it as a task-loop
 * step, and reports completion to a callback. runLoop drives the whole sequence: it synthesizes
 * into a numbered temp file in the app files directory, picks an audio route, optionally plays a
 * short beep, then plays the speech while waiting on a shared lock, and finally deletes the temp
 * files. The wait ends on a media event from the speech player, on stop(), or on timeout. stop()
 * also sets a cancel flag that runLoop checks between each player step.
 */
package com.fenvovel.audio;

import android.content.Context;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.logger.Log2;
import com.fenvovel.media.MediaEventListener;
import com.fenvovel.media.MediaPlayer;
import com.fenvovel.persistent.StoreContext;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.threadpool.TaskLoop;

import java.io.File;

/**
 * Serves both as the loop task and as the event listener for the speech player it creates, so that
 * player's events can wake its own waiting playback.
 */
final class TtsAudioPlayer
implements MediaEventListener, TaskLoop
{
    /**
     * Supplies the enabled switch, the media factory used for routing and players, and the MIME
     * format of the synthesized file.
     */
    private AudioController controller;
    private Context context;
    /**
     * Set by stop() and never cleared here, so once stopped, a later runLoop on the same instance
     * deletes its output without playing it.
     */
    private boolean cancelled = false;
    private PlaybackCallback listener;
    /**
     * Monitor held for the whole create/realize/prefetch/start/wait sequence and notified by
     * signalLock.
     */
    private Object lock = new Object();
    private String tmpFilePrefix = "fenvovel_mediaplayer_tmp_";
    /**
     * Static, so every instance shares one counter and the same 128 file names.
     */
    private static int fileSequence = 0;
    /**
     * Passed straight to Object.wait for the speech playback; a value of 0 waits until notified
     * with no time limit.
     */
    private long waitTimeout;
    
    private boolean audioCreated;
    /**
     * ampFile is the synthesized output; backupFile is the same path with ".0" appended, and both
     * are deleted together.
     */
    private File ampFile;
    private File backupFile;
    /**
     * Holds the text passed to the native synthesizer.
     */
    private String ttsText = "";

    /**
     * Keeps only the text, timeout, callback and controller; the Context comes from the shared
     * StoreFactory instance, which must be a StoreContext or the cast throws.
     */
    protected TtsAudioPlayer(String loginUserId,
                            String file,
                            AudioConcatenator concatenator, // Unused.
                            long waitTimeout,
                            PlaybackCallback listener,
                            AudioController controller)
    {
        this.context = ((StoreContext) StoreFactory.instance).getContext();
        this.ttsText = file;
        this.waitTimeout = waitTimeout;
        this.listener = listener;
        this.controller = controller;
    }

    /**
     * Callers must hold the monitor to call notify, otherwise IllegalMonitorStateException is
     * thrown. notify wakes a single waiter, which is enough because only runLoop waits on this
     * lock.
     */
    private void signalLock()
    {
        synchronized (lock)
        {
            lock.notify();
        }
    }

    /**
     * Catches anything thrown by the callback, so a failing listener cannot skip the cleanup in
     * runLoop's finally block.
     */
    private void notifyListener()
    {
        if (listener != null)
        {
            try
            {
                listener.onPlaybackFinished();
            }
            catch (Throwable e)
            {
                Log2.logError(getClass().getName(), e);
            }
        }
    }

    /**
     * Sets the flag outside the lock. If runLoop is between a cancelled check and its wait,
     * signalLock blocks until wait releases the monitor, and then its notify wakes that wait, so
     * the signal is not lost.
     */
    @Override
    public final void stop()
    {
        cancelled = true;
        signalLock();
    }

    @Override
    public final boolean isStopped()
    {
        return cancelled;
    }

    /**
     * Only the speech player registers this listener. An error cancels the task, while close or
     * completion just wakes the wait, and other events are ignored.
     */
    @Override
    public final void onMediaEvent(MediaPlayer mediaPlayer, String event, Object obj)
    {
        if ("on_error".equals(event))
        {
            stop();
        }
        else if ("on_close".equals(event) || "on_completion".equals(event))
        {
            signalLock();
        }
    }

    // AMR audio data of the short beep played before the speech
    private static byte [] getEncodedBytes(){
    	// A new array is built on each call and handed to createPlayer as in-memory audio.
    	return new byte[]{35, 33, 65, 77, 82, 10, 60, 8, 90, 95, -116, 68, 81, -63, -56, -51, 101, 47, -28, 87, 83, 51,
    			-128, 0, 1, 25, 5, 20, 3, -128, 0, 0, -34, 89, -59, -126, 21, -128, 60, -32, 113, 104, -107, -39, -128,
    			0, 96, 79, -118, 55, 4, 65, -31, 109, 20, -19, -17, 39, -109, -58, 40, 60, 96, 112, -88, -110, 43, -100,
    			-101, -80, 60, -111, 8, 116, -75, -91, 122, 1, 32, 75, -101, 95, -118, -121, -78, 69, -123, -40, -104,
    			15, 15, 95, -40, 0, 1, 121, 84, 99, -102, 42, 42, -96, 60, -32, 101, -42, -109, 66, 84, 16, -32, 91, 60,
    			122, 21, -119, -117, 41, -49, 49, -87, 12, 63, 37, 53, -127, 103, -43, -18, 124, -37, 114, -1, 32, 60,
    			85, 5, 97, -73, -26, -28, 21, 32, -106, 40, 90, 67, -116, -101, 0, -116, 41, 108, -14, 53, -85, 23, -32,
    			22, -19, -85, -77, -98, 67, 55, 64, 60, -40, -15, 26, -98, -84, -34, 1, 1, 45, -57, 26, 82, -68, 11, 32,
    			-15, 57, 121, -68, 97, 43, -47, -126, -28, -35, 92, 122, 126, 122, 114, -48, 60, -34, -126, 121, 71,
    			-29, -44, 1, 64, 31, -84, -113, -38, -103, -127, 70, -127, 121, 115, -87, -121, 112, 17, 16, -71, -8,
    			-64, -45, -26, -37, -23, -80, 60, 16, 1, -89, 72, 98, 7, 23, 81, 17, 109, -69, -60, 27, 51, -20, 122,
    			-21, 0, -40, 33, -73, 104, -103, -58, 0, 118, -42, 76, 114, 65, 64, 60, 14, 40, -24, -104, 97, -48, 89,
    			97, 29, -92, 10, -71, 60, 66, -55, -59, 66, 56, -108, 84, -58, 13, -108, 106, -99, 70, -30, -21, -126,
    			-45, 96, 60, 6, 5, -90, 64, 97, -69, -33, -63, -121, 46, -6, -12, -33, 3, 102, -40, -53, 21, 63, 6, 5,
    			-100, 122, -24, 1, -6, 0, 13, -30, 125, -128, 60, 12, 17, -53, -112, 97, -99, 75, 96, 31, -103, -86,
    			-77, -119, -25, 60, 37, 59, -85, -38, -66, 0, -85, 87, -45, -28, 108, -56, -118, -43, -118, 64, 60, 6,
    			8, -39, 32, 96, -67, -27, -64, 31, -122, 74, -100, 42, 71, 41, -39, -108, 102, -2, 27, 25, -13, -107,
    			68, 81, -125, 17, -101, 118, -128, -128, 60, 12, 9, 101, -112, 97, -71, -28, -31, 33, -109, 24, 110,
    			-102, 74, 60, -45, -85, -35, -97, 38, -67, 31, -47, 53, 81, -2, 92, 64, -63, 94, -128, 60, 6, 9, -90,
    			48, 99, 33, -62, -32, -110, 125, 122, -86, 110, 53, 43, -35, 63, -113, -22, -49, -6, 79, 13, 123, -7,
    			-39, 32, -113, -25, 44, -16, 60, 12, 8, -24, -112, 97, -67, -15, 0, 61, -103, -86, 60, 127, 67, 32, 60,
    			-40, -12, -54, 122, -126, 4, 18, -46, 62, -46, -34, 97, -53, 53, 64, 60, 6, 20, 75, 64, 97, -3, -53,
    			-64, 23, 42, -6, -35, -65, -25, 24, -49, 6, -108, 50, -4, -45, 85, -38, -62, 52, 10, 51, 97, 2, 47, -96,
    			60, 12, 7, -54, -112, 102, 33, -65, -95, 14, 125, 24, -5, -106, 38, -71, 56, 54, 88, 78, 73, 36, 76, 61,
    			120, 55, -73, -111, -54, 67, -81, -48, 60, 6, 21, 114, 120, 100, -23, -8, -64, 44, -46, 90, -99, 22,
    			-52, 123, -22, -90, 109, 71, -125, -44, -93, -100, -12, 91, -102, -35, -73, -5, -63, -128, 60, 12, 7,
    			-90, -104, 97, -7, -122, -32, 31, -121, 10, 58, 31, -116, 38, -19, -93, 21, -1, -73, 25, -46, -104, -46,
    			127, -35, 104, 63, 67, -43, 64, 60, 6, 20, -24, 64, 97, -88, -3, -96, -91, 106, -54, 123, -39, 21, -22,
    			-22, 0, 68, 53, 122, 84, -121, 67, 79, 90, -42, -113, 122, -90, -39, 32, 60, 12, 7, -94, -104, 100, -21,
    			-8, 64, 14, 127, -118, -100, -45, 126, 39, -6, -64, 2, -93, 108, -99, 8, 31, -49, -118, -3, 34, -46,
    			-51, 53, 64, 60, 6, 21, -54, 120, 96, -71, -23, 0, -121, -59, 90, 92, 82, 90, 50, -57, -120, -17, -44,
    			-104, -88, -94, 20, -2, -43, 67, -110, 97, -29, -97, 32, 60, 12, 6, 49, 72, 97, -41, -91, -63, 32, -35,
    			-39, -106, -90, -45, 108, -48, 9, -99, -33, 114, 97, -55, -77, -76, 31, -1, 97, 20, -80, -99, -128, 60,
    			6, 20, -41, 64, 97, -85, -23, 32, 31, 57, -38, 65, -72, -9, 45, -28, 29, 99, -17, -63, 14, 50, 94, -115,
    			-80, 90, 0, -23, -25, -74, -128, 60, 12, 7, -90, 72, 100, -24, -37, 32, 54, -41, 90, 32, -54, -49, -107,
    			-57, -52, 28, 53, 112, -42, 107, 54, 31, -64, 42, 16, 107, -97, -14, -64, 60, 6, 12, 94, -112, 97, -115,
    			-31, -128, 89, -120, -54, 113, -71, 87, 22, -58, 82, 21, -96, 68, -128, -81, -37, 56, 76, 118, 91, 102,
    			3, 110, -128, 60, 12, 9, -90, -120, 102, 97, -46, -127, 36, 117, -38, -52, 18, 88, 101, -9, -4, -45, 39,
    			3, -7, -24, 102, -107, 96, 25, 66, -110, 16, 32, 0, 60, 6, 9, 101, -120, 97, -7, -38, -32, 52, -41, 106,
    			118, -80, -52, -76, -64, 13, 46, 77, -115, -85, 110, -76, 7, 73, 79, 118, 105, 45, 82, 64, 60, 12, 21,
    			-90, 72, 100, -21, -3, -64, -45, -122, 90, -29, -36, 78, -69, -31, -2, -78, -114, 118, -91, 95, -19,
    			-16, 103, 122, 67, 81, 38, -65, -32, 60, 6, 7, 101, -120, 100, -53, -97, 96, 30, -61, 104, -10, -84,
    			103, -75, 33, 108, -125, 21, 75, 31, 13, -12, 88, -114, -1, -58, 22, -2, 68, -128, 60, 12, 20, 75, -112,
    			103, 53, -7, -95, 36, 107, -38, 123, 52, -70, 124, -23, 36, 45, 82, -25, 22, 55, -64, -5, -6, 51, 11,
    			-19, -22, 10, 0, 60, 6, 6, -24, -120, 99, 81, -98, -32, -108, 125, 106, 65, -78, -75, -81, -41, 95, 9,
    			63, -36, 2, -101, -33, 101, -126, -86, -47, 73, 35, 28, -128};
    }
    
    /**
     * Each file is handled in its own try, and a field is cleared only when its delete succeeds. A
     * later call, such as the one in runLoop's finally, therefore retries a failed delete and
     * skips a file already removed.
     */
    private void deleteTempFiles()
    {
        try
        {
            if (ampFile != null && ampFile.delete())
            {
                ampFile = null;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        try
        {
            if(backupFile != null && backupFile.delete()){
                backupFile = null;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void runLoop(int loopCount)
    {
        // Without a Context there is no files directory, so the task returns without synthesizing
        // or calling back.
        if (context == null)
        {
            return;
        }
        if (ttsText == null || context == null)
        {
            return;
        }
        try
        {
            // now create tts file
            long current = System.currentTimeMillis();
            // Masking before use wraps the counter. For example, 128 becomes 0, so names run from
            // fenvovel_mediaplayer_tmp_0.amr to _127.amr and then repeat.
            fileSequence &= 0x7F;
            String fileName = tmpFilePrefix + fileSequence++ + ".amr";
            // Places the file under the app's internal files directory, for example
            // ".../files/fenvovel_mediaplayer_tmp_5.amr".
            String ampFileName = context.getFilesDir() + "/" + fileName;
            
            // Native synthesis writes the audio to ampFileName and returns whether it succeeded.
            audioCreated = MicroEngineJNI.doMarkTTS(ttsText, ampFileName);
            // The File objects are made even when synthesis fails, so cleanup can remove partial
            // output and the ".0" companion.
            final File[] files = new File[]{new File(ampFileName),new File(ampFileName+".0")};
            ampFile = files[0];
            backupFile = files[1];
            // If synthesis fails, the listener is notified so the caller is not left waiting. If
            // the task was cancelled, this returns without notifying the listener.
            if (!audioCreated || cancelled)
            {
                deleteTempFiles();
                if (!audioCreated)
                {
                    notifyListener();
                }
                return;
            }
            long current2 = System.currentTimeMillis();
            if (!cancelled)
            {
                Log2.log(0, getClass().getName(), "tn TTS create audio file Time cost: "
                                + (current2 - current));
                // When audio is disabled the callback still fires, so callers are not left
                // waiting, and the finally block removes the file.
                if (!controller.isEnabled())
                {
                    if (Log2.enabled)
                    {
                        Log2.log(0, getClass().getName(), "Currently disable the audio.");
                    }
                    notifyListener();
                    return;
                }

                // Routes are 0 when Bluetooth is on, else 2 for the earpiece and 1 otherwise. For
                // example, Bluetooth on with the earpiece on gives 0.
                int outputMode = controller.mediaFactory.isEarpieceOn() ? 2 : 1;
                controller.mediaFactory.setAudioRoute(
                        controller.mediaFactory.isBluetoothOn() ? 0 : outputMode);

                // play a short beep before the speech
                if (controller.mediaFactory.isBluetoothOn()
                        && controller.mediaFactory.getPlayingCount() == 0)
                {
                	MediaPlayer  amrMediaPlayer = null;
                	try {
                		byte [] encodedBytes = getEncodedBytes();
                		synchronized (lock)
                		{
                			amrMediaPlayer = controller.mediaFactory.createPlayer(encodedBytes,
                					"audio/amr");
                			if (!cancelled)
                			{
                				amrMediaPlayer.realize();
                				if (!cancelled)
                				{
                					amrMediaPlayer.prefetch();
                            
                					if (!cancelled)
                					{
                						amrMediaPlayer.start();
                						if (!cancelled)
                						{
                							lock.wait(1500);
                						}
                					}
                				}
                			}
                		}
                	} catch (Exception e) {
                		Log2.logError(getClass().getName(), e);
                	} finally {
                		try {
                			// Stop and close each sit in their own try, so a failure in one still
                			// lets the other run and lets the speech playback go ahead.
                			amrMediaPlayer.stop();
                		} catch (Exception e) {
                			Log2.logError(getClass().getName(), e);
                		}
                		try {
                			amrMediaPlayer.close();
                		} catch (Exception e) {
                			Log2.logError(getClass().getName(), e);
                		}
                	}
                }
                else if (controller.mediaFactory.isEarpieceOn())
                {
                    // Without Bluetooth the route is set again to earpiece (2) or speaker (1),
                    // matching the value chosen above.
                    controller.mediaFactory.setAudioRoute(2);
                }
                else
                {
                    controller.mediaFactory.setAudioRoute(1);
                }

                // play main file
                if (ampFile != null)
                {
                	MediaPlayer  player = null;
                	try {
                		String audioFilePath = ampFile.getAbsolutePath();
                		// The controller's format is the MIME type given to the player for the
                		// synthesized file.
                		String audioMimeType = controller.format;
                		synchronized (lock)
                		{
                			player = controller.mediaFactory.createPlayer(audioFilePath,
                					audioMimeType);
                			// Registering before start lets completion, close or error notify the
                			// lock while this thread waits.
                			player.setListener(this);
                			if (!cancelled)
                			{
                				player.realize();
                				if (!cancelled)
                				{
                					player.prefetch();
                					if (!cancelled)
                					{
                						player.start();
                						if (!cancelled)
                						{
                							// Releases the monitor until completion, close, error,
                							// stop(), or waitTimeout milliseconds, whichever comes
                							// first.
                							lock.wait(waitTimeout);
                						}
                					}
                				}
                			}
                		}
                	} catch (Exception e) {
                		Log2.logError(getClass().getName(), e);
                	} finally {
                		try {
                			// The player is always stopped and closed here, even after a timeout,
                			// which cuts off any speech still playing.
                			player.stop();
                		} catch (Exception e) {
                			Log2.logError(getClass().getName(), e);
                		}
                		try {
                			player.close();
                		} catch (Exception e) {
                			Log2.logError(getClass().getName(), e);
                		}
                	}
                }

                // Reached whether playback completed, timed out or failed inside the player block,
                // so the callback fires once per played attempt.
                notifyListener();
                long current3 = System.currentTimeMillis();
                Log2.log(0, getClass().getName(), "tn TTS play Time cost: "
                                + (current3 - current2));
            }
            else
            {
                // Reached only if cancelled became true between the earlier failure check and this
                // one.
                deleteTempFiles();
            }
        }
        catch (Throwable e)
        {
            // Unexpected errors are only printed and the callback is not called. The finally block
            // below still deletes the temp files.
            e.printStackTrace();
        }
        finally
        {
            // Runs on every exit from the try, including early returns, so the temp files never
            // outlive the task unless a delete fails.
            deleteTempFiles();
        }
    }
}
