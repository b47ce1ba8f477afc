/*
 * Resolves the numeric sizes of the search screen's layout. Each public EventHandler2 is built
 * with an integer key and this layout, and resolveLayoutValue turns a handler's key into a value
 * by calling one private sizing method. Most sizes scale a screen or canvas dimension by an
 * integer factor and then divide by 10000 or 100000. Many choose between two factors depending on
 * whether the canvas's getScreenWidth() reports 1. Key 31 is derived from other handlers' values,
 * and key 32 from a skin image height.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

public final class OneboxSearchLayout extends ScreenLayout implements
                OneBoxCommandIds
{
    /**
     * Field initializers run before the constructor body, so the handlers with keys 0 and 1
     * already exist when the constructor runs and when key 31 reads rowHeight.
     */
    public EventHandler2 rowWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /**
     * Key 1 resolves through searchBoxHeight, and remainingWidth subtracts this handler's value,
     * so changing its key changes key 31's result too.
     */
    public EventHandler2 rowHeight = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 mapRowHeight;
    public EventHandler2 spacerWidth;
    public EventHandler2 tabHeight;
    public EventHandler2 inputHeight;
    public EventHandler2 buttonWidth;
    public EventHandler2 addressInputStyle;
    public EventHandler2 buttonHeight;
    public EventHandler2 dropdownHeight;
    public EventHandler2 noticeHeight;
    public EventHandler2 homeRowHeight;
    public EventHandler2 tabSpacerWidth;
    public EventHandler2 addressListStyle;
    public EventHandler2 homeSpacerWidth;
    public EventHandler2 columnCount;
    public EventHandler2 tabWidth;
    public EventHandler2 addressListListener;
    public EventHandler2 cardHeight;
    public EventHandler2 thumbnailHeight;
    public EventHandler2 resultsPaneHeight;
    public EventHandler2 expandedPaneHeight;
    public EventHandler2 shortcutPaneHeight;
    public EventHandler2 fullPaneHeight;
    public EventHandler2 listHeight;
    public EventHandler2 mapOverlayHeight;
    public EventHandler2 inputWidth, inputWidthWithClose, addressListCancelTarget, titleHeight, tabRowHeight;

    /**
     * A field's name does not choose its size; its key does, through the switch below. For
     * example, inputWidth (key 2) reaches queryWidth and mapRowHeight (key 3) reaches
     * labelTextSize.
     */
    public OneboxSearchLayout()
    {
        // Some handlers are created without keeping a reference to them.
        inputWidth = new EventHandler2(BoxingCache.valueOf(2), this);
        mapRowHeight = new EventHandler2(BoxingCache.valueOf(3), this);
        tabRowHeight = new EventHandler2(BoxingCache.valueOf(4), this);
        // Key 5 resolves through smallTextSize, but no field holds this handler.
        new EventHandler2(BoxingCache.valueOf(5), this);
        spacerWidth = new EventHandler2(BoxingCache.valueOf(7), this);
        tabHeight = new EventHandler2(BoxingCache.valueOf(8), this);
        inputHeight = new EventHandler2(BoxingCache.valueOf(9), this);
        buttonWidth = new EventHandler2(BoxingCache.valueOf(11), this);
        // homeRowHeight is built with key 10 as well, so both fields resolve through
        // iconSizeLarge.
        addressInputStyle = new EventHandler2(BoxingCache.valueOf(10), this);
        buttonHeight = new EventHandler2(BoxingCache.valueOf(12), this);
        addressListCancelTarget = new EventHandler2(BoxingCache.valueOf(13), this);
        dropdownHeight = new EventHandler2(BoxingCache.valueOf(14), this);
        noticeHeight = new EventHandler2(BoxingCache.valueOf(15), this);
        // the address tab holds two input rows (key 9 each): the large size, 1700/10000 of the larger side
        homeRowHeight = new EventHandler2(BoxingCache.valueOf(10), this);
        tabSpacerWidth = new EventHandler2(BoxingCache.valueOf(17), this);
        inputWidthWithClose = new EventHandler2(BoxingCache.valueOf(18), this);
        addressListStyle = new EventHandler2(BoxingCache.valueOf(19), this);
        homeSpacerWidth = new EventHandler2(BoxingCache.valueOf(20), this);
        columnCount = new EventHandler2(BoxingCache.valueOf(21), this);
        tabWidth = new EventHandler2(BoxingCache.valueOf(22), this);
        addressListListener = new EventHandler2(BoxingCache.valueOf(23), this);
        cardHeight = new EventHandler2(BoxingCache.valueOf(24), this);
        thumbnailHeight = new EventHandler2(BoxingCache.valueOf(25), this);
        resultsPaneHeight = new EventHandler2(BoxingCache.valueOf(26), this);
        expandedPaneHeight = new EventHandler2(BoxingCache.valueOf(29), this);
        shortcutPaneHeight = new EventHandler2(BoxingCache.valueOf(28), this);
        fullPaneHeight = new EventHandler2(BoxingCache.valueOf(30), this);
        titleHeight = new EventHandler2(BoxingCache.valueOf(27), this);
        listHeight = new EventHandler2(BoxingCache.valueOf(31), this);
        mapOverlayHeight = new EventHandler2(BoxingCache.valueOf(32), this);
    }

    // Computes the size for the given layout key; unknown keys yield null.
    @Override
    protected final Object resolveLayoutValue(EventHandler2 handler)
    {
        // The key is cast to Integer, so a handler built with a non-Integer key throws
        // ClassCastException, and a null key throws NullPointerException.
        switch (((Integer) handler.key).intValue())
        {
            case 0:
            {
                return topbarHeight();
            }
            case 1:
            {
                return searchBoxHeight();
            }
            case 31:
            {
                return remainingWidth();
            }
            case 32:
            {
                return mapOverlayHeight();
            }
            case 27:
            {
                return headerHeight();
            }
            case 30:
            {
                return fullPaneHeight();
            }
            case 29:
            {
                return expandedPaneHeight();
            }
            case 28:
            {
                return shortcutPaneHeight();
            }
            case 19:
            {
                return dividerWidth();
            }
            case 18:
            {
                return dividerThickness();
            }
            case 26:
            {
                return resultsPaneHeight();
            }
            case 25:
            {
                return thumbnailHeight();
            }
            case 23:
            {
                return cardWidth();
            }
            case 22:
            {
                return thumbnailWidth();
            }
            case 24:
            {
                return cardHeight();
            }
            case 21:
            {
                return columnCount();
            }
            case 15:
            {
                return hintTextSize();
            }
            case 14:
            {
                return dropdownHeight();
            }
            case 17:
            {
                return headerTextSize();
            }
            case 16:
            {
                return bodyTextSize();
            }
            case 10:
            {
                return iconSizeLarge();
            }
            case 12:
            {
                return buttonHeight();
            }
            case 11:
            {
                return paddedIconSize();
            }
            case 9:
            {
                return iconSizeMedium();
            }
            case 8:
            {
                return iconSizeSmall();
            }
            case 7:
            {
                return borderWidth();
            }
            case 5:
            {
                return smallTextSize();
            }
            case 3:
            {
                return labelTextSize();
            }
            case 13:
            {
                return controlHeight();
            }
            case 4:
            {
                return stepperTextSize();
            }
            case 2:
            {
                return queryWidth();
            }
            case 20:
            {
                return listItemHeight();
            }
        }
        // Key 6, and any key below 0 or above 32, reaches this line.
        return null;
    }

    private Object dividerWidth()
    {
        // The multiply is done before the integer divide so the fraction is not lost: with 800
        // this is 792000 / 10000 = 79, whereas dividing first would give 0.
        return BoxingCache.valueOf(maxScreenDimension() * 990 / 10000);
    }

    private final Object paddedIconSize()
    {
        // The result is the 660/10000 term plus one percent of the same maximum: with sides 800
        // and 480, this is 52 + 8 = 60.
        int max = Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth());
        int result = max * 660 / 10000;
        return BoxingCache.valueOf(max / 100 + result);
    }

    private Object buttonHeight()
    {
        // Uses the same factor as addressListStyle, so both resolve to equal values, but each can be
        // changed on its own.
        return BoxingCache.valueOf(maxScreenDimension() * 990 / 10000);
    }

    private Object headerHeight()
    {
        // When the canvas reports 1, the size is 6500/10000 of minScreenDimension(), so 480 gives
        // 312. Otherwise it is 7400/10000 of maxScreenDimension(), so 800 gives 592.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache
                            .valueOf(minScreenDimension() * 6500 / 10000);
        }
        else
        {
            return BoxingCache
                            .valueOf(maxScreenDimension() * 7400 / 10000);
        }
    }

    private Object hintTextSize()
    {
        // With 800 this is 500000 / 10000 = 50.
        return BoxingCache.valueOf(maxScreenDimension() * 625 / 10000);
    }

    private Object headerTextSize()
    {
        // Boxes with Integer.valueOf instead of BoxingCache, and callers get an Integer either
        // way. With 480 on the first branch this is 9, and with 800 on the second it is 17.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return Integer.valueOf(minScreenDimension() * 188 / 10000);
        }
        else
        {
            return Integer.valueOf(maxScreenDimension() * 222 / 10000);
        }
    }

    private Object bodyTextSize()
    {
        // With 800 this is 749600 / 10000 = 74.
        return BoxingCache.valueOf(maxScreenDimension() * 937 / 10000);
    }

    private Object dropdownHeight()
    {
        // With 480 on the first branch the result is 217, and with 800 on the second it is 373.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return Integer.valueOf(minScreenDimension() * 4528 / 10000);
        }
        else
        {
            return Integer.valueOf(maxScreenDimension() * 4667 / 10000);
        }
    }

    private Object controlHeight()
    {
        // This is a quarter of maxScreenDimension(), so 800 gives 200.
        return BoxingCache.valueOf(maxScreenDimension() * 2500 / 10000);
    }

    private Object topbarHeight()
    {
        // Key 0 (rowWidth) is the value of getScreenWidth() itself, not a fraction of it.
        return ModuleConfig.getScreenWidth();
    }

    private Object searchBoxHeight()
    {
        // This is one tenth of the larger of screen height and width, so 800 by 480 gives 80.
        // remainingWidth subtracts this value through rowHeight.
        int mod = Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth());
        return BoxingCache.valueOf(mod / 10);
    }

    private Object listItemHeight()
    {
        // A constant 4 that does not depend on the screen size.
        return BoxingCache.valueOf(4);
    }

    private Object queryWidth()
    {
        // With a width of 480, the result is 379 when the canvas reports 1 and 384 otherwise.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache
                            .valueOf(ModuleConfig.getScreenWidth() * 7900 / 10000);
        }
        return BoxingCache
                        .valueOf(ModuleConfig.getScreenWidth() * 8000 / 10000);
    }

    private Object iconSizeMedium()
    {
        int maxDimension = Math.max(ModuleConfig.getScreenHeight(),
                        ModuleConfig.getScreenWidth());
        // Uses the same 660 factor as tabHeight and mapRowHeight, so all three come out
        // equal; 800 gives 52.
        return BoxingCache.valueOf(maxDimension * 660 / 10000);
    }

    private Object iconSizeSmall()
    {
        int maxDimension = Math.max(ModuleConfig.getScreenHeight(),
                        ModuleConfig.getScreenWidth());
        // This is the same formula as iconSizeMedium, so keys 8 and 9 always resolve to equal
        // values.
        return BoxingCache.valueOf(maxDimension * 660 / 10000);
    }

    private Object remainingWidth()
    {
        // Subtracts rowHeight (key 1) and ModuleConfig.margin() from screenHeight's value. With
        // 800, 80 and a margin of 10, the result is 710. If the subtracted parts add up to more
        // than screenHeight, the result is negative.
        int maxHeight = screenHeight.getValue() - rowHeight.getValue()
                        - ModuleConfig.margin();
        return BoxingCache.valueOf(maxHeight);
    }

    private Object dividerThickness()
    {
        // With a width of 480, the result is 345 (345.6 truncated) when the canvas reports 1 and
        // 350 otherwise.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 7200 / 10000);
        }
        else
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 7300 / 10000);
        }
    }

    private Object labelTextSize()
    {
        int labelSize = Math.max(ModuleConfig.getScreenHeight(),
                        ModuleConfig.getScreenWidth());
        int result = labelSize * 660 / 10000;
        return BoxingCache.valueOf(result);
    }

    private Object stepperTextSize()
    {
        // This scales the screen height, not the width. With 800, the result is 66 when the canvas
        // reports 1 and 98 otherwise.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 830 / 10000);
        }
        else
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1230 / 10000);
        }
    }

    private Object smallTextSize()
    {
        // With a screen height of 800, the result is 64 when the canvas reports 1 and 76
        // otherwise.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 800 / 10000);
        }
        else
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 950 / 10000);
        }
    }

    private Object borderWidth()
    {
        int maxDimension = Math.max(ModuleConfig.getScreenHeight(),
                        ModuleConfig.getScreenWidth());
        // One percent of the larger side, so 800 gives 8, and any maximum below 100 gives 0.
        return BoxingCache.valueOf(maxDimension / 100);
    }

    private Object iconSizeLarge()
    {
        int maxDimension = Math.max(ModuleConfig.getScreenHeight(),
                        ModuleConfig.getScreenWidth());
        // With 800 this is 1360000 / 10000 = 136.
        return BoxingCache.valueOf(maxDimension * 1700 / 10000);
    }

    private Object columnCount()
    {
        // This scales the canvas's getColorCount() rather than a screen size. A value of 480 gives
        // 38 when the canvas reports 1 and 48 otherwise.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache
                            .valueOf(((DisplayCanvas) GraphicsFactory.instance)
                                            .getColorCount() * 800 / 10000);
        }
        else
        {
            return BoxingCache
                            .valueOf(((DisplayCanvas) GraphicsFactory.instance)
                                            .getColorCount() * 1000 / 10000);
        }
    }


    private Object thumbnailWidth()
    {
        // With getColorCount() at 480, the result is 144 when the canvas reports 1 and 201
        // otherwise.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache
                            .valueOf(((DisplayCanvas) GraphicsFactory.instance)
                                            .getColorCount() * 3000 / 10000);
        }
        else
        {
            return BoxingCache
                            .valueOf(((DisplayCanvas) GraphicsFactory.instance)
                                            .getColorCount() * 4200 / 10000);
        }
    }

    private Object cardHeight()
    {
        // With 480 as minScreenDimension() the result is 402. With 800 as maxScreenDimension() it
        // is 710.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache.valueOf(minScreenDimension() * 8390 / 10000);
        }
        else
        {
            return BoxingCache.valueOf(maxScreenDimension() * 8880 / 10000);
        }
    }

    private Object cardWidth()
    {
        // The threshold compares the larger of the canvas's getColorCount() and getScreenHeight(),
        // and exactly 480 takes the first half. The two halves differ only off the
        // getScreenWidth() == 1 path, where 800 gives 734 in the first and 737 in the second.
        int maxDimension = Math.max(((DisplayCanvas) GraphicsFactory.instance)
                        .getColorCount(),
                        ((DisplayCanvas) GraphicsFactory.instance)
                                        .getScreenHeight());
        if (maxDimension <= 480)
        {
            if (((DisplayCanvas) GraphicsFactory.instance)
                            .getScreenWidth() == 1)
            {
                return BoxingCache
                                .valueOf(minScreenDimension() * 8290 / 10000);
            }
            else
            {
                return BoxingCache
                                .valueOf(maxScreenDimension() * 9180 / 10000);
            }
        }
        else
        {
            if (((DisplayCanvas) GraphicsFactory.instance)
                            .getScreenWidth() == 1)
            {
                return BoxingCache
                                .valueOf(minScreenDimension() * 8290 / 10000);
            }
            else
            {
                return BoxingCache
                                .valueOf(maxScreenDimension() * 9220 / 10000);
            }
        }
    }

    private Object thumbnailHeight()
    {
        // With 480 on the first branch the result is 348, and with 800 on the second it is 657.
        if (((DisplayCanvas) GraphicsFactory.instance)
                        .getScreenWidth() == 1)
        {
            return BoxingCache
                            .valueOf(minScreenDimension() * 7258 / 10000);
        }
        else
        {
            return BoxingCache
                            .valueOf(maxScreenDimension() * 8222 / 10000);
        }
    }

    private Object resultsPaneHeight()
    {
        // The four pane heights each add 5000/100000 of getScreenWidth(). With 480 they are 63,
        // 87, 111 and 135, and QueryLengthWidthProvider picks among them.
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 13125 / 100000);
    }

    private Object expandedPaneHeight()
    {
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 18125 / 100000);
    }

    private Object shortcutPaneHeight()
    {
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 23125 / 100000);
    }

    private Object fullPaneHeight()
    {
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 28125 / 100000);
    }

	private Object mapOverlayHeight()
	{
    	// The height of skin image 1003 is multiplied by 2.8 as a double and truncated toward zero
    	// by the cast, so a height of 16 gives 44.
    	return BoxingCache.valueOf((int) (Skin.getInstance().getImage(1003).getHeight() * 2.8));
	}
                        
}
