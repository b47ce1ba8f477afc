/*
 * Builds a container child that holds an optional content label at index 0, a top bar with the
 * title text, and a panel of icon painters created on first use. handleEvent forwards detach
 * messages to the action listener and turns one key into the first item of menu 2. It also turns
 * scheduler ticks started by startLongPress into an action carrying the pressed key once the delay
 * has passed. onAttach pushes this widget's theme entries down to the child and the top bar.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;

/**
 * LongPressWidget is an extended text widget that provides support for
 * translating some key presses and long presses into action messages, and
 * adding painters next to the title.
 * 
 * 
 */
public class LongPressWidget extends ContainerWidget implements EventHandler
{
    /**
     * Shared by every instance; it resolves code 1 to a fraction of the screen height.
     */
    private static ResourceLoader sizeLoader = new FontSizeProvider();
    protected ToggleWidget topBar;
    protected ToggleWidget itemPanel;
    /**
     * Held in milliseconds. While it is zero, the tick handler declines ticks.
     */
    private int longPressDelay;
    /**
     * Zero means no tick has arrived since startLongPress. The first tick stores the current time
     * here.
     */
    private long pressStart;
    private int stateId;
    private String title;
    public AlignedLabel content;
    protected boolean interactive = false;
    protected int childCount = 0;
    private int pressedKey = -1;

    protected RichTextWidget textWidget;

    public LongPressWidget(int id, String title)
    {
        this(id, title, false);
    }

