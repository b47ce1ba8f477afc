package com.fenvovel.media.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.fenvovel.logger.Log2;

/**
 * Records 16-bit mono PCM from the microphone into the recorder's output until the recorder
 * asks it to stop, then reports completion and close.
 */
final class PcmRecordingTask implements Runnable {
    private final PcmRecorder recorder;

    PcmRecordingTask(PcmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        AudioRecord record = null;
        try {
            int size = Math.max(AudioRecord.getMinBufferSize(recorder.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 4096);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, recorder.sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            if (recorder.listener != null) {
                recorder.listener.onMediaEvent(recorder, "on_prepare", null);
            }
            byte[] buffer = new byte[size];
            while (!recorder.stopRequested) {
                int count = record.read(buffer, 0, buffer.length);
                if (count > 0) {
                    recorder.output.write(buffer, 0, count);
                } else {
                    // Nothing to read: wait a little, or until the recorder is stopped.
                    synchronized (recorder.lock) {
                        if (!recorder.stopRequested) {
                            recorder.lock.wait(20);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            if (recorder.listener != null) {
                recorder.listener.onMediaEvent(recorder, "on_error", e.getMessage());
            }
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException e) {
                    // never started
                }
                record.release();
            }
        }
        if (recorder.listener != null) {
            recorder.listener.onMediaEvent(recorder, "on_completion", null);
            recorder.listener.onMediaEvent(recorder, "on_close", null);
        }
    }
}
