package com.fenvovel.app.android.tnn;

import java.util.concurrent.locks.LockSupport;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The phone's microphone (a stand-in, through Robolectric's AudioRecord): 16 kHz 16-bit mono PCM
 * at the pace a microphone gives it, silence unless a person says something. What is said is
 * played as the stand-in speech recogniser (stubs/server/Speech) hears words: each letter a 100 ms
 * tone of 500 + 50 x (letter - 'a') Hz (a space 1800 Hz), 40 ms of silence after each.
 */
public final class Microphone implements ShadowAudioRecord.AudioRecordSource {
    private static final Microphone instance = new Microphone();

    private byte[] sound = new byte[0];

    private int at;

    private Microphone() {
    }

    /** The microphone hears the words once, from now on, after 300 ms of silence. */
    public static void say(String words) {
        ShadowAudioRecord.setSource(instance);
        words = words.toLowerCase();
        byte[] pcm = new byte[2 * 16 * (300 + 140 * words.length())];
        int n = 300 * 16;
        for (char c : words.toCharArray()) {
            double hertz = 500 + 50 * (c == ' ' ? 26 : c - 'a');
            for (int i = 0; i < 1600; i++, n++) {
                int sample = (int) (12000 * Math.sin(2 * Math.PI * hertz * i / 16000));
                pcm[2 * n] = (byte) sample;
                pcm[2 * n + 1] = (byte) (sample >> 8);
            }
            n += 40 * 16;
        }
        synchronized (instance) {
            instance.sound = pcm;
            instance.at = 0;
        }
    }

    /** Silence from now on. */
    public static void quiet() {
        ShadowAudioRecord.setSource(instance);
        synchronized (instance) {
            instance.sound = new byte[0];
        }
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
        // 32 bytes a millisecond
        LockSupport.parkNanos(size * 1000000L / 32);
        synchronized (this) {
            for (int i = 0; i < size; i++) {
                data[offset + i] = at < sound.length ? sound[at++] : 0;
            }
        }
        return size;
    }
}
