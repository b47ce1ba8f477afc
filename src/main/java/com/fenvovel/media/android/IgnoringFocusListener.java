package com.fenvovel.media.android;

import android.media.AudioManager;

/**
 * No-op <code>OnAudioFocusChangeListener</code> which ignores all audio
 * focus changes.
 */
final class IgnoringFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * The player argument is not stored; focus changes have no effect.
     */
    IgnoringFocusListener(AndroidMediaPlayer audioPlayer) {
    }

    @Override
    public final void onAudioFocusChange(int state) {
    }
}
