/*
 * Turns numeric layout keys into pixel sizes for the address screen. Keys 0 to 19 index one of two
 * size tables, chosen by whether the canvas reports a screen width of 1. Each entry is a fraction
 * in ten-thousandths of the smaller or larger screen dimension. Keys from 1000 up are computed
 * case by case from the display size, a skin font's ascent, or other handlers' values. Key 1000
 * needs keys 0 and 5, and key 1016 needs key 1007. Unknown keys resolve to null.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.oneboxsearch.OneBoxCommandIds;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

public final class AddressScreenLayout extends ScreenLayout implements OneBoxCommandIds {
	// Sizes in 1/10000: entries with the high bit set scale by minScreenDimension(), the others by maxScreenDimension()
	private final static int SIZES_WHEN_MODE_ONE[] = {
            850,
            -2147479120,
            625,
            937,
            188,
            990,
            50,
            800,
            -2147480648,
            -2147475358,
            -2147475258,
            660,
            660,
            660,
            -2147483460,
            -2147482335,
            1200,
            -2147481335,
            -2147481835,
            -2147480835
    };
    /**
     * Indexed by the same keys as the table above; several entries differ between the two.
     */
    private final static int SIZES_OTHERWISE[] = {
            850,
            4667,
            625,
            937,
            222,
            990,
            50,
            800,
            3000,
            9180,
            8880,
            660,
            660,
            660,
            222,
            -2147482335,
            -2147482378,
            -2147481335,
            -2147481835,
            -2147480835
    };
    /**
     * Created at field initialisation, so it exists before the constructor body runs and key 1000
     * can read it.
     */
    public EventHandler2 headerWidget = new EventHandler2(BoxingCache.valueOf(0), this);
    public EventHandler2 statusWidget;
    public EventHandler2 bottomWidget2;
    public EventHandler2 inputBarWidget;
    public EventHandler2 listWidget;
    public EventHandler2 mainContentWidget;
    public EventHandler2 sideMarginWidget;
    public EventHandler2 sideContentWidget;
    public EventHandler2 inputHeightWidget;
    public EventHandler2 clearWidthWidget;
    public EventHandler2 clearHeightWidget;
    public EventHandler2 inputWidthWidget;
    public EventHandler2 clearButtonWidget;
    public EventHandler2 titleWidget;
    public EventHandler2 subtitleWidget;
    public EventHandler2 contentWidthWidget;
    public EventHandler2 inputRowWidget;
    public EventHandler2 cancelButtonWidget;
    public EventHandler2 doneButtonWidget;
    public EventHandler2 nextButtonWidget;
    public EventHandler2 smallPaddingWidget;
    public EventHandler2 remainingSpaceWidget;
    /**
     * Key order does not follow the field declarations: rowHeightWidget is key 1014 and
     * searchListWidget key 1013.
     */
    public EventHandler2 spacerWidget, messageWidget, rowHeightWidget, searchInputWidget, searchListWidget;

    public AddressScreenLayout()
    {
        super();
        // For keys 1 to 4, 6 to 9, 16 and 1008 a handler is created but not kept in a field.
        new EventHandler2(BoxingCache.valueOf(1), this);
        new EventHandler2(BoxingCache.valueOf(2), this);
        new EventHandler2(BoxingCache.valueOf(3), this);
        new EventHandler2(BoxingCache.valueOf(4), this);
        statusWidget = new EventHandler2(BoxingCache.valueOf(5), this);
        new EventHandler2(BoxingCache.valueOf(6), this);
        new EventHandler2(BoxingCache.valueOf(7), this);
        new EventHandler2(BoxingCache.valueOf(8), this);
        new EventHandler2(BoxingCache.valueOf(9), this);
        listWidget = new EventHandler2(BoxingCache.valueOf(10), this);
        titleWidget = new EventHandler2(BoxingCache.valueOf(11), this);
        subtitleWidget = new EventHandler2(BoxingCache.valueOf(12), this);
        cancelButtonWidget = new EventHandler2(BoxingCache.valueOf(13), this);
        doneButtonWidget = new EventHandler2(BoxingCache.valueOf(14), this);
        nextButtonWidget = new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        remainingSpaceWidget = new EventHandler2(BoxingCache.valueOf(1000), this);
        mainContentWidget = new EventHandler2(BoxingCache.valueOf(17), this);
        // sideMarginWidget takes key 19 and sideContentWidget key 18, so the table index, not the
        // field order, decides their sizes.
        sideMarginWidget = new EventHandler2(BoxingCache.valueOf(19), this);
        sideContentWidget = new EventHandler2(BoxingCache.valueOf(18), this);
        contentWidthWidget = new EventHandler2(BoxingCache.valueOf(1001), this);
        smallPaddingWidget = new EventHandler2(BoxingCache.valueOf(1002), this);
        inputHeightWidget = new EventHandler2(BoxingCache.valueOf(1003), this);
        clearWidthWidget = new EventHandler2(BoxingCache.valueOf(1004), this);
        spacerWidget = new EventHandler2(BoxingCache.valueOf(1005), this);
        inputRowWidget = new EventHandler2(BoxingCache.valueOf(1006), this);
        inputBarWidget = new EventHandler2(BoxingCache.valueOf(1007), this);
        new EventHandler2(BoxingCache.valueOf(1008), this);
        clearHeightWidget = new EventHandler2(BoxingCache.valueOf(1009), this);
        inputWidthWidget = new EventHandler2(BoxingCache.valueOf(1010), this);
        clearButtonWidget = new EventHandler2(BoxingCache.valueOf(1011), this);
        searchInputWidget = new EventHandler2(BoxingCache.valueOf(1012), this);
        rowHeightWidget = new EventHandler2(BoxingCache.valueOf(1014), this);
        searchListWidget = new EventHandler2(BoxingCache.valueOf(1013), this);
        messageWidget = new EventHandler2(BoxingCache.valueOf(1015), this);
        bottomWidget2 = new EventHandler2(BoxingCache.valueOf(1016), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 eventhandler2)
	{
		// The key must be an Integer; any other type makes the cast throw.
		int i = ((Integer) eventhandler2.key).intValue();
        int ai[];
        if(((DisplayCanvas)(GraphicsFactory.instance)).getScreenWidth() == 1)
            ai = SIZES_WHEN_MODE_ONE;
        else
            ai = SIZES_OTHERWISE;
		Integer integer;
		// A negative key skips the tables and, matching no case below, resolves to null.
		if(i >= 0 && i < ai.length)
		{
			int j = ai[i];
			// Example: entry 850 with a larger screen dimension of 800 gives 850 * 800 / 10000 =
			// 68. An entry of Integer.MIN_VALUE | 5000 with a smaller dimension of 480 masks to
			// 5000 and gives 240. Integer division truncates.
			if((j & 0x80000000) == Integer.MIN_VALUE)
				integer = BoxingCache.valueOf((j & 0x7fffffff) * minScreenDimension() / 10000);
			else
				integer = BoxingCache.valueOf(j * maxScreenDimension() / 10000);
		} else
		if(i == 1000)
			integer = BoxingCache.valueOf(heightWidget.getValue() - headerWidget.getValue() - statusWidget.getValue() - ModuleConfig.getStatusBarHeight());
		else
		if(i == 1001)
			integer = BoxingCache.valueOf(maxScreenDimension() * 990 / 10000);
		else
		switch(i)
		{
		// This is one percent of the larger display side, for example 1920 / 100 = 19.
		case 1002:
			integer = BoxingCache.valueOf(Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) / 100);
			break;

		case 1003:
			// 6.6 percent of the larger side; 1920 * 660 / 10000 = 126.72, truncated to 126. Keys
			// 1004 and 1009 use the same formula.
			integer = BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 660) / 10000);
			break;

		case 1004:
			integer = BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 660) / 10000);
			break;

		case 1005:
			// 17 percent of the larger side; 1920 gives 326.
			integer = BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 1700) / 10000);
			break;

		case 1006:
			// The display width is returned unscaled.
			integer = ModuleConfig.getDisplayWidth();
			break;

		case 1007:
			integer = BoxingCache.valueOf(Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) / 10);
			break;

		case 1008:
			// 79 percent of the display width when the screen width reports 1, otherwise 80
			// percent; 1080 gives 853 or 864.
			if(((DisplayCanvas)(GraphicsFactory.instance)).getScreenWidth() == 1)
				integer = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 7900 / 10000);
			else
				integer = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 8000 / 10000);
			break;

		case 1009:
			integer = BoxingCache.valueOf((Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 660) / 10000);
			break;

		case 1010:
			// 83.9 percent of the smaller dimension in one mode, 88.8 percent of the larger in the
			// other.
			if(((DisplayCanvas)(GraphicsFactory.instance)).getScreenWidth() == 1)
				integer = BoxingCache.valueOf((minScreenDimension() * 8390) / 10000);
			else
				integer = BoxingCache.valueOf((maxScreenDimension() * 8880) / 10000);
			break;

		case 1011:
			// The ascent of skin font 1003 times 2.8, truncated; an ascent of 20 gives 56.
			integer = BoxingCache.valueOf((int)((double)Skin.getInstance().getImage(1003).getAscent() * 2.8D));
			break;

		case 1012:
			// Percentages in hundred-thousandths of the display width; 1080 * 13125 / 100000 =
			// 141.75, so 141.
			integer = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 13125 / 100000);
			break;

		case 1013:
			integer = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 23125 / 100000);
			break;

		case 1014:
			integer = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 18125 / 100000);
			break;

		case 1015:
			integer = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 28125 / 100000);
			break;

		case 1016:
			// Fills the display height below the status bar and the input bar of key 1007.
			integer = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() - ModuleConfig.getStatusBarHeight() - inputBarWidget.getValue());
			break;

		default:
			integer = null;
			break;
		}
		return integer;
	}

}
