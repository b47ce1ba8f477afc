/*
 * Maps the media backend onto Android: players and recorders are built around the stored Context,
 * and audio routing is read and set through the system AudioManager, using 0 for Bluetooth, 1 for
 * speaker and 2 for earpiece.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.AudioManager;

import com.fenvovel.media.MediaBackend;
import com.fenvovel.media.MediaPlayer;
import com.fenvovel.media.MediaRecorderBase;

/**
 * The Android implementation of MediaBackend.
 */
public final class AndroidMediaBackend extends MediaBackend {
    /**
     * Context
     */
    private Context context;

    /**
     * Constructor.
     * 
     * @param context
     *        Android context
     */
    public AndroidMediaBackend(Context context) {
        this.context = context;
    }

    // /////////////////////////////////////////////////////////////////////////
    @Override
    public final MediaPlayer createPlayer(String path, String type) {
        return new AndroidMediaPlayer(context, path, type);
    }

    @Override
    public final MediaPlayer createPlayer(byte[] buffer, String type) {
        return new AndroidMediaPlayer(context, buffer, type);
    }

    @Override
    public final MediaRecorderBase createRecorder(String type) {
        // The match ignores case and puts the literal first, so a null type gets an
        // AndroidRecorder rather than an exception, while "AUDIO/WAV" yields a PcmRecorder.
        return "audio/wav".equalsIgnoreCase(type)

        ? new PcmRecorder(context, type, 16000)

                : new AndroidRecorder(context, type);
    }

    /**
     * Set audio route.
     * 
     * @param route
     *        audio route: 0 bluetooth, 1 speaker, 2 earpiece
     */
    @Override
    public final void setAudioRoute(int route) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Any route other than 0, 1 or 2 leaves the current settings unchanged.
        switch (route) {
        // Each case switches off the competing output before switching on the wanted one.
        case 0:
            am.setSpeakerphoneOn(false);
            am.setBluetoothA2dpOn(true);
            break;

        case 1:
            am.setBluetoothA2dpOn(false);
            am.setSpeakerphoneOn(true);
            break;

        // The earpiece has no setter of its own; it is what remains with A2DP and speakerphone
        // both off.
        case 2:
            am.setBluetoothA2dpOn(false);
            am.setSpeakerphoneOn(false);
            break;

        default:
            break;
        }
    }

    /**
     * Check whether bluetooth is on.
     * 
     * @return the on-off state of bluetooth
     */
    @Override
    public final boolean isBluetoothOn() {
        return ((AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE))
                .isBluetoothA2dpOn();
    }

    /**
     * Check whether earpiece is on.
     * 
     * @return the on-off state of earpiece
     */
    @Override
    public final boolean isEarpieceOn() {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // True only when A2DP, SCO and speakerphone are all off.
        return am.isBluetoothA2dpOn() ? false : (am.isBluetoothScoOn() ? false
                : (am.isSpeakerphoneOn() ? false : true));
    }

    /**
     * Get audio route.
     * 
     * @return the audio route: 0 bluetooth, 1 speaker, 2 earpiece
     */
    @Override
    public final int getAudioRoute() {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // A2DP is tested first, so with A2DP and speakerphone both on this gives 0; SCO is not
        // checked here, so an SCO-only state reports 2.
        return am.isBluetoothA2dpOn() ? 0 : (am.isSpeakerphoneOn() ? 1
                : 2);
    }

    @Override
    public final int getPlayingCount() {
        // Reads the static count kept by AndroidMediaPlayer; this backend tracks no players
        // itself.
        return AndroidMediaPlayer.playingCount;
    }
}
