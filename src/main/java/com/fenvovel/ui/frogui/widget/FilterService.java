package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.util.BoxingCache;

/**
 * It's a autocomplete dropdown list; the work is done by its peer
 */
public class FilterService extends Widget {
    /**
     * The widget last passed to setBounds or setBoundsAnimated.
     */
    public Widget target;

	public FilterService(final int type) {
		super(type);
	}

    public final Widget getSelectedWidget() {
        // Any non-widget answer from the peer yields null.
        final Object obj = peer.dispatch(10000002, null);
        if (obj instanceof Widget) {
            return (Widget) obj;
        } else {
            return null;
        }

    }

    /**
     * set a bounds for this service.
     * 
     * @param target
     *            the widget will apply this filter service
     * @param x
     *            x
     * @param y
     *            y
     * @param width
     *            width
     * @param height2
     *            height
     */
    public final void setBounds(final Widget target, final int x, final int y,
            final int width, final int height2) {
        this.target = target;
        // The peer gets target, x, y, width and height in that order.
        peer.dispatch(10000006, new Object[] {target, BoxingCache.valueOf(x),
                BoxingCache.valueOf(y), BoxingCache.valueOf(width),
                BoxingCache.valueOf(height2),});
    }

    public void setBoundsAnimated(final Widget target, final int x,
            final int y, final int width, final int h, boolean show) {
        // A null target is ignored and the previous target is kept.
        if (target != null) {
            this.target = target;
            peer.dispatch(10000005, new Object[] {
                    target, BoxingCache.valueOf(x),
                    BoxingCache.valueOf(y), BoxingCache.valueOf(width),
                    BoxingCache.valueOf(h), BoxingCache.valueOf(show),});
        }
    }

    /***
     * attach the widget whose content this list shows
     * 
     * @param container
     */
    public final void dispatch(final Widget container) {
        // A null container is ignored.
        if (container != null) {
            peer.dispatch(10000001, new Object[] {container,});
        }
    }

    /**
     * Override the method
     * 
     * @param g
     *            Graphics
     */
    @Override
    protected final void paint(final Graphics g) {
        // Do nothing
    }

    public void commit() {
        // Sent by HideSuggestionsTask to close a showing list.
        peer.dispatch(10000007, null);

    }
}
