/*
 * Base for all UI elements. It holds position, size, style and listener state, and forwards
 * drawing, focus and visibility to a platform Peer that initPeer gets from
 * PlatformFactory.createPeer. Events enter through dispatchEvent, which tries onEvent, then the
 * listener for the message type, then the parent. Painting runs through paintWithBorders: a locale
 * check, paintBackground, the subclass paint, then up to four theme edge images. Theme values
 * override preferred sizes and width and height styles each time those are read. Focus changes
 * register the widget with TnuiCoreState at getPriority, and updateScroll steps a back-and-forth
 * offset for content wider than the space left.
 */
package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

public abstract class Widget {
    public int y;
    public int height;
    /**
     * When set, paintBackground draws this instead of the theme image or bgColor.
     */
    public DrawState painter;
    protected boolean scrolling;
    protected int scrollOffset;
    private EventHandler dragListener;
    protected EventHandler focusListener;
    /**
     * Stays null when the constructor defers it, until initPeer runs. repaint, isShowing,
     * getPeerWidth and similar calls use it without a null check, while setBounds, setSpacing,
     * setType, setPeerFocus and setPeerVisible skip it when it is null.
     */
    public Peer peer;
    private LayoutListener layoutListener;
    /**
     * Zero until set from a theme value; getPreferredWidth treats zero or less as a request to ask
     * the peer.
     */
    private int preferredWidth;
    private int preferredHeight;
    private Widget parent;
    private CommandSet commandSet;
    private ViewModel viewModel;
    private Object tag;
    public EventHandler actionListener;
    public Theme theme;
    public boolean focused;
    public int x;
    public int width;
    protected int widthStyle = -1;
    protected int heightStyle = -1;
    /**
     * Zero means no fill, because paintBackground fills only when bgColor is nonzero.
     */
    public int bgColor = 0;
    /**
     * -1 before the first updateScroll step; counts the pause steps up to 6 before the offset
     * moves.
     */
    protected int scrollStep = -1;
    protected int type;

    /**
     * Four slots indexed by menu type; setCommandId uses slot 1.
     */
    private Menu2[] menus;
    /**
     * Locale seen last; paintWithBorders compares against it to call onLocaleChanged once per
     * change.
     */
    private String cachedLocale;

    public Widget(int type) {
        this(type, false);
    }

    /**
     * With deferPeer the peer stays null until initPeer is called. GraphicsFactory.instance must
     * be a DisplayCanvas for the cast here. A missing LocaleInfo leaves cachedLocale null, so the
     * first paint that finds a locale calls onLocaleChanged.
     */
    public Widget(int type, boolean deferPeer) {
        this.type = type;
        this.menus = new Menu2[4];
        if (!deferPeer) {
            initPeer();
        }
        LocaleInfo locale = ((DisplayCanvas) GraphicsFactory.instance).getLocaleInfo();
        if (locale != null) {
            this.cachedLocale = locale.getLocale();
        }
    }

    /**
     * Needs the DisplayCanvas to have a LocaleInfo set; the lookup and any use of defaultText
     * happen in LocaleInfo.getString.
     */
    public static String getLocalizedString(int id, String defaultText) {
        return ((DisplayCanvas) GraphicsFactory.instance).getLocaleInfo().getString(id, defaultText);
    }

    private void resetScroll() {
        this.scrolling = false;
        this.scrollOffset = 0;
        this.scrollStep = -1;
    }

    /**
     * The outermost container holding this widget (the screen's root container once shown), or
     * null when no container holds it.
     */
    public final Container getRoot() {
        // Walks every ancestor and keeps the last Container it meets: for a button in a panel in a
        // screen, with both containers, it returns the screen.
        Container root = null;
        for (Widget w = this.parent; w != null; w = w.getParent()) {
            if (w instanceof Container) {
                root = (Container) w;
            }
        }
        return root;
    }

    public final Widget getParent() {
        return this.parent;
    }

    /**
     * Returns the CommandSet of this widget or of the nearest ancestor that has one, or null if no
     * widget up to the top has one.
     */
    public final CommandSet findCommandSet() {
        Widget current = this;
        while (current.commandSet == null) {
            if (current.parent == null) {
                return null;
            }
            current = current.parent;
        }
        return current.commandSet;
    }

