/*
 * Base for skins. It holds the current Skin in a static field that stays null until setInstance is
 * called, leaves color and image lookups to subclass switches, and turns base sizes into screen
 * sizes through one scale factor. getCachedImage creates each font once per style and scaled size
 * and keeps it in a table owned by the instance.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;
import java.util.Hashtable;

public abstract class Skin {
    private float cachedScale = 0.0F;
    private float secondaryScale = 0.0F;
    private static Skin instance;
    private Hashtable imageCache;

    protected Skin() {
    }

    public static Skin getInstance() {
        return instance;
    }

    public static void setInstance(Skin aSkin) {
        instance = aSkin;
    }

    private float computeScale() {
        int minDim = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        // The first call fixes cachedScale to the shorter side divided by 320. The cap is
        // recomputed on every call and equals min/640 + max/960, so it wins only when the longer
        // side is under 1.5 times the shorter: on a 600x800 screen, 1.875 is capped to about 1.77.
        if (cachedScale == 0.0F) cachedScale = (minDim * 1.0F) / 320;
        float scaleFactor = cachedScale;
        float edge = (Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 480
                + Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 320) / 307200.0F;
        return scaleFactor > edge ? edge : scaleFactor;
    }

    /**
     * A size given in pixels of the 320 px base screen, scaled to this screen.
     */
    public final int getDimension(int baseSize) {
        return Math.round(baseSize * computeScale());
    }

    public abstract int getColor(int colorId);

    public abstract FontMetrics getImage(int imageKey);

    protected final FontMetrics getCachedImage(int fontType, int style, int size) {
        if (imageCache == null) imageCache = new Hashtable();
        float density = ((DisplayCanvas) GraphicsFactory.instance).getDensity();
        float base = density <= 0.0F ? 1.0F : density;
        float scale = computeScale();
        int finalSize = (int) ((size * scale) / 1.5);
        float threshold = base * 2;
        // Above twice the density, the size shrinks by a tenth for each unit the scale exceeds the
        // density: density 1, scale 3 and size 21 give (int)(0.8 * 42) = 33.
        if (scale > threshold) finalSize = (int) ((1.0F - (scale - base) / 10) * finalSize);
        // Key packs the style and the scaled size
        Integer cacheKey = BoxingCache.valueOf(0x20000 | ((style & 0xFF) << 8) | (finalSize & 0xFF));
        FontMetrics font = imageCache != null ? (FontMetrics) imageCache.get(cacheKey) : null;
        if (font == null) {
            font = ((DisplayCanvas) GraphicsFactory.instance).createFont(2, style, finalSize);
            imageCache.put(cacheKey, font);
        }
        return font;
    }
}
