/*
 * Keeps one GuideTone created at class load and returns it from getInstance.
 */
package com.fenvovel.module.preference.guidetone;

public final class GuideToneHolder
{
    private static GuideTone instance = new GuideTone();

    private GuideToneHolder()
    {
    }

    public static GuideTone getInstance()
    {
        return instance;
    }
}
