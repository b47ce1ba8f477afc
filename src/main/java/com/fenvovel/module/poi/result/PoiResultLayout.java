/*
 * Computes the screen-relative sizes for the POI result screen. The constructor creates one
 * EventHandler2 per integer key, each bound to this layout, and keeps some of them in fields for
 * the screen's widgets. resolveLayoutValue reads a handler's key back and returns that key's size.
 * Most sizes are integer fractions of the display width, the height, or the larger or smaller
 * side, and many cases choose between two fractions depending on whether getScreenWidth() on the
 * graphics instance returns 1. A few cases derive from other handlers' values, and keys with no
 * case yield null.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;

final class PoiResultLayout extends ScreenLayout {
    /**
     * Each field holds the handler for one key set in the constructor; for example, bottomBar is
     * key 27 and titleBarHeight key 28, and both come to 6.6% of the larger display side.
     */
    public EventHandler2 slot13;
    public EventHandler2 slot11;
    /**
     * Field initializers run before the constructor body, so the handlers for keys 0, 1, 3 and 4
     * already exist when the constructor starts.
     */
    public EventHandler2 searchBarHeight = new EventHandler2(valueOf(0), this);
    public EventHandler2 slot1 = new EventHandler2(valueOf(1), this);
    public EventHandler2 narrowRowWidth = new EventHandler2(valueOf(3), this);
    public EventHandler2 slot4 = new EventHandler2(valueOf(4), this);
    public EventHandler2 bottomBar;
    public EventHandler2 slot26;
    public EventHandler2 titleBarHeight;
    private EventHandler2 slot8;
    public EventHandler2 slot12;
    private EventHandler2 slot30;
    public EventHandler2 slot31;
    public EventHandler2 mapImageHeight;
    public EventHandler2 categoryRowWidth;
    public EventHandler2 statusPanelHeight;
    public EventHandler2 narrowFieldWidth;
    public EventHandler2 mapPanelHeight;

    public EventHandler2 categoryFieldWidth;
    public EventHandler2 slot41;
    public EventHandler2 slot44;
    public EventHandler2 mapImageWidth;
    public EventHandler2 slot46;
    public EventHandler2 clearIconHeight;
    public EventHandler2 categoryFieldHeight;
    public EventHandler2 sortDialogStyle;
    public EventHandler2 categoryClearWidth;
    public EventHandler2 categoryClearHeight;
    public EventHandler2 slot54;
    public EventHandler2 sortOptionWidth;
    public EventHandler2 categorySpacerWidth;

    /**
     * Each handler gets this layout and an Integer key that resolveLayoutValue switches on. Keys 5
     * and 10 get no handler and have no case. Cases 16, 17 and 32 read slot8, narrowRowWidth and slot30, so
     * those fields must be assigned here.
     */
    PoiResultLayout() {
        new EventHandler2(valueOf(2), this);
        new EventHandler2(valueOf(6), this);
        new EventHandler2(valueOf(7), this);
        this.slot8 = new EventHandler2(valueOf(8), this);
        new EventHandler2(valueOf(9), this);
        this.slot11 = new EventHandler2(valueOf(11), this);
        this.slot12 = new EventHandler2(valueOf(12), this);
        this.slot13 = new EventHandler2(valueOf(13), this);
        new EventHandler2(valueOf(14), this);
        new EventHandler2(valueOf(15), this);
        new EventHandler2(valueOf(16), this);
        new EventHandler2(valueOf(17), this);
        new EventHandler2(valueOf(18), this);
        new EventHandler2(valueOf(19), this);
        new EventHandler2(valueOf(20), this);
        new EventHandler2(valueOf(21), this);
        new EventHandler2(valueOf(22), this);
        new EventHandler2(valueOf(23), this);
        new EventHandler2(valueOf(24), this);
        this.slot26 = new EventHandler2(valueOf(26), this);
        this.bottomBar = new EventHandler2(valueOf(27), this);
        this.titleBarHeight = new EventHandler2(valueOf(28), this);
        new EventHandler2(valueOf(29), this);
        this.slot30 = new EventHandler2(valueOf(30), this);
        this.slot31 = new EventHandler2(valueOf(31), this);
        new EventHandler2(valueOf(32), this);
        new EventHandler2(valueOf(33), this);
        this.mapImageHeight = new EventHandler2(valueOf(34), this);
        this.categoryRowWidth = new EventHandler2(valueOf(35), this);
        this.statusPanelHeight = new EventHandler2(valueOf(36), this);
        this.narrowFieldWidth = new EventHandler2(valueOf(37), this);
        this.mapPanelHeight = new EventHandler2(valueOf(38), this);
        new EventHandler2(valueOf(25), this);
        new EventHandler2(valueOf(valueOf(39).intValue()), this);
        this.categoryFieldWidth = new EventHandler2(valueOf(valueOf(40).intValue()), this);
        this.slot41 = new EventHandler2(valueOf(valueOf(41).intValue()), this);
        new EventHandler2(valueOf(valueOf(42).intValue()), this);
        new EventHandler2(valueOf(valueOf(43).intValue()), this);
        this.slot44 = new EventHandler2(valueOf(valueOf(44).intValue()), this);
        this.mapImageWidth = new EventHandler2(45, this);
        this.slot46 = new EventHandler2(valueOf(46), this);
        this.clearIconHeight = new EventHandler2(valueOf(47), this);
        this.categoryFieldHeight = new EventHandler2(valueOf(48), this);
        new EventHandler2(valueOf(49), this);
        this.sortDialogStyle = new EventHandler2(valueOf(50), this);
        this.categoryClearWidth = new EventHandler2(valueOf(51), this);
        this.sortOptionWidth = new EventHandler2(valueOf(52), this);
        this.categoryClearHeight = new EventHandler2(valueOf(53), this);
        this.slot54 = new EventHandler2(valueOf(54), this);
        this.categorySpacerWidth = new EventHandler2(valueOf(55), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 widget) {
        // The key is the Integer given to this handler's constructor; a key that is not an Integer
        // makes this cast throw.
        final int key = ((Integer) widget.key).intValue();
        // dimB holds the display width and dimA the height, both read once on entry, while some
        // cases call ModuleConfig again instead. The examples below assume a display 480 wide and
        // 800 tall.
        final int dimB = ModuleConfig.getDisplayWidth();
        final int dimA = ModuleConfig.getDisplayHeight();
        // This value is read once per call, along with both display sides. The cast fails if
        // GraphicsFactory.instance is not a DisplayCanvas.
        final int screenWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
        switch (key) {
        // A tenth of the larger side: 800 gives 80. Using the larger side gives the same value
        // when width and height are swapped.
        case 0:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    / 10);
        // Ratios are written in parts per 10000 and multiplied before dividing so the fraction
        // survives integer division: width 480 gives 470 (98%) when getScreenWidth() returns 1,
        // else 460 (96%).
        case 1:
            return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                valueOf(ModuleConfig.getDisplayWidth()
                    * 9800
                    / 10000) :
                valueOf(ModuleConfig.getDisplayWidth()
                    * 9600
                    / 10000);
        // (dimB << 1) / 10 is 20% of the width: 480 gives 96; the other branch takes 33% and gives
        // 158.
        case 2:
            return screenWidth == 1 ?
                valueOf((dimB << 1)
                    / 10) :
                valueOf(dimB
                    * 33
                    / 100);
        // 78.8% or 83% of the width: 480 gives 378 or 398.
        case 3:
            return screenWidth == 1 ?
                valueOf(dimB
                    * 7880
                    / 10000) :
                valueOf(dimB
                    * 8300
                    / 10000);
        // 6.6% of the larger side, truncated: 800 gives 52. Keys 27, 28, 47, 48 and 53 use the
        // same formula.
        case 4:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 660
                    / 10000);
        // 1.5% or 1.3% of the width: 480 gives 7 or 6.
        case 6:
            return screenWidth == 1 ?
                valueOf(dimB
                    * 15
                    / 1000) :
                valueOf(dimB
                    * 13
                    / 1000);
        // Height-based: 800 gives 36 (4.6%) or 61 (7.67%).
        case 7:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 460
                    / 10000) :
                valueOf(dimA
                    * 767
                    / 10000);
        // The value read through slot8, which cases 16 and 17 split. Width 480 gives 183 when
        // getScreenWidth() returns 1, else 126.
        case 8:
            return screenWidth == 1 ?
                valueOf(dimB
                    * 3825
                    / 10000) :
                valueOf(dimB
                    * 2625
                    / 10000);
        // 47.95% or 60.95% of the width: 480 gives 230 or 292.
        case 9:
            return screenWidth == 1 ?
                valueOf(dimB
                    * 4795
                    / 10000) :
                valueOf(dimB
                    * 6095
                    / 10000);
        // 6% or 10% of the height: 800 gives 48 or 80. Key 12 uses the same formula.
        case 11:
            return screenWidth == 1 ?
                valueOf(ModuleConfig.getDisplayHeight()
                    * 600
                    / 10000) :
                valueOf(ModuleConfig.getDisplayHeight()
                    * 1000
                    / 10000);
        case 12:
            return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                valueOf(ModuleConfig.getDisplayHeight()
                    * 600
                    / 10000) :
                valueOf(ModuleConfig.getDisplayHeight()
                    * 1000
                    / 10000);
        // 7.8% or 13% of the height: 800 gives 62 or 104.
        case 13:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 78
                    / 1000) :
                valueOf(dimA
                    * 130
                    / 1000);
        // 8% or 9.5% of the height: 800 gives 64 or 76.
        case 14:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 80
                    / 1000) :
                valueOf(dimA
                    * 95
                    / 1000);
        // 8.3% or 9.8% of the height: 800 gives 66 or 78.
        case 15:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 83
                    / 1000) :
                valueOf(dimA
                    * 98
                    / 1000);
        // 80% or 85% of key 8's value, taken through slot8.getValue(). With slot8 at 183 this
        // gives 146. Key 17 takes the other 20% or 15%, but each share is truncated on its own, so
        // 146 + 36 comes to 182, one less than 183.
        case 16:
            return screenWidth == 1 ?
                valueOf(slot8.getValue()
                    * 80
                    / 100) :
                valueOf(slot8.getValue()
                    * 85
                    / 100);
        case 17:
            return screenWidth == 1 ?
                valueOf(slot8.getValue()
                    * 20
                    / 100) :
                valueOf(slot8.getValue()
                    * 15
                    / 100);
        // A constant 3, whatever the display size.
        case 18:
            return valueOf(3);
        // 6% or 8% of the height: 800 gives 48 or 64.
        case 19:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 60
                    / 1000) :
                valueOf(dimA
                    * 80
                    / 1000);
        // 15% of the larger side: 800 gives 120.
        case 20:
            return valueOf(Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                * 15
                / 100);
        // Two thirds of the smaller side: 480 << 1 is 960, and 960 / 3 gives 320.
        case 21:
            return valueOf((Math.min(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) << 1)
                / 3);
        case 22:
            // A third of the width: 480 gives 160.
            return valueOf(ModuleConfig.getDisplayWidth() / 3);
        // 40% or 25% of the width: 480 gives 192 or 120.
        case 23:
            return screenWidth == 1 ?
                valueOf(dimB
                    * 40
                    / 100) :
                valueOf(dimB
                    * 25
                    / 100);
        // dimA << 3 is eight times the height, so this branch is 8%: 800 gives 64. The other
        // branch takes 12% and gives 96.
        case 24:
            return screenWidth == 1 ?
                valueOf((dimA << 3)
                    / 100) :
                valueOf(dimA
                    * 12
                    / 100);
        // 23% or 21% of the larger side: 800 gives 184 or 168.
        case 25: {
            final int max = Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth());
            return screenWidth == 1 ?
                valueOf(max
                    * 2300
                    / 10000) :
                valueOf(max
                    * 2100
                    / 10000);
        }
        // 1% of the larger side: 800 gives 8. Keys 31, 39 and 46 use the same formula.
        case 26:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    / 100);
        case 27:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 660
                    / 10000);
        case 28:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 660
                    / 10000);
        // 18% of the larger side: 800 gives 144.
        case 29:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 1800
                    / 10000);
        // 1% plus 6.6% of the larger side, each truncated on its own: 800 gives 8 + 52 = 60.
        case 30: {
            final int max = Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth());
            final int scaled = max * 660 / 10000;
            return valueOf(max / 100 + scaled);
        }
        case 31:
            return valueOf(Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                / 100);
        // + binds tighter than >>, so this is the average of narrowRowWidth and slot30, rounded down. 370
        // and 60 give 215.
        case 32:
            return valueOf(narrowRowWidth.getValue()
                + slot30.getValue() >> 1);
        // The full display width as read on entry: 480.
        case 33:
            return valueOf(dimB);
        // 13% or 15% of the height: 800 gives 104 or 120.
        case 34:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 13
                    / 100) :
                valueOf(dimA
                    * 15
                    / 100);
        // The two branches scale different sides: 96% of the width (480 gives 460) when
        // getScreenWidth() returns 1, else 96% of the height (800 gives 768).
        case 35:
            return screenWidth == 1 ?
                valueOf(dimB
                    * 96
                    / 100) :
                valueOf(dimA
                    * 96
                    / 100);
        // 10% or 12% of the height: 800 gives 80 or 96.
        case 36:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 10
                    / 100) :
                valueOf(dimA
                    * 12
                    / 100);
        // Half or a third of the width: 480 gives 240 or 158.
        case 37:
            return screenWidth == 1 ?
                valueOf(ModuleConfig.getDisplayWidth()
                    * 50
                    / 100) :
                valueOf(ModuleConfig.getDisplayWidth()
                    * 33
                    / 100);
        // 15% or 20% of the height: 800 gives 120 or 160.
        case 38:
            return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                valueOf(ModuleConfig.getDisplayHeight()
                    * 15
                    / 100) :
                valueOf(ModuleConfig.getDisplayHeight()
                    * 20
                    / 100);
        case 39:
            return valueOf(Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                / 100);
        // One branch scales minScreenDimension() and the other maxScreenDimension(), both
        // inherited from the superclass, by 84.58% or 87.22% respectively.
        case 40:
            return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                valueOf(minScreenDimension()
                    * 8458
                    / 10000) :
                valueOf(maxScreenDimension()
                    * 8722
                    / 10000);
        // The full width, read from ModuleConfig again rather than from dimB.
        case 41:
            return valueOf(ModuleConfig.getDisplayWidth());
        // 5.7% or 10% of the height: 800 gives 45 or 80.
        case 42:
            return screenWidth == 1 ?
                valueOf(dimA
                    * 57
                    / 1000) :
                valueOf(dimA
                    * 100
                    / 1000);
        // Zero when getScreenWidth() returns 1, otherwise 3% of the width: 480 gives 14.
        case 43:
            return screenWidth == 1 ?
                valueOf(0) :
                valueOf(dimB
                    * 30
                    / 1000);
        // 8.5% or 12.7% of the height: 800 gives 68 or 101.
        case 44:
            return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                valueOf(ModuleConfig.getDisplayHeight()
                    * 850
                    / 10000) :
                valueOf(ModuleConfig.getDisplayHeight()
                    * 1270
                    / 10000);
        // 9.9% of the height, with no branch: 800 gives 79.
        case 45:
            return valueOf(dimA * 990 / 10000);
        case 46:
            return valueOf(Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                / 100);
        case 47:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 660
                    / 10000);
        case 48:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 660
                    / 10000);
        // 17% of the larger side: 800 gives 136.
        case 49:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 1700
                    / 10000);
        case 50:
            return ModuleConfig.getDisplayWidth();
        // A tenth of the larger side, the same value as key 0: 800 gives 80.
        case 51:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    / 10);
        // 79% or 80% of the width: 480 gives 379 or 384.
        case 52:
            return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                valueOf(ModuleConfig.getDisplayWidth()
                    * 7900
                    / 10000) :
                valueOf(ModuleConfig.getDisplayWidth()
                    * 8000
                    / 10000);
        case 53:
            return valueOf(
                Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())
                    * 660
                    / 10000);
        // The same min/max split as key 40, with factors of 83.9% and 88.8%.
        case 54:
            return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                valueOf(minScreenDimension()
                    * 8390
                    / 10000) :
                valueOf(maxScreenDimension()
                    * 8880
                    / 10000);
        // 2.8 times the size of skin image 1003, truncated by the int cast: a size of 20 gives 56.
        // This value depends on the skin, not on the display.
        case 55:
            return valueOf((int) (Skin.getInstance().getImage(1003).getSize() * 2.8));
        // Keys 5 and 10, and any key outside 0 to 55, resolve to null.
        default:
            return null;
        }
    }
}
