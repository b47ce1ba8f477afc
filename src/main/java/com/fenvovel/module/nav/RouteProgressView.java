/*
 * Shows a route message centred in the widget, with an optional status line chosen from the shared
 * NavItemTheme flags, and slides a row of lane icons over it. When setRouteData supplies both lane
 * arrays, the view registers itself with TaskScheduler; each execute moves step toward 0, bringing
 * the icons up into their centred row, or, once the data stops, back to MAX_STEPS, after which it
 * unregisters and drops the arrays. paint reads the arrays under the object lock and offsets the
 * row down by step / MAX_STEPS of the height, still drawing the message while any step remains.
 */
package com.fenvovel.module.nav;

import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

import java.util.Vector;

/**
 * View that shows a route message and slides lane assistance icons in and out over it.
 */
public final class RouteProgressView extends Widget implements TimedTask {
    
    /** Current message text */
    private String text;
    /**
     * Segments parsed from text by JunctionViewNode.parseLimited and drawn by FrogText; replaced
     * together with text.
     */
    private TextSegments textLayout;
    
    /** If true, the animation task is registered. */
    private boolean active;
    
    /** Lane highlight flags */
    private int[] highlightFlags = null;
    
    /** Lane icon types */
    private int[] iconTypes = null;
    
    /** Current animation step */
    private int step = MAX_STEPS;
    
    /** Maximum animation steps */
    private static int MAX_STEPS = 10;
    
    /** If true, the lane icons are being hidden. */
    private boolean stopping;
    
    /** Last run time stamp */
    private long timestamp;

    /**
     * Standard constructor.
     * 
     * @param id Ignored; the widget ID is fixed.
     */
    public RouteProgressView(final int id) {
        super(1011);
    }
    
    /**
     * Internal method that draws the message and the status line below it.
     * 
     * @param g Target graphics.
     */
    private void drawMessage(final Graphics g) {
        String part;
        // selected outranks active, and highlighted only matters when selected; with no flag set
        // the view draws a single line.
        if (NavItemTheme.getInstance().selected) {
            if (NavItemTheme.getInstance().highlighted) {
                part = ResourceManager.getInstance().getStringSource()
                    .getString(30142, "nav");
            } else {
                part = ResourceManager.getInstance().getStringSource()
                    .getString(30094, "nav");
            }
        } else if (NavItemTheme.getInstance().active) {
            part = ResourceManager.getInstance().getStringSource()
                .getString(30095, "nav");
        } else {
            part = "";
        }
        final int width = getPeerWidth();
        final int height = getPeerHeight();
        final FontMetrics font1 = Skin.getInstance().getImage(41);
        final FontMetrics font2 = Skin.getInstance().getImage(42);
        g.setColor(Skin.getInstance().getColor(0));
        int space = font2.getAscent() / 2;
        int textWidth = font1.stringWidth(text);
        // Clamped so the segment drawing never gets more than the widget width; an overlong text
        // then starts at x 0.
        if (textWidth > width) {
            textWidth = width;
        }
        int offset1 = (width - textWidth) / 2;
        int top1 = (height - font1.getAscent()) / 2;
        if (part != "") {
            // With a status line the free height splits in thirds: height 60, ascents 20 and 14
            // give space 8, top1 20 - 11 = 9 and the status line at 37, leaving 9 below.
            space = (height - font1.getAscent() - font2.getAscent()) / 3;
            top1 -= (font2.getAscent() + space) / 2;
        }
        FrogText.drawSegments(g, offset1, top1,
                textLayout, font1, font1, textWidth, true);
        if (part != "") {
            final int offset2 = (width - font2.stringWidth(part)) / 2;
            final int top2 = font1.getAscent() + top1 + space;
            g.setFont(font2);
            g.drawText(part, offset2, top2, 20); 
        }
    }
    
