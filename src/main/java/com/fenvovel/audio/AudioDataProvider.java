/*
 * Supplies audio for a prompt by reading stored bytes for its id from the saved-data DAO, and
 * offers static helpers that turn byte buffers into strings.
 */
package com.fenvovel.audio;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioSource;

import java.io.UnsupportedEncodingException;

public class AudioDataProvider implements AudioSource {
    AudioDataProvider() {
    }

    AudioDataProvider(TtsAudioSynthesizer synthesizer) {
    }

    public static String decodeUtf8(byte[] buffer) {
        return decode(buffer, "UTF-8");
    }

    public static String decode(byte[] buffer, String encoding) {
        try {
            // A null buffer gives null; an unsupported charset name is rethrown unchecked with the
            // name in the message.
            return buffer == null ? null : new String(buffer, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(encoding + ": " + e);
        }
    }

    @Override
    public final byte[] loadAudio(AudioPrompt audioPrompt) {
        return MiscDao.getInstance().getSavedDao().readAudio(audioPrompt.getId());
    }
}
