/*
 * Paints a tile view from a TileQuery, centred on the widget. The first paint after construction
 * or reset() rebuilds items for the current size and records whether the tiles are ready. Once
 * ready, decorations are collected and both lists are drawn around the centre at the given scale.
 * Until then the widget schedules itself again after 130 and shows the attached spinner panel.
 * onShow installs a CenteredIconDrawer with the provider's surface, and onHide removes it,
 * unregisters the widget and releases the panel.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.ui.citizen.SpinnerWidget;

import java.util.Vector;

public final class AnimatedOverlay extends Widget {

    /**
     * items holds the tiles for the current range and decorations the extra tiles drawn over them;
     * both are cleared before they are refilled.
     */
    private Vector items, decorations;

    private TileQuery source;

    private SurfaceProvider provider;

    private float scale;

    private SpinnerWidget panel;

    /**
     * Set only by a rebuild in paint and cleared by reset, so after a rebuild reports not ready,
     * later paints keep scheduling and showing the spinner until reset asks for another rebuild.
     */
    private boolean ready;

    private boolean needsRebuild, needsRefresh;

    /**
     * Records whether the spinner was last switched on, so paint turns it on or off only when that
     * changes.
     */
    private boolean panelShown;

    public AnimatedOverlay(int focusType,
            TileQuery source,
            SurfaceProvider provider, float scale) {
        super(3014);
        items = new Vector();

        decorations = new Vector();

        panel = null;

        needsRebuild = true;
        needsRefresh = true;

        this.source = source;

        this.provider = provider;

        this.scale = scale;
    }

    protected void onShow() {
        super.onShow();
        DrawState me = null;

        if (provider != null) {
            Image compass = provider.getSurface();
            if (compass != null) {
                me = new CenteredIconDrawer(this, compass);
                setPainter(me);
            }

        }
    }

    /**
     * Only the first panel is kept, and it is shown at once; later calls do nothing until clear or
     * onHide releases it.
     */
    public void attachPanel(SpinnerWidget panel) {
        if (this.panel == null) {
            this.panel = panel;
            this.panel.setActive3(true);
            this.panel.setCircular(true);
            panelShown = true;
        }
    }

    protected final boolean onEvent(CoreMessage msg) {
        boolean ret = false;
        // Repaints while the spinner is showing and reports the message handled; otherwise returns
        // false without calling the base class.
        if ((panel != null) && panelShown) {
            repaint();
            ret = true;
        }
        return ret;
    }

    protected void paint(Graphics g) {
        long range[] = null;
        int size[] = source.getColumnSizes();
        if (size != null) {
            int x = size[0], y = size[1];

            int density = source.getLevelCount();

            if (needsRebuild) {
                needsRebuild = false;
                items.clear();
                range = source.tileRangeAt(getPeerWidth(),
                        getPeerHeight(), x, y, density);
                ready = source.collectTilesInRange(range, items, x, y);
            }
            // Decorations are collected only once the tiles are ready, so a refresh requested by
            // reset waits for a rebuild that succeeds.
            if (ready && needsRefresh) {
                needsRefresh = false;
                decorations.clear();
                // reuse the range computed above when available
                long tileRange[] = range == null
                        ? source.tileRangeAt(getPeerWidth(),
                                getPeerHeight(), x, y, density)
                        : range;
                source.collectTiles(tileRange, decorations);
            }

            if (!ready) {
                try {
                    TnuiCoreState.getInstance().schedule(this, 130);
                    if ((panel != null) && !panelShown) {
                        panel.setActive3(true);
                        panelShown = true;
                    }

                }
                catch (Exception e) {

                }
                if (panel != null) {
                    panel.paintWithBorders(g);
                }
            } else {
                try {
                    TnuiCoreState.getInstance().unregister(this);
                    if ((panel != null) && panelShown) {
                        panel.setActive3(false);
                        panelShown = false;
                    }
                }
                catch (Exception e) {

                }

                // Drawing is shifted to the widget's centre, for example 120, 80 for a 240 by 160
                // peer, and the same shift is undone afterwards so the border is drawn in
                // unshifted coordinates.
                g.translate(getPeerWidth() / 2,
                        getPeerHeight() / 2);
                int index;
                for (index = 0; index < items.size(); index++) {
                    ((TileImage) items.elementAt(index)).draw(g, x, y, scale);
                }
                for (index = 0; index < decorations.size(); index++) {
                    ((TileImage) decorations.elementAt(index)).draw(g, x, y, scale);
                }
                g.translate(-getPeerWidth() / 2,
                        -getPeerHeight() / 2);
            }
            // draw border start --------------------

            int left = 0 + this.x;
            int top = 0 + this.y;
            int w = this.widthStyle;
            int h = this.heightStyle;

            g.setColor(0xffb2b2b2);
            g.drawLine(left, top, left, top + h);
            g.drawLine(left, top, left + w, top);
            g.drawLine(left, top + h - 1, left + w - 1, top + h - 1);
            g.drawLine(left + w - 1, top, left + w - 1, top + h - 1);
            // draw border end ---------------------
        }

    }

    public void clear() {
        if (panel != null) {
            panel.setActive3(false);
            panel = null;
            panelShown = false;
        }
    }

    /**
     * Forces a full rebuild and a decoration refresh on the next paint, and requests that paint.
     */
    public void reset() {
        ready = false;
        needsRebuild = true;
        needsRefresh = true;
        this.repaint();
    }

    protected final void onHide() {
        super.onHide();
        if (provider != null) {
            setPainter((DrawState) null);
        }
        try {
            TnuiCoreState.getInstance().unregister(this);
            clear();

        }
        catch (Exception e) {

        }

    }

}