    public LongPressWidget(int id, String title, boolean interactive)
    {
        super(id);

        this.interactive = interactive;

        textWidget = new RichTextWidget(0, title);

        // add container for text and painters
        child = new ToggleWidget(0, true, 1);
        // Entry -10000000 resolves through sizeLoader with code 1 to a screen-height fraction.
        // setContent and onAttach copy this entry onward.
        child.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(1), sizeLoader));

        // Must run after textWidget exists, because buildLayout adds it to the top bar.
        buildLayout();

        this.setChild(child);
    }

    protected void buildLayout()
    {
        topBar = new ToggleWidget(0, true, 3);
        textWidget.setAlignment((byte) 1);
        child.addChild(topBar);
        topBar.addChild(textWidget);
    }

    @Override
    protected final void onLocaleChanged()
    {
        super.onLocaleChanged();
        int tmpState = stateId;
        String oldTitle = this.title;
        this.stateId = tmpState;
        this.title = oldTitle;
        // setTitle ignores null or empty strings, so a failed lookup keeps the current title.
        this.setTitle(getLocalizedString(tmpState, oldTitle));
    }

    /**
     * adds a painter; if none exist it first creates the panel that holds
     * the painters.
     * 
     * @param painter
     */
    public void setPainter(IconLabel painter)
    {
        if (painter != null)
        {
            painter.setActionListener(this);
            // The panel is created with the first painter and appended after the top bar.
            if (itemPanel == null)
            {
                itemPanel = new ToggleWidget(0, interactive, 3);
                child.addChild(itemPanel);
            }

            itemPanel.addChild(painter);
            childCount++;
        }
    }

    /**
     * The panel that holds the dialog's buttons; null until the first button is added.
     */
    public final ToggleWidget getButtonBar()
    {
        return itemPanel;
    }

    public void setContent(AlignedLabel widget)
    {
        if (widget != null)
        {
            EventHandler2 h;
            // The content gets the size entry only when the child carries it. It then gets
            // alignment 1, which has neither bit 4 nor bit 8, so it is centered.
            if ((h = child.getTheme().get(-10000000)) != null)
            {
                // theme content widget from widget data theme
                widget.getTheme().put(-10000000, h);
                widget.setAlignment(1);
            }

            if (content == null)
            {
                content = widget;
                child.insertChild(content, 0);
            }
            else
            {
                // Content always sits at index 0, so a replacement removes that child before
                // inserting the new one.
                child.removeAt(0);
                content = widget;
                child.insertChild(widget, 0);
            }

            requestRedraw();
            repaint();
        }
    }

    public final void setTitle(String title)
    {
        if (title != null && title.length() > 0)
        {
            textWidget.setText(title);
            textWidget.requestRedraw();
            textWidget.repaint();
        }
    }

    @Override
    public final boolean handleEvent(CoreMessage msg)
    {
        switch (msg.type)
        {
        case 1:
        {
            // now detached from everything, pass the message on
            detach();
            // Without a listener the widget is still detached, and the message returns false.
            if (this.actionListener != null)
            {
                this.actionListener.handleEvent(msg);
                return true;
            }
            break;
        }
        case 2:
        {
            // this key triggers the first menu item
            if (msg.point.x == 2 && msg.point.y == 29)
            {
                // Only key point (2,29) gets here. The action holds the id of the first item of
                // menu 2. The message stays unhandled if that menu is missing or empty, or if no
                // listener is set.
                Menu2 menu = this.getMenu(2);
                if (menu != null && menu.items.size() > 0)
                {
                    // throw up to super-widget as a simple action
                    // message
                    IntHolder val = new IntHolder(menu.getItem(0).id);
                    // The action value is the id of the first item of menu 2.
                    CoreMessage action = new CoreMessage(1,
                        this);
                    action.holder = val;
                    if (actionListener!=null) {
                        actionListener.handleEvent(action);
                        return true;
                    }
                }
            }
            break;
        }
        case 5:
        {
            switch (msg.holder.value)
            {
            case 1:
            {
                // Ticks are consumed while a delay is set. With startLongPress(2, k) the delay is
                // 2000 ms: the first tick records the time, and a tick 2100 ms later passes the
                // check. That tick detaches the widget, sends a type 1 action holding k and
                // unregisters from the scheduler.
                if (this.longPressDelay > 0)
                {
                    if (this.pressStart <= 0)
                    {
                        this.pressStart = System.currentTimeMillis();
                    }
                    else
                    {
                        if (System.currentTimeMillis() - this.pressStart >= this.longPressDelay)
                        {
                            // now detached from everything
                            detach();
                            if (this.actionListener != null)
                            {
                                CoreMessage action = new CoreMessage(1,
                                    msg.source);
                                action.holder = new IntHolder(
                                    this.pressedKey);
                                this.actionListener.handleEvent(action);
                            }
                            TnuiCoreState.getInstance().unregister(this);
                        }
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
            }
        }
        default:
        {
            break;
        }
        }
        return false;
    }

    /** The scheduler's ticks (type 5) come to the widget itself: they run its timed action. */
    @Override
    protected final boolean onEvent(CoreMessage msg)
    {
        return msg.type == 5 && handleEvent(msg);
    }

    public final void startLongPress(int delay, int keyCode)
    {
        // The delay argument is in seconds and is stored in milliseconds. pressStart is reset so
        // the next tick starts the timing again.
        this.longPressDelay = (delay * 1000);
        pressedKey = keyCode;
        this.pressStart = 0;
        // handleEvent unregisters the widget from this scheduling once the action fires.
        TnuiCoreState.getInstance().schedule(this, longPressDelay);
    }

    public final void setFont(FontMetrics style)
    {
        textWidget.setFont(style);
        textWidget.requestRedraw();
        textWidget.repaint();
    }

    @Override
    public final void setBounds(int x, int y, int width, int height)
    {
        boolean boolvar = false;
        // The change test compares all four arguments, negatives included. So setBounds(-1, 5, -1,
        // -1) with x currently 0 counts as a change even if y is already 5.
        if (this.x != x || this.width != width || this.y != y
            || this.height != height)
        {
            boolvar = true;
        }
        // A negative argument leaves that field unchanged.
        if (x >= 0)
        {
            this.x = x;
        }
        if (width >= 0)
        {
            this.width = width;
        }
        if (y >= 0)
        {
            this.y = y;
        }
        if (height >= 0)
        {
            this.height = height;
        }

        if (boolvar)
        {
            // The child receives the arguments as passed, not the stored fields.
            child.setBounds(x, y, width, height);
            if (textWidget != null)
            {
                textWidget.requestRedraw();
            }
        }
    }

    @Override
    protected final void onAttach()
    {
        // Runs first, so the top bar copy below takes this widget's entries where they exist.
        // Where they don't, it falls back to the child's own, such as the size entry set in the
        // constructor.
        child.getTheme().putAll(this.getTheme());
        // The top bar gets these two entries only while no painter panel exists.
        if (itemPanel == null)
        {
            topBar.getTheme().put(-10000000,
                child.getTheme().get(-10000000));
            topBar.getTheme().put(-10000001,
                child.getTheme().get(-10000001));
        }

        // copy the theme values set on this widget onto the child
        if (child != null && child.getTheme() != null)
        {
            // Each of these three entries is copied only when this widget's theme has it, so a
            // missing entry never replaces the child's with null.
            if (theme.get(-10000007) != null)
            {
                child.getTheme().put(-10000007,
                    theme.get(-10000007));
            }
            if (theme.get(-10000001) != null)
            {
                child.getTheme().put(-10000001,
                    theme.get(-10000001));
            }
            if (theme.get(-10000000) != null)
            {
                child.getTheme().put(-10000000,
                    theme.get(-10000000));
            }
        }
    }
}
