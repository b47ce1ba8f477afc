package com.fenvovel.datatypes.audio;

import java.util.Vector;

/**
 * A node of a prompt tree: an optional prompt of its own and child nodes, played in order.
 */
public class AudioData {
    private final AudioPrompt prompt;
    private final Vector children = new Vector();

    public AudioData(AudioPrompt prompt) {
        this.prompt = prompt;
    }

    public final AudioPrompt getPrompt() {
        return prompt;
    }

    public final void addChild(AudioData child) {
        children.addElement(child);
    }

    public final AudioData getChild(int index) {
        return (AudioData) children.elementAt(index);
    }

    public final int getChildCount() {
        return children.size();
    }
}
