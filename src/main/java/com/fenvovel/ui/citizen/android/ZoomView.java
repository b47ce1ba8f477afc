package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;

/**
 * Peer of a ZoomWidget or LayerPanel: command 1210001 sets the scale its content is drawn at.
 */
final class ZoomView extends FramePeer {
    ZoomView(Context context, Widget widget) {
        super(context, widget);
    }

    /**
     * In a column that gives it no size of its own (a ContainerHost's default: full width, its
     * content's height), it takes its content's height and the height the column's other rows
     * leave, with a weight too small to share it with a row of real weight (the map's,
     * TimerPanel.setMapView); so a child anchored to its foot or middle lies at the foot or middle
     * of that space.
     */
    @Override
    public final void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        if (params instanceof android.widget.LinearLayout.LayoutParams && params.width == -1 && params.height == -2
                && ((android.widget.LinearLayout.LayoutParams) params).weight == 0) {
            params = new android.widget.LinearLayout.LayoutParams(-1, -2, Float.MIN_VALUE);
        }
        super.setLayoutParams(params);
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

    /**
     * Places each child by its anchor (theme key 1200001): 1 centre, 8 right, 2 middle, 0x20 bottom,
     * 0x40 the full width, 0x80 the full height; a child without one stays at the top left. A
     * full-height child ends where a bar anchored at the bottom across the width (the menu bar of
     * MenuScreen.showMenu) begins, so the bar covers none of it.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int bar = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            EventHandler2 anchor = child instanceof Peer ? ((Peer) child).getWidget().getTheme().get(1200001) : null;
            if (anchor != null && child.getLayoutParams() instanceof LayoutParams) {
                int a = anchor.getValue();
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.width = (a & 0x40) != 0 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
                params.height = (a & 0x80) != 0 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
                params.gravity = ((a & 1) != 0 ? Gravity.CENTER_HORIZONTAL : (a & 8) != 0 ? Gravity.RIGHT : Gravity.LEFT)
                        | ((a & 2) != 0 ? Gravity.CENTER_VERTICAL : (a & 0x20) != 0 ? Gravity.BOTTOM : Gravity.TOP);
                if ((a & 0xE0) == 0x60) {
                    measureChild(child, widthSpec, heightSpec);
                    bar = Math.max(bar, child.getMeasuredHeight());
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            EventHandler2 anchor = child instanceof Peer ? ((Peer) child).getWidget().getTheme().get(1200001) : null;
            if (anchor != null && (anchor.getValue() & 0x80) != 0 && child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).bottomMargin = bar;
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
