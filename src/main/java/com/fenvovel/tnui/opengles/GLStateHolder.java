package com.fenvovel.tnui.opengles;

/**
 * Holds the single GL state object of the runtime.
 * Only the first registered instance is kept; {@link #count} tracks the registrations.
 */
public abstract class GLStateHolder
{
    public static int count;
    /**
     * The Android widget factory sets this only while count is zero or less, so only its first
     * instance is ever kept.
     */
    public static GLStateHolder instance;
}
