/*
 * Builds a long-press widget with a padded title bar holding the text widget, plus an item panel
 * that collects icon labels added one at a time. Sizes are supplied lazily: EventHandler2 objects
 * stored in widget themes wrap provider classes that read this widget's theme values or an icon's
 * size each time they are loaded. The constructor body relies on topBar already existing, and
 * buildLayout relies on textWidget and child existing when it runs. A click handler set before
 * setPainter calls replaces the default provider-backed handlers on later spacers.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.BoxingCache;

public final class AddressInputWidget extends LongPressWidget
{
    private ToggleWidget titleBar;
    private EventHandler2 clickHandler;
    /**
     * Added to the item panel's bottom bound when the first icon arrives, on top of one third of
     * that icon's height style.
     */
    private int verticalPadding = 12;
    /**
     * Set once the first icon has configured the item panel's bounds, theme handler and padding,
     * so later icons skip that step.
     */
    private boolean initialized = false;

    public AddressInputWidget(int id, String title, boolean interactive)
    {
        super(id, title, interactive);
        initActions();
    }

    private void initActions()
    {
        // Theme key -10000001 of the top bar gets InputLengthProvider: theme value 10000 of this
        // widget less the content label's height style, or 0 when that entry is missing.
        topBar.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new InputLengthProvider(this)));
    }

    /**
     * Only affects spacers made by later setPainter calls; spacers already added keep the handler
     * they were given.
     */
    public final void setClickHandler(EventHandler2 handler)
    {
        clickHandler = handler;
    }

    /**
     * Does nothing while textWidget is null; otherwise the font change is followed by a redraw
     * request and a repaint.
     */
    public final void setTitleFont(FontMetrics font)
    {
        if (textWidget == null)
        {
            return;
        }

        textWidget.setFont(font);
        requestRedraw();
        repaint();
    }

    /**
     * Appends an icon to the item panel, creating the panel on first use and making this widget
     * the icon's action listener. From the second icon on, a MinSizeWidget spacer is added before
     * the icon.
     */
    @Override
    public final void setPainter(IconLabel icon)
    {
        if (icon == null)
        {
            return;
        }

        icon.setActionListener(this);

        if (itemPanel == null)
        {
            itemPanel = new ToggleWidget(0, interactive, 3);
            child.addChild(itemPanel);
        }

        // childCount is 0 for the first icon, so no spacer precedes it; the third icon gets the
        // second spacer.
        if (childCount > 0)
        {
            ToggleWidget panel = itemPanel;
            MinSizeWidget sizer = new MinSizeWidget(0);
            // An enabled panel puts the spacer's handler under -10000001, a disabled one under
            // -10000000; without a click handler the default is half the icon's height style or a
            // third of its width style, e.g. height style 30 gives 15.
            if (panel.isEnabled())
            {
                if (clickHandler != null)
                {
                    sizer.getTheme().put(-10000001, clickHandler);
                }
                else
                {
                    sizer.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new HalfWidthProvider(this, icon)));
                }
            }
            else
            {
                if (clickHandler != null)
                {
                    sizer.getTheme().put(-10000000, clickHandler);
                }
                else
                {
                    sizer.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ThirdHeightProvider(this, icon)));
                }
            }
            panel.addChild(sizer);
        }

        itemPanel.addChild(icon);
        childCount++;

        if (!initialized)
        {
            // First icon only: gap is a third of its height style, so height 36 gives gap 12 and,
            // with verticalPadding 12, bounds (0, 12, 0, 24).
            int gap = icon.getHeightStyle() / 3;
            itemPanel.setBounds(0, gap, 0, verticalPadding + gap);
            itemPanel.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new SecondaryCountProvider(this)));
            // Height style below 60 takes the small padding image for both keys; 60 and above
            // takes the regular one.
            if (itemPanel.getHeightStyle() < 60)
            {
                itemPanel.getTheme().put(-10000007, ImageResolver.SMALL_ITEM_PANEL_PADDING);
                itemPanel.getTheme().put(-10000006, ImageResolver.SMALL_ITEM_PANEL_PADDING);
            }
            else
            {
                itemPanel.getTheme().put(-10000007, ImageResolver.ITEM_PANEL_PADDING);
                itemPanel.getTheme().put(-10000006, ImageResolver.ITEM_PANEL_PADDING);
            }
            initialized = true;
        }
    }

    /**
     * A null label is ignored. If the container's theme holds a -10000000 handler, the label
     * shares it and gets alignment 1. content keeps the first label ever set; later calls reset
     * the title bar with reset(false) before the new label is inserted at index 0.
     */
    @Override
    public final void setContent(AlignedLabel label)
    {
        if (label != null)
        {
            EventHandler2 handler = child.getTheme().get(-10000000);
            if (handler != null)
            {
                label.getTheme().put(-10000000, handler);
                label.setAlignment(1);
            }

            if (content == null)
            {
                content = label;
            }
            else
            {
                titleBar.reset(false);
            }

            titleBar.insertChild(label, 0);
            requestRedraw();
            repaint();
        }
    }

    /**
     * Creates the title bar and the top bar, nests textWidget in a CheckWidget inside them with
     * alignment 1 and skin image 8 as its font, and attaches the title bar to child.
     */
    @Override
    protected final void buildLayout()
    {
        titleBar = new ToggleWidget(0, true);
        titleBar.getTheme().put(-10000007, ImageResolver.TITLE_BAR_PADDING);
        titleBar.getTheme().put(-10000006, ImageResolver.TITLE_BAR_PADDING);
        titleBar.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new ItemCountProvider(this)));
        // Margins scale with the larger screen side against 480 by integer division; e.g. a side
        // of 800 gives margin 33 and smallMargin 16.
        int max = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        int margin = (max * 20) / 480;
        int smallMargin = (max * 10) / 480;
        titleBar.setBounds(margin, margin, margin, smallMargin);
        topBar = new ToggleWidget(0, true, 2);
        textWidget.setAlignment((byte)1);
        textWidget.setFont(Skin.getInstance().getImage(8));
        CheckWidget textHolder = new CheckWidget(0, true);
        textHolder.addChild(textWidget);
        topBar.addChild(textHolder);
        titleBar.addChild(topBar);
        child.addChild(titleBar);
    }
}