    /**
     * Changes the text and lane icons.
     * 
     * @param text New progress text.
     * @param highlight New highlighting flags.
     * @param image New lane images.
     * @param once If true, the text is updated even when unchanged.
     */
    public void setRouteData(final String text,
            final int[] highlight, final int[] image, final boolean once) {
        // Null text is treated as empty; parsing and repaint happen only when the text changes or
        // once is true.
        final String newText = text == null ? "" : text;
        if (newText.equals(this.text) == false || once) {
            this.text = newText;
            this.textLayout = JunctionViewNode.parseLimited(
                    newText, -1);
            repaint();
        }
        if (highlight != null && image != null) {
            // Both arrays are swapped under the lock paint takes, so paint never pairs new flags
            // with old icon types.
            synchronized (this) {
                highlightFlags = highlight;
                iconTypes = image;
            }
            // While already active, only the arrays change and any slide-out is cancelled; step is
            // left as it is.
            stopping = false;
            if (active == false) {
                active = true;
                // A fresh start puts the icons a full widget height below their row, so they slide
                // in.
                step = MAX_STEPS;
                stopping = false;
                final Vector tasks = TaskScheduler.getInstance().getTasks();
                // Any queued RouteProgressView task, this or another instance, is removed first so
                // only one is registered; the loop runs backwards because it deletes from the
                // vector it walks.
                for (int i = tasks.size() - 1; i >= 0; i--) {
                    final Object obj = tasks.elementAt(i);
                    if (obj instanceof RouteProgressView) {
                        tasks.removeElement(obj);
                    }
                }
                TaskScheduler.getInstance().addTask(this);
            }
        } else {
            // Missing either array starts the slide-out; the old arrays stay drawn until execute
            // reaches MAX_STEPS.
            stopping = true;
        }
    }
    
