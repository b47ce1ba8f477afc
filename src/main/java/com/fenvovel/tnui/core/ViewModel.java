package com.fenvovel.tnui.core;

import com.fenvovel.map.MapRenderListener;

import java.util.Hashtable;

/**
 * Describes a widget's show/dismiss transition: its kind, int-keyed parameters, the platform
 * animation made for it when it is set on a widget, and the listener told of its start and end.
 */
public class ViewModel {
    public final String type;
    public MapRenderListener animation;
    public TransitionListener listener;
    private final Hashtable values = new Hashtable();

    public ViewModel(String type) {
        this.type = type;
    }

    public void put(int key, Object value) {
        this.values.put(Integer.valueOf(key), value);
    }

    public Object get(int key) {
        return this.values.get(Integer.valueOf(key));
    }
}
