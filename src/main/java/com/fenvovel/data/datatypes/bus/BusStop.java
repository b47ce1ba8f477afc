package com.fenvovel.data.datatypes.bus;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * A stop of a bus line: its index, names and the shape points up to it. The names are shown as
 * parsed rich text.
 */
public class BusStop {
    public int index;
    public String mainName;
    public String shortName;
    public String longName;
    public String[] names;
    public BusPoint[] points;

    private TextSegments[] texts;

    /** Parses the three names into the texts the list shows. */
    public final void initTexts() {
        names = new String[] {mainName, shortName, longName};
        texts = new TextSegments[names.length];
        for (int i = 0; i < names.length; i++) {
            texts[i] = JunctionViewNode.parseLimited(names[i] == null ? "" : names[i], -1);
        }
    }

    /** The main, short and long names, parsed. */
    public final TextSegments[] getNameTexts() {
        if (texts == null) {
            initTexts();
        }
        return texts;
    }

    public final TextSegments getMainNameText() {
        return getNameTexts()[0];
    }

    /** The short name, or the main name when there is none. */
    public final TextSegments getShortNameText() {
        return shortName == null ? getMainNameText() : getNameTexts()[1];
    }

    /** The long name, or the main name when there is none. */
    public final TextSegments getLongNameText() {
        return longName == null ? getMainNameText() : getNameTexts()[2];
    }
}
