/*
 * Wraps one statically held TextToSpeech engine behind a singleton. Callers hand in the engine and
 * its package with setEngine. When the engine reports success, onInit switches to that package and
 * picks a Chinese locale, and only then does speak queue text on the music stream. A failed engine
 * or language selection shuts the engine down and clears it, after which setEngine accepts a new
 * one. The voice flag is read lazily from setting 117, and muted changes what isAvailable and
 * isSpeechOn report.
 */
package com.fenvovel.app.android.tnn;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.fenvovel.data.dao.misc.MiscDao;

import java.util.HashMap;
import java.util.Locale;

public class TTSEngineProxy implements TextToSpeech.OnInitListener
{
    private static TTSEngineProxy instance = new TTSEngineProxy();
    /**
     * Set true only by a fully successful onInit; speak does nothing while it is false.
     */
    private boolean initialized = false;
    /**
     * Null means not loaded yet; loadVoiceSetting retries while the stored setting is negative.
     */
    private Boolean voiceEnabled = null;
    private HashMap speechParams = null;
    private static TextToSpeech tts = null;
    private String enginePackage = null;
    private boolean muted = false;

    private TTSEngineProxy ()
    {
        super();
    }

    public static TTSEngineProxy getInstance ()
    {
        return instance;
    }

    /**
     * Ignored while an engine is held, so the first engine wins until shutdown or a failed onInit
     * clears it.
     */
    public final void setEngine (TextToSpeech engine, String engineStr)
    {
        if (tts != null)
            return;

        enginePackage = engineStr;
        tts = engine;
    }

    public final synchronized void speak (String text, int ttsStreamType)
    {
        if (initialized && tts != null)
        {
            tts.setSpeechRate(1.0f);
            // QUEUE_ADD appends to anything already being spoken, and the rate is reset to normal
            // before each utterance.
            tts.speak(text, TextToSpeech.QUEUE_ADD, speechParams);
        }
    }

    public final void setMuted (boolean muted)
    {
        this.muted = muted;
    }

    public final synchronized void shutdown()
    {
        if (tts != null)
        {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    public final boolean isAvailable ()
    {
        return initialized && !muted;
    }

    public final boolean isMuted ()
    {
        return muted;
    }

    public final boolean isSpeechOn ()
    {
        loadVoiceSetting();

        // Being muted makes this report true regardless of initialization or the stored voice
        // flag.
        return (initialized && voiceEnabled != null && voiceEnabled) || muted;
    }

    public final void loadVoiceSetting ()
    {
        if (voiceEnabled == null)
        {
            int enabled = MiscDao.getInstance().getSettings().getInt(117);
            // Example: a stored 0 gives enabled true, 3 gives false, and -1 leaves the flag null
            // so the next call reads the setting again.
            if (enabled >= 0)
            {
                voiceEnabled = (enabled == 0);
            }
        }
    }

    public final synchronized void stop()
    {
        if (tts != null)
        {
            tts.stop();
        }
    }

    public final synchronized boolean isSpeaking()
    {
        return tts != null ? tts.isSpeaking() : false;
    }

    @Override
    public synchronized void onInit (int status)
    {
        // Without an engine from setEngine or its package name, a successful init changes nothing.
        if (status != TextToSpeech.SUCCESS || tts == null || enginePackage == null)
            return;

        int result = tts.setEngineByPackageName(enginePackage);
        if (result != TextToSpeech.SUCCESS)
        {
            initialized = false;
            tts.shutdown();
            tts = null;
            return;
        }

        // Tries Locale.CHINESE, then Locale.CHINA, then a locale named mandarin, and stops at the
        // first that is neither missing data nor unsupported.
        result = tts.setLanguage(Locale.CHINESE);
        if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED)
        {
            // Chinese not supported, try China...
            result = tts.setLanguage(Locale.CHINA);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                // China not supported, try Mandarin...
                result = tts.setLanguage(new Locale("mandarin"));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED)
                {
                    // No Chinese language support at all
                    initialized = false;
                    tts.stop();
                    tts.shutdown();
                    tts = null;
                    return;
                }
            }
        }

        initialized = true;
        // These parameters route every utterance to the music audio stream.
        speechParams = new HashMap();
        speechParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String
                .valueOf(AudioManager.STREAM_MUSIC));
    }
}
