package com.fenvovel.dsr;

import com.fenvovel.app.AppContext;
import com.fenvovel.audio.AudioRecorder;
import com.fenvovel.audio.CompletionListener;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.dsr.impl.DsrOutputStream;
import com.fenvovel.dsr.impl.DsrRecorder;
import com.fenvovel.dsr.impl.DsrRequest;
import com.fenvovel.dsr.pcm.PcmDsrOutputStream;
import com.fenvovel.media.MediaBackend;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs one speech recognition at a time: records from the microphone, finds where speech starts
 * and ends, streams the encoded speech to the server and hands the answer to the listener.
 */
public final class DsrManager {
    private static final DsrManager instance = new DsrManager();

    private ThreadPool threadPool;

    /** Told of speech start (0), end (1) and failure (4). */
    private final Vector listeners = new Vector();

    private LevelListener levelListener;

    private DsrSession session;

    private RecognitionListener recognitionListener;

    private AudioRecorder recorder;

    private DsrRequest request;

    private DsrManager() {
    }

    public static DsrManager getInstance() {
        return instance;
    }

    /** The request sender recognition requests go through. */
    public static RetryConfig getServiceConfig() {
        return AppContext.getInstance().getConfig();
    }

    /** The recognition under way. */
    public static DsrSession getSession() {
        return instance.session;
    }

    public void setThreadPool(ThreadPool threadPool) {
        this.threadPool = threadPool;
    }

    public ThreadPool getThreadPool() {
        return threadPool;
    }

    public Vector getListeners() {
        return listeners;
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public LevelListener getLevelListener() {
        return levelListener;
    }

    /**
     * Starts a recognition: records (format 1 PCM, 0 AMR) for at most recordTimeout ms, sends the
     * speech as it comes and waits at most responseTimeout ms for speech to start.
     */
    public synchronized void startRecognition(int format, DsrSession request, long recordTimeout,
            long responseTimeout, boolean keepListeners, RecognitionListener listener) {
        cancel();
        this.session = request;
        this.recognitionListener = listener;
        if (!keepListeners) {
            listeners.removeAllElements();
        }
        DsrRecorder dsrRecorder = new DsrRecorder(request, responseTimeout);
        listeners.addElement(dsrRecorder);
        listeners.addElement(new SpeechEventListener() {
            public void onSpeechEvent(int event, Object data) {
                if (event == 1) {
                    speechEnded();
                } else if (event == 4) {
                    handleEvent(4);
                }
            }
        });
        final DsrOutputStream output = new PcmDsrOutputStream(new Hashtable(), threadPool, dsrRecorder);
        recorder = new AudioRecorder(MediaBackend.instance, threadPool, format == 1 ? "audio/wav" : "audio/amr");
        recorder.record("dsr", recordTimeout, output, new CompletionListener() {
            public void onCompleted() {
                output.close();
            }
        });
        this.request = new DsrRequest(dsrRecorder, threadPool, request, 0);
        this.request.send();
    }

    /**
     * Hands an event of the recognition (1 speech ended, 3 the answer came, 4 the request failed)
     * to the listener, with its session; a failed request has none.
     */
    public void handleEvent(int event) {
        RecognitionListener listener = recognitionListener;
        if (listener != null) {
            listener.onRecognitionResult(event, event == 4 ? null : session);
        }
    }

    /** Speech ended: the recording stops, and the listener hears once that the words are being recognised. */
    private void speechEnded() {
        AudioRecorder recording;
        synchronized (this) {
            recording = recorder;
            recorder = null;
        }
        if (recording != null) {
            recording.stop();
            handleEvent(1);
        }
    }

    /** Stops the recording and the request under way. */
    public synchronized void cancel() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        if (request != null) {
            request.stop();
            request = null;
        }
    }
}
