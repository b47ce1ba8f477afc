/*
 * Routes prompt playback between a speech engine and the inherited audio queue. play collects the
 * prompts' bytes as text and then takes one of three routes. A single bracketed prompt is played
 * as stored audio, the text is queued as a player while the engine is muted, and otherwise the
 * engine speaks it. Stopping and the playing check consult both the engine and the superclass;
 * disabling only stops the engine.
 */
package com.fenvovel.audio;

import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioSource;

public final class TtsAudioSynthesizer extends AudioController {
    /**
     * Reads saved audio by prompt id; play assigns it to a single bracketed prompt.
     */
    private AudioSource ttsSource = new AudioDataProvider(this);
    private AudioSource localSource = new AudioSerializer(this);


    public TtsAudioSynthesizer(AudioController controller) {
        // Reuses the given controller's media factory, task pool, default source and format.
        super(controller.mediaFactory, controller.taskPool, controller.defaultSource, controller.format);
    }

    @Override
    public final String play(String hint, AudioPrompt[] audioPrompts,
            AudioConcatenator audioConcatenator, long timeout, PlaybackCallback playbackCallback) {

        // Every path returns hint unchanged; here nothing is played when there are no prompts or
        // the synthesizer is disabled.
        if ((audioPrompts == null) || (audioPrompts.length == 0) || (!enabled)) {
            return hint;
        }
        StringBuffer sb = new StringBuffer();
        for (AudioPrompt audioPrompt : audioPrompts) {
            // A prompt needs an id of at most 65536 or one of the two TTS categories. The first
            // prompt with neither ends the call with nothing played, though sources already set on
            // earlier prompts stay set.
            if ((audioPrompt.getId() <= 65536)
                    || (("TTS_AUDIO_CATEGORY".equals(audioPrompt.getCategory())) ||
                    ("LOCAL_TTS_AUDIO_CATEGORY".equals(audioPrompt.getCategory()))
                    )) {
                // Only missing sources are filled: the local TTS category gets localSource, and
                // every other prompt gets the inherited default source.
                if (audioPrompt.getSource() == null) {
                    if ("LOCAL_TTS_AUDIO_CATEGORY".equals(audioPrompt.getCategory())) {
                        audioPrompt.setSource(localSource);
                    } else {
                        audioPrompt.setSource(defaultSource);
                    }
                }
                try {
                    byte[] bytes = audioPrompt.getData();
                    if (bytes != null) {
                        // Bytes are decoded with the platform default charset. Any failure while
                        // reading data is ignored, so that prompt adds no text.
                        sb.append(new String(bytes));
                    }
                } catch (Exception e) {
                }
            } else {
                return hint;
            }
        }
        String text = sb.toString();
        // A single prompt whose text is wrapped in brackets, such as "[intro]", has its data
        // cleared and its source switched to ttsSource. The superclass then plays it with a fixed
        // 5000 ms timeout and no concatenator or callback.
        if ((audioPrompts.length == 1) && (text.matches("^\\[.*\\]$"))) {
            audioPrompts[0].setSource(ttsSource);
            audioPrompts[0].setData((byte[]) null);
            super.play(hint, audioPrompts, null, 5000L, null);
        } else if (TTSEngineProxy.getInstance().isMuted()) {
            if ((text != null) && (text.length() != 0)) {
                // A non-positive timeout becomes 30000 ms before the text is queued as a player
                // under hint.
                if (timeout <= 0L) {
                    timeout = 30000L;
                }
                TtsAudioPlayer audioPlayer =
                        new TtsAudioPlayer(hint, text, null, timeout, playbackCallback, this);
                enqueue(hint, audioPlayer);
            }
        } else {
            TTSEngineProxy.getInstance().speak(text, 1);
        }
        return hint;
    }

    @Override
    public final void stop() {
        // Stops engine speech as well as the inherited queue.
        TTSEngineProxy.getInstance().stop();
        super.stop();
    }

    @Override
    public final void stop(String sessionHint) {
        TTSEngineProxy.getInstance().stop();
        super.stop(sessionHint);
    }

    @Override
    public final void setEnabled(boolean enable) {
        this.enabled = enable;
        // Disabling halts current speech; enabling only sets the flag.
        if (!enabled) {
            TTSEngineProxy.getInstance().stop();
        }
    }

    @Override
    public final boolean isPlaying() {
        boolean speaking = TTSEngineProxy.getInstance().isSpeaking();
        boolean playing = super.isPlaying();
        return speaking || playing;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