    public final void requestRedraw() {
        // Asks the peer through command -10000002, whereas repaint calls peer.repaint directly.
        this.peer.dispatch(-10000002, null);
    }

    public final ViewModel getViewModel() {
        return this.viewModel;
    }

    public final int getX() {
        return this.x;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getY() {
        return this.y;
    }

    public final int getHeight() {
        return this.height;
    }

    public final Object getTag() {
        return this.tag;
    }

    protected void onShow() {
    }

    protected void onLayout(int x, int y, int w, int h) {
    }

    // Moves content wider than the free space back and forth, two pixels per step
    protected void updateScroll(int labelWidth, boolean safe) {
        // Runs only when safe is true and labelWidth exceeds a positive avail, which is the peer
        // width minus x and width. Each call is one step. scrollStep counts pause steps, starting
        // at -1 with a repaint. At 6 the offset moves by 2 per step until it covers the overflow;
        // then scrolling flips, the pause restarts at 0, and the offset moves back to 0.
        if (safe) {
            int avail = getPeerWidth() - this.x - this.width;
            if (avail > 0 && labelWidth > avail) {
                if (this.scrollStep >= 6) {
                    if (!this.scrolling) {
                        // Example with avail 50 and labelWidth 55: the offset goes 0, 2, 4, 6, and
                        // since 55 is not above 56 scrolling turns on. After six pause steps the
                        // offset falls 6, 4, 2, 0.
                        if (labelWidth > avail + this.scrollOffset) {
                            this.scrollOffset += 2;
                        } else {
                            this.scrolling = true;
                            this.scrollStep = 0;
                        }
                    } else if (this.scrollOffset > 0) {
                        this.scrollOffset -= 2;
                    } else {
                        this.scrolling = false;
                        this.scrollStep = 0;
                    }
                    // Each moving step repaints; pause steps repaint only on the first one, when
                    // scrollStep is -1.
                    repaint();
                } else {
                    if (this.scrollStep == -1) {
                        repaint();
                    }
                    ++this.scrollStep;
                }
            }
        }
    }

    public final void setParent(Widget widget) {
        this.parent = widget;
    }

    public final void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public final void setMenu(Menu2 menu, int menuType) {
        // Types 0 to 3 are valid. A type of 4 or more throws IllegalArgumentException, and a
        // negative one throws ArrayIndexOutOfBoundsException.
        if (menuType >= this.menus.length) {
            throw new IllegalArgumentException("the menu type is wrong.");
        }
        this.menus[menuType] = menu;
    }

    /**
     * Makes a click on this widget send the command: a click menu (slot 1) of that one command.
     */
    public final void setCommandId(int commandId) {
        // Replaces any menu already in slot 1.
        Menu2 menu = new Menu2();
        menu.addItem("", commandId);
        setMenu(menu, 1);
    }

    public final void setCommandSet(CommandSet commandSet) {
        this.commandSet = commandSet;
    }

    public void onScrollChanged(int width, int height) {
    }

    public final void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
        // A null model only clears the field. Otherwise the factory's map source is stored on the
        // model as animation and the model is sent to the peer, which must exist.
        if (this.viewModel != null) {
            viewModel.animation = PlatformFactory.instance.createMapSource(viewModel);
            this.peer.dispatch(-10000005, new Object[] { viewModel });
        }
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    protected abstract void paint(Graphics dc);

    public final void setFocusListener(EventHandler focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * onEvent gets the first chance. If it declines, type 1 goes to actionListener, 2 to
     * dragListener and 3 to focusListener. Type 5 counts as handled only when holder.value is 1,
     * and all other types stay unhandled.
     */
    public final boolean dispatchEvent(CoreMessage msg) {
        boolean handled = onEvent(msg);
        if (!handled) {
            switch (msg.type) {
            case 1:
                if (actionListener == null) {
                    handled = false;
                    break;
                }
                handled = actionListener.handleEvent(msg);
                break;
            case 2:
                if (dragListener == null) {
                    handled = false;
                    break;
                }
                handled = dragListener.handleEvent(msg);
                break;
            case 3:
                if (focusListener == null) {
                    handled = false;
                    break;
                }
                handled = focusListener.handleEvent(msg);
                break;
            case 4:
                handled = false;
                break;
            case 5:
                switch (msg.holder.value) {
                case 1:
                    handled = true;
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }
        // Unhandled messages climb to the parent's dispatchEvent and on toward the root, except
        // type 5, which never leaves the widget that received it.
        if (!handled && msg.type != 5 && this.parent != null) {
            return this.parent.dispatchEvent(msg);
        }
        return handled;
    }

    public final void paintWithBorders(Graphics dc) {
        // Color and font are saved here and restored at the end, so painting leaves the caller's
        // Graphics as it was.
        int savedColor = dc.getColor();
        FontMetrics savedFont = dc.getFont();
        LocaleInfo locale = ((DisplayCanvas) GraphicsFactory.instance).getLocaleInfo();
        // Calls onLocaleChanged once when the display's locale differs from the one last seen,
        // before anything is drawn.
        if (locale != null && !locale.getLocale().equals(this.cachedLocale)) {
            this.cachedLocale = locale.getLocale();
            onLocaleChanged();
        }
        paintBackground(dc);
        paint(dc);
        // Theme entries -10000008 to -10000011 are edge images for top, bottom, left and right. An
        // image with a DrawState is resized and drawn with drawImage2; otherwise drawImageRegion
        // stretches the whole image over that edge.
        if (this.theme != null) {
            EventHandler2 handler = this.theme.get(-10000008);
            if (handler != null) {
                Image image = handler.getImage();
                if (image != null) {
                    if (image.getDrawState() != null) {
                        // Top edge: full peer width and the image's own height, at the origin.
                        image.setWidth(getPeerWidth());
                        image.setHeight(image.getHeight());
                        dc.drawImage2(image, 0, 0, 20);
                    } else {
                        dc.drawImageRegion(image,
                                new Rect2(0, 0, image.getWidth(), image.getHeight()),
                                new Rect2(0, 0, getPeerWidth(), image.getHeight()));
                    }
                }
            }
            handler = this.theme.get(-10000009);
            if (handler != null) {
                Image image = handler.getImage();
                if (image != null) {
                    if (image.getDrawState() != null) {
                        // Bottom edge: full peer width, placed so it ends at the peer's bottom.
                        image.setWidth(getPeerWidth());
                        image.setHeight(image.getHeight());
                        dc.drawImage2(image, 0, getPeerHeight() - image.getHeight(), 20);
                    } else {
                        dc.drawImageRegion(image,
                                new Rect2(0, 0, image.getWidth(), image.getHeight()),
                                new Rect2(0, getPeerHeight() - image.getHeight(), getPeerWidth(), getPeerHeight()));
                    }
                }
            }
            handler = this.theme.get(-10000010);
            if (handler != null) {
                Image image = handler.getImage();
                if (image != null) {
                    if (image.getDrawState() != null) {
                        // Left edge: the image's own width and the full peer height.
                        image.setWidth(image.getWidth());
                        image.setHeight(getPeerHeight());
                        dc.drawImage2(image, 0, 0, 20);
                    } else {
                        dc.drawImageRegion(image,
                                new Rect2(0, 0, image.getWidth(), image.getHeight()),
                                new Rect2(0, 0, image.getWidth(), getPeerHeight()));
                    }
                }
            }
            handler = this.theme.get(-10000011);
            if (handler != null) {
                Image image = handler.getImage();
                if (image != null) {
                    if (image.getDrawState() != null) {
                        // Right edge: the image's own width and the full peer height, ending at
                        // the peer's right side.
                        image.setWidth(image.getWidth());
                        image.setHeight(getPeerHeight());
                        dc.drawImage2(image, getPeerWidth() - image.getWidth(), 0, 20);
                    } else {
                        dc.drawImageRegion(image,
                                new Rect2(0, 0, image.getWidth(), image.getHeight()),
                                new Rect2(getPeerWidth() - image.getWidth(), 0, getPeerWidth(), getPeerHeight()));
                    }
                }
            }
        }
        dc.setColor(savedColor);
        dc.setFont(savedFont);
    }

    public final void setActive(boolean active) {
        if (active) {
            onShow();
        } else {
            onHide();
        }
    }

    public final Menu2 getMenu(int menuType) {
        if (menuType >= this.menus.length) {
            throw new IllegalArgumentException("the menu type is wrong.");
        }
        return this.menus[menuType];
    }

    public final void layout(int x, int y, int w, int h) {
        // Layout restarts any running scroll from offset 0, with a fresh first pause, before
        // onLayout runs.
        resetScroll();
        onLayout(x, y, w, h);
    }

    public void setActionListener(EventHandler actionListener) {
        this.actionListener = actionListener;
    }

    public final int getPreferredWidth() {
        // A theme value under -10000004 overwrites preferredWidth on each call and stays there
        // even if the entry later goes away; zero or less falls back to the peer.
        if (this.theme != null) {
            EventHandler2 handler = this.theme.get(-10000004);
            if (handler != null) {
                this.preferredWidth = handler.getValue();
            }
        }
        if (this.preferredWidth <= 0) {
            return this.peer.getPreferredWidth();
        }
        return this.preferredWidth;
    }

    public final void setFocused(boolean focused) {
        // Does nothing when the state doesn't change. Otherwise registration is updated before
        // subclasses hear of the change in onFocusChanged.
        if (this.focused != focused) {
            this.focused = focused;
            updateRegistration();
            onFocusChanged(focused);
        }
    }

    /** Both sizes CoreView.onMeasure uses: setWidthStyle(width) and setHeightStyle(height). */
    public final void setSize(int width, int height) {
        setWidthStyle(width);
        setHeightStyle(height);
    }

    public final void setWidthStyle(int widthStyle) {
        this.widthStyle = widthStyle;
    }

    public void setBounds(int x, int y, int w, int h) {
        boolean changed = false;
        // changed compares the raw arguments, so a negative argument counts as a change unless the
        // field holds that same value. For example, x -1 with x at 5 triggers a repaint, though x
        // stays 5.
        if (this.x != x || this.width != w || this.y != y || this.height != h) {
            changed = true;
        }
        // A negative value keeps the current field.
        if (x >= 0) {
            this.x = x;
        }
        if (w >= 0) {
            this.width = w;
        }
        if (y >= 0) {
            this.y = y;
        }
        if (h >= 0) {
            this.height = h;
        }
        // The repaint is skipped while the peer has not been created.
        if (changed && this.peer != null) {
            this.peer.repaint();
        }
    }

    /**
     * The same left and right (x, width) and top and bottom (y, height) padding.
     */
    public final void setPadding(int horizontal, int vertical) {
        // Passes horizontal as x and width and vertical as y and height. In a Container this goes
        // through its setBounds and the peer command that sends.
        setBounds(horizontal, vertical, horizontal, vertical);
    }

    /**
     * The same padding on all four sides.
     */
    public final void setPadding(int padding) {
        setBounds(padding, padding, padding, padding);
    }

    /**
     * The gap in pixels between this widget's children. Linear containers (ContainerHost) put it
     * between each pair of children; other peers have no gap and ignore it.
     */
    public final void setSpacing(int spacing) {
        if (this.peer != null) {
            this.peer.dispatch(-10000101, new Object[] { Integer.valueOf(spacing) });
        }
    }

    protected void onFocusChanged(boolean focused) {
    }

    public final void setHeightStyle(int heightStyle) {
        this.heightStyle = heightStyle;
    }

    public final void setPeerFocus(boolean focus) {
        if (this.peer != null) {
            this.peer.setFocused(focus);
        }
    }

    public void setBgColor(int bgColor) {
        // Repaints only when the color changes; 0 is the no-fill value.
        if (this.bgColor != bgColor) {
            repaint();
        }
        this.bgColor = bgColor;
    }

    public final void setPeerVisible(boolean visible) {
        if (this.peer != null) {
            this.peer.setVisible(visible);
        }
    }

    public final void setType(int type) {
        this.type = type;
        // Sends the same command that initPeer sends, so the peer can react to the new type.
        if (this.peer != null) {
            this.peer.dispatch(-10000006, null);
        }
    }

    /**
     * Painting sizes come from the peer, not from the width field.
     */
    public int getPeerWidth() {
        return this.peer.getWidth2();
    }

    public final void setPeerClickable(boolean clickable) {
        this.peer.dispatch(-10000003, new Object[] {
                new Boolean(clickable)
        });
    }

    public int getPeerHeight() {
        return this.peer.getHeight2();
    }

    public final void initPeer() {
        // Replaces any existing peer with a new one from PlatformFactory.instance, which must be
        // set, then sends -10000006 as setType does.
        this.peer = PlatformFactory.instance.createPeer(this);
        this.peer.dispatch(-10000006, null);
    }

    protected void onHide() {
    }

    public final Peer getPeer() {
        return this.peer;
    }

    /**
     * Passed to TnuiCoreState.schedule when the widget gains focus; subclasses may override the
     * default of 200.
     */
    protected int getPriority() {
        return 200;
    }

    public final Theme getTheme() {
        // Created on the first call. Painting and the style getters read the field directly, so
        // they see a theme only after this call or a direct assignment.
        if (this.theme == null) {
            this.theme = new Theme();
        }
        return this.theme;
    }

    public final int getWidthStyle() {
        // A theme value under -10000000 replaces widthStyle and is kept; without one, the stored
        // value (-1 by default) is returned.
        if (this.theme != null) {
            EventHandler2 handler = this.theme.get(-10000000);
            if (handler != null) {
                this.widthStyle = handler.getValue();
            }
        }
        return this.widthStyle;
    }

    public final int getHeightStyle() {
        // Works like getWidthStyle, with theme entry -10000001.
        if (this.theme != null) {
            EventHandler2 handler = this.theme.get(-10000001);
            if (handler != null) {
                this.heightStyle = handler.getValue();
            }
        }
        return this.heightStyle;
    }

    public final int getPreferredHeight() {
        if (this.theme != null) {
            // Works like getPreferredWidth, with theme entry -10000005.
            EventHandler2 handler = this.theme.get(-10000005);
            if (handler != null) {
                this.preferredHeight = handler.getValue();
            }
        }
        if (this.preferredHeight <= 0) {
            return this.peer.getPreferredHeight();
        }
        return this.preferredHeight;
    }

    public final boolean isShowing() {
        return this.peer.isVisible();
    }

    public final LayoutListener getLayoutListener() {
        return this.layoutListener;
    }

    public final EventHandler getActionListener() {
        return this.actionListener;
    }

    protected void updateRegistration() {
        // Focused widgets are scheduled with getPriority; losing focus unregisters the widget and
        // resets its scroll state.
        if (this.focused) {
            TnuiCoreState.getInstance().schedule(this, getPriority());
        } else {
            TnuiCoreState.getInstance().unregister(this);
            resetScroll();
        }
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isFocusable() {
        return this.peer.isFocusable2();
    }

    public final void repaint() {
        this.peer.repaint();
    }

    public final boolean isFocused() {
        return this.focused;
    }

    public final void setDragListener(EventHandler dragListener) {
        this.dragListener = dragListener;
    }

    protected boolean onEvent(CoreMessage msg) {
        // Returns false by default, so listeners and then the parent get the message.
        return false;
    }

    protected void onLocaleChanged() {
    }

    public final void setPainter(DrawState painter) {
        this.painter = painter;
    }

    protected void paintBackground(Graphics dc) {
        int savedColor = dc.getColor();
        // Order of choice: the painter, then the theme's focused (-10000006) or unfocused
        // (-10000007) image stretched over the peer, then a bgColor fill. A theme without an image
        // for the current state falls back to bgColor.
        if (this.painter != null) {
            Rect2 clip = this.painter.getBounds();
            // A painter without bounds gets the full peer area for this draw only; the null bounds
            // are put back afterwards.
            if (clip == null) {
                this.painter.setBounds(new Rect2(0, 0, getPeerWidth(), getPeerHeight()));
            }
            this.painter.drawTo(dc);
            this.painter.setBounds(clip);
        } else if (this.theme != null) {
            EventHandler2 handler = null;
            if (this.focused) {
                handler = this.theme.get(-10000006);
            } else {
                handler = this.theme.get(-10000007);
            }
            if (handler != null) {
                Image image = handler.getImage();
                if (image != null) {
                    image.setWidth(getPeerWidth());
                    image.setHeight(getPeerHeight());
                    dc.drawImage2(image, 0, 0, 20);
                }
            } else if (this.bgColor != 0) {
                dc.setColor(this.bgColor);
                dc.fillRect(0, 0, getPeerWidth(), getPeerHeight());
                dc.setColor(savedColor);
            }
        } else if (this.bgColor != 0) {
            dc.setColor(this.bgColor);
            dc.fillRect(0, 0, getPeerWidth(), getPeerHeight());
            dc.setColor(savedColor);
        }
    }
}
