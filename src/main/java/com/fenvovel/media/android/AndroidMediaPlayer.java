package com.fenvovel.media.android;

import android.content.Context;
import android.media.AudioManager;

import com.fenvovel.logger.Log2;
import com.fenvovel.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays a file, or audio bytes (written to a temporary file first), through Android's
 * MediaPlayer, with transient audio focus while it plays.
 */
final class AndroidMediaPlayer extends MediaPlayer implements android.media.MediaPlayer.OnCompletionListener,
        android.media.MediaPlayer.OnErrorListener {
    /** Players started and not yet completed, stopped or closed. */
    static int playingCount;

    private final Context context;

    private String path;

    private final byte[] buffer;

    private final String type;

    private File tempFile;

    private android.media.MediaPlayer player;

    private boolean playing;

    private final IgnoringFocusListener focusListener = new IgnoringFocusListener(this);

    AndroidMediaPlayer(Context context, String path, String type) {
        this.context = context;
        this.path = path;
        this.buffer = null;
        this.type = type;
    }

    AndroidMediaPlayer(Context context, byte[] buffer, String type) {
        this.context = context;
        this.buffer = buffer;
        this.type = type;
    }

    @Override
    public final void realize() {
        try {
            if (buffer != null) {
                tempFile = File.createTempFile("player", type != null && type.endsWith("wav") ? ".wav" : ".amr",
                        context.getCacheDir());
                FileOutputStream out = new FileOutputStream(tempFile);
                try {
                    out.write(buffer);
                } finally {
                    out.close();
                }
                path = tempFile.getAbsolutePath();
            }
            player = new android.media.MediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setDataSource(path);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final void prefetch() {
        try {
            player.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final void start() {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        player.start();
        setPlaying(true);
    }

    @Override
    public final void stop() {
        if (player != null && playing) {
            player.stop();
        }
        setPlaying(false);
    }

    @Override
    public final void close() {
        setPlaying(false);
        if (player != null) {
            player.release();
            player = null;
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
            if (tempFile != null) {
                tempFile.delete();
            }
            new CloseNotifier(this).run();
        }
    }

    private void setPlaying(boolean on) {
        synchronized (AndroidMediaPlayer.class) {
            if (on != playing) {
                playing = on;
                playingCount += on ? 1 : -1;
            }
        }
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mp) {
        setPlaying(false);
        if (listener != null) {
            listener.onMediaEvent(this, "on_completion", null);
        }
    }

    @Override
    public final boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        Log2.log(2, getClass().getName(), "media error " + what + "," + extra);
        setPlaying(false);
        if (listener != null) {
            listener.onMediaEvent(this, "on_error", what + "," + extra);
        }
        return true;
    }
}
