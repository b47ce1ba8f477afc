package com.fenvovel.module.preference.guidetone;

import com.fenvovel.data.dao.misc.ConfigDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;

/**
 * The guide tone in use: its name is kept in the settings (4, where the Extras page reads it, as
 * the car icon's version in 121), and the audio
 * of each prompt under "<tone>_<promptId>_audio". The audio stands in for prompts that the audio
 * store lacks.
 */
public final class GuideTone
{
    /** Set while a GuideToneTask runs, so that reset does not start a second one. */
    volatile boolean busy;

    private String tone;

    private String defaultTone = "";

    GuideTone()
    {
    }

    private static ConfigDao getConfigDao()
    {
        return MiscDao.getInstance().getConfigDao();
    }

    /** The tone used while none is stored. */
    public final void setDefault(String name)
    {
        defaultTone = name == null ? "" : name;
    }

    /** Makes the named tone the one in use; true when it differs from the tone in use. */
    public final boolean select(String name)
    {
        if (name == null || name.equals(getTone()))
        {
            return false;
        }
        tone = name;
        return true;
    }

    /** Stores the tone in use. */
    public final void save()
    {
        MiscSettings settings = MiscDao.getInstance().getSettings();
        settings.put(4, getTone());
        settings.save();
    }

    /** Reloads the tone in the background, unless a reload runs already. */
    public final void reset()
    {
        if (!busy)
        {
            busy = true;
            new Thread(new GuideToneTask(this)).start();
        }
    }

    /** Reads the stored tone; with force, the stored one is replaced by the default. */
    final void update(boolean force)
    {
        String stored = force ? null : MiscDao.getInstance().getSettings().getString(4);
        tone = stored != null && stored.length() > 0 ? stored : defaultTone;
    }

    private String getTone()
    {
        if (tone == null)
        {
            update(false);
        }
        return tone;
    }

    /** The tone's audio for the prompt, or null. */
    public final byte[] getAudio(int promptId)
    {
        String name = getTone();
        return name.length() == 0 ? null : getConfigDao().get(name + "_" + promptId + "_audio");
    }
}