    @Override
    protected void paint(final Graphics g) {
        NavItemTheme.getInstance().drawBackground(g, this, true);
        final int[] _highlightFlags; 
        final int[] _iconTypes;
        synchronized (this) {
            _highlightFlags = highlightFlags;
            _iconTypes = iconTypes;
        }
        if (_highlightFlags != null && _iconTypes != null) {
            final int cw = getPeerWidth();
            final int ch = getPeerHeight();
            final int ciw = IconResources.laneAssistAheadFocused.getImage().getWidth();
            final int cih = IconResources.laneAssistAheadFocused.getImage().getHeight();
            // Centring assumes every icon has the ahead icon's width; unknown types are skipped
            // without advancing x, so such a row sits left of centre.
            int cx = (cw - ciw * _highlightFlags.length) / 2;
            int cy = (ch - cih) / 2; 
            if (step > 0) {
                // Example: height 60, step 5 gives maxy 30, so the icons sit 30 pixels below
                // centre and the message is still painted; at step 0 only the icons show.
                final int maxy = ch * step / MAX_STEPS;
                cy += maxy;
                g.fillPolygon(0, 0, cw, maxy);
                drawMessage(g);
                g.flush();
            }
            for (int i = 0; i < _highlightFlags.length; i++) {
                final int iconType = _iconTypes[i];
                // Only flag value 1 highlights; iconTypes must be at least as long as
                // highlightFlags.
                final boolean highlight = _highlightFlags[i] == 1;
                final Image im;
                // Type codes map to different arrows depending on whether a route is active: with
                // one, 1 and 7 both give ahead and 0 draws nothing; without, 0 is ahead and codes
                // above 6 draw nothing.
                if (RouteController.getInstance().isRouteActive()) {
                    switch (iconType) {
                    case 1:
                        im = highlight ?
                            IconResources.laneAssistAheadFocused.getImage() :
                            IconResources.laneAssistAheadUnfocused.getImage();
                        break;
                    case 2:
                        im = highlight ?
                            IconResources.laneAssistRightTurnFocused.getImage() :
                            IconResources.laneAssistRightTurnUnfocused.getImage();
                        break;
                    case 3:
                         im = highlight ?
                             IconResources.laneAssistAheadRightFocused.getImage() :
                             IconResources.laneAssistAheadRightUnfocused.getImage();
                         break;
                    case 4:
                        im = highlight ?
                            IconResources.laneAssistLeftTurnFocused.getImage() :
                            IconResources.laneAssistLeftTurnUnfocused.getImage();
                        break;
                    case 5:
                        im = highlight ?
                            IconResources.laneAssistAheadLeftFocused.getImage() :
                            IconResources.laneAssistAheadLeftUnfocused.getImage();
                        break;
                    case 6:
                        im = highlight ?
                            IconResources.laneAssistRightLeftFocused.getImage() :
                                IconResources.laneAssistRightLeftUnfocused.getImage();
                        break;
                    case 7:
                        im = highlight ?
                            IconResources.laneAssistAheadFocused.getImage() :
                            IconResources.laneAssistAheadUnfocused.getImage();
                        break;
                    case 8:
                        im = highlight ?
                            IconResources.laneAssistUturnRightFocused.getImage() :
                            IconResources.laneAssistUturnRightUnfocused.getImage();
                        break;
                    case 9:
                        im = highlight ?
                            IconResources.laneAssistUturnLeftFocused.getImage() :
                            IconResources.laneAssistUturnLeftUnfocused.getImage();
                        break;
                    default:
                        im = null;
                        break;
                    }
                } else {
                    switch (iconType) {
                    case 0:
                        im = highlight ?
                            IconResources.laneAssistAheadFocused.getImage() :
                            IconResources.laneAssistAheadUnfocused.getImage();
                        break;
                    case 1:
                        im = highlight ?
                            IconResources.laneAssistAheadLeftFocused.getImage() :
                            IconResources.laneAssistAheadLeftUnfocused.getImage();
                        break;
                    case 2:
                        im = highlight ?
                            IconResources.laneAssistAheadRightFocused.getImage() :
                            IconResources.laneAssistAheadRightUnfocused.getImage();
                        break;
                    case 3:
                        im = highlight ?
                            IconResources.laneAssistLeftTurnFocused.getImage() :
                            IconResources.laneAssistLeftTurnUnfocused.getImage();
                        break;
                    case 4:
                        im = highlight ?
                            IconResources.laneAssistRightTurnFocused.getImage() :
                            IconResources.laneAssistRightTurnUnfocused.getImage();
                        break;
                    case 5:
                        im = highlight ?
                            IconResources.laneAssistUturnLeftFocused.getImage() :
                            IconResources.laneAssistUturnLeftUnfocused.getImage();
                        break;
                    case 6:
                        im = highlight ?
                            IconResources.laneAssistUturnRightFocused.getImage() :
                            IconResources.laneAssistUturnRightUnfocused.getImage();
                        break;
                    default:
                        im = null;
                        break;
                    }
                }
                if (im != null) {
                    g.drawImage2(im, cx, cy, 20);
                    cx += im.getWidth();
                }
            }
        } else {
            drawMessage(g);
        }
    }
    
    @Override
    public void execute(final long time) {
        // Slide-out counts step up to MAX_STEPS, then unregisters, drops the arrays and clears
        // active so the next lane data starts afresh.
        if (stopping) {
            if (step >= MAX_STEPS) {
                TaskScheduler.getInstance().removeTask(this);
                synchronized (this) {
                    highlightFlags = null;
                    iconTypes = null;
                }
                active = false;
                return;
            }
            step++;
        } else {
            // A settled row returns without repainting, so it costs one empty tick per interval.
            if (step <= 0) {
                return;
            }
            step--;
        }
        repaint();
    }

    @Override
    public long getInterval() {
        // Animation runs at ten 100 ms ticks per full slide; once settled at 0 the task ticks
        // every 1000 ms.
        return step <= 0 ? 1000 : 100;
    }

    @Override
    public long getLastRun() {
        // Holds whatever setLastRun last stored; nothing else here changes it.
        return timestamp;
    }

    @Override
    public void setLastRun(final long run) {
        timestamp = run;
    }

    @Override
    protected void onHide() {
        // Stops animation ticks while the view is hidden; the next lane data registers the task
        // again.
        TaskScheduler.getInstance().removeTask(this);
        // Arrays and step are kept, so if shown again before new data the icons are drawn where
        // they stopped; the next lane data restarts at MAX_STEPS.
        active = false;
        super.onHide();
    }
}
