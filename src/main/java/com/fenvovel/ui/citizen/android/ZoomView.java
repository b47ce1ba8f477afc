package com.fenvovel.ui.citizen.android;

import android.content.Context;

import com.fenvovel.ui.citizen.ZoomWidget;

/**
 * Peer of a ZoomWidget: command 1210001 sets the scale its content is drawn at.
 */
final class ZoomView extends FramePeer {
    ZoomView(Context context, ZoomWidget widget) {
        super(context, widget);
    }

    @Override
    public final Object dispatch(int command, Object[] params) {
        if (command == 1210001) {
            float scale = ((Float) params[0]).floatValue();
            setScaleX(scale);
            setScaleY(scale);
            return null;
        }
        return super.dispatch(command, params);
    }
}
