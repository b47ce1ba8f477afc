package com.fenvovel.app;

import com.fenvovel.tnui.graphics.Image;

/**
 * An installed app that content can be shared through.
 */
public class ShareTarget {
    public String packageName;
    public String activityName;
    public String label;
    public Image icon;
}
