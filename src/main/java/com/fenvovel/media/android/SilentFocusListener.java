/*
 * Audio focus listener that does nothing on any change; its constructor ignores the player it is
 * given.
 */
package com.fenvovel.media.android;

import android.media.AudioManager;

/**
 * No-op <code>OnAudioFocusChangeListener</code> which ignores all state
 * changes.
 */
final class SilentFocusListener implements AudioManager.OnAudioFocusChangeListener {
    SilentFocusListener(AndroidMediaPlayer audioPlayer) {
    }

    @Override
    public final void onAudioFocusChange(int state) {
    }
}
