/*
 * Records with Android's MediaRecorder into a private temp file and streams that file into the
 * output stream as it grows. realize creates the empty file and opens it for reading, prefetch
 * configures and prepares the recorder with that path and builds the RecordingTask, start launches
 * the recorder plus the copy thread, and close releases both under the task's lock. The calls must
 * come in that order, since prefetch needs tempPath and start and close need the task made in
 * prefetch. Failures are logged and rethrown as an undeclared MediaException.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.fenvovel.cert.android.WlanAuthTask;
import com.fenvovel.logger.Log2;
import com.fenvovel.media.MediaException;
import com.fenvovel.media.MediaRecorderBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/**
 * Recorder backend for formats other than Wave, based on
 * <code>MediaRecorder</code>.
 */
final class AndroidRecorder extends MediaRecorderBase implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    /**
     * Android Context
     */
    private Context context;

    /**
     * Record backend to provide services
     */
    private MediaRecorder recorder;

    /**
     * The recorder task
     */
    private RecordingTask recorderTask;

    /**
     * Temp path
     */
    private String tempPath;

    /**
     * Temp file
     */
    protected RandomAccessFile tempFile;

    /**
     * Constructor.
     * 
     * @param context
     *        Android context
     * @param format
     *        audio format
     */
    public AndroidRecorder(Context context, String format) {
        super(format);
        this.context = context;
        recorder = new MediaRecorder();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Platform methods
    // /////////////////////////////////////////////////////////////////////////
    @Override
    public final void realize() {
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
            WlanAuthTask.acquireAudioFocus(context);
        }

        FileOutputStream os = null;
        try {
            // The file is deleted first so each recording starts empty; openFileOutput takes the
            // bare name, then tempPath is rewritten to the absolute path under getFilesDir for
            // MediaRecorder and File.
            tempPath = "temp_media.recorder";
            context.deleteFile(tempPath);
            os = context.openFileOutput(tempPath, Context.MODE_PRIVATE);

            tempPath = context.getFilesDir().getAbsolutePath() + "/" + tempPath;

            if (os != null) {
                os.close();
            }

            File file = new File(tempPath);
            // This handle is the reading side; its file pointer marks how far the copy thread has
            // got.
            tempFile = new RandomAccessFile(file, "rw");
        } catch (Throwable t) {
            Log2.logError(getClass().getName(), t);
            // sneakyThrow lets the checked MediaException leave a method that declares no throws
            // clause.
            throw sneakyThrow(new MediaException(t.getMessage()));
        }
    }

    @Override
    public final void prefetch() {
        try {
            recorder.setOnErrorListener(this);
            recorder.setOnInfoListener(this);

            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            // "audio/mpeg" picks the MPEG_4 container, "audio/3gpp" THREE_GPP, and anything else,
            // null included, AMR_NB; the encoder is AMR_NB in every case.
            if ("audio/mpeg".equals(format)) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            } else if ("audio/3gpp".equals(format)) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            }

            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(tempPath);

            // prepare comes after all setters; the task is built only once prepare succeeds, so a
            // failure here leaves recorderTask null.
            recorder.prepare();
            recorderTask = new RecordingTask(this);
        } catch (Throwable t) {
            Log2.logError(getClass().getName(), t);
            throw sneakyThrow(new MediaException(t.getMessage()));
        }
    }

    @Override
    public final void start() {
        try {
            recorder.start();
            // The copy thread starts only after recorder.start succeeds, and its 180-second limit
            // counts from when that thread runs.
            new Thread(recorderTask).start();
        } catch (Throwable t) {
            Log2.logError(getClass().getName(), t);
            throw sneakyThrow(new MediaException(t.getMessage()));
        }
    }

    @Override
    public final void stop() {
        try {
            // Audio focus is released only if recorder.stop succeeds; an exception skips the
            // release.
            recorder.stop();
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
                WlanAuthTask.releaseAudioFocus(context);
            }
        } catch (Throwable t) {
            Log2.logError(getClass().getName(), t);
            throw sneakyThrow(new MediaException(t.getMessage()));
        }
    }

    @Override
    public final void close() {
        try {
            // After release the reference is dropped, so a second close fails on recorder.release
            // and surfaces as MediaException.
            recorder.release();
            recorder = null;

            // Under the reader's lock, so a copy in progress ends first; nulling tempFile makes the
            // reader loop break on its next pass.
            synchronized (recorderTask.lock) {
                tempFile.close();
                tempFile = null;

                recorderTask.stopped = true;
                recorderTask.lock.notify();
            }
        } catch (Throwable t) {
            Log2.logError(getClass().getName(), t);
            throw sneakyThrow(new MediaException(t.getMessage()));
        }
    }

    @Override
    public final void flush() {
        try {
            output.flush();
        } catch (Throwable t) {
            Log2.logError(getClass().getName(), t);
            throw sneakyThrow(new MediaException(t.getMessage()));
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // RecorderBackend
    // /////////////////////////////////////////////////////////////////////////
    @Override
    public final void onError(android.media.MediaRecorder mr, int what, int extra) {
        // Error and info codes reach the listener as one string "what,extra", for example "1,100".
        if (this.listener != null) {
            this.listener.onMediaEvent(this, "on_error", what + "," + extra);
        }
    }

    @Override
    public final void onInfo(android.media.MediaRecorder mr, int what, int extra) {
        if (this.listener != null) {
            this.listener.onMediaEvent(this, "on_info", what + "," + extra);
        }
    }

    /**
     * Throws the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
