/*
 * Draws a microphone image with up to three pairs of sound-wave images beside it, as a live
 * input-level meter. Levels arrive through setLevel, the LevelListener callback. setLevel folds
 * them into four bands and a visibility flag and repaints only when either changes. paint then
 * draws the microphone plus one wave pair for each band above 0. onScrollChanged measures the
 * widget once, sized for the widest case of all three pairs; images are fetched from IconResources
 * on every call, and both measuring and drawing stop quietly if any image is missing.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.dsr.LevelListener;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;

/**
 * DSR level meter
 * 
 */
public final class DsrLevelMeter 
extends Widget
implements LevelListener {
    // Identifiers of bitmaps
    private static final int FRAME_ICON = 5;
    private static final int TITLE_ICON = 6;
    private static final int QUIET_ICON = 1;
    private static final int LOW_ICON = 2;
    private static final int MID_ICON = 3;
    private static final int HIGH_ICON = 4;

    /**
     * Band from 0 to 3 chosen by setLevel; paint draws as many wave pairs as this value.
     */
    private int level = 0;
    /**
     * False after a negative level and true after any other; setLevel compares it with the new
     * state to decide whether to repaint.
     */
    private boolean visible = false;
    
    /**
     * Constructor
     */
    public DsrLevelMeter(int id) {
        super(0);
    }

    /**
     * Load icon
     *
     * @param id Identifier of bitmap
     * @return Image found
     */
    private static Image loadIcon(int id) {
        Image icon;

        // Pairs the six identifiers with left/right wave images: QUIET_ICON and LOW_ICON give the
        // low pair, MID_ICON and HIGH_ICON the normal pair, FRAME_ICON and TITLE_ICON the loud
        // pair; any other id yields null.
        switch (id) {
        case QUIET_ICON:
            icon = IconResources.hugeMicWaveIconLowUnfocusedLeft.getImage();
            break;

        case LOW_ICON:
            icon = IconResources.hugeMicWaveIconLowUnfocusedRight.getImage();
            break;

        case MID_ICON:
            icon = IconResources.hugeMicWaveIconNormalUnfocusedLeft.getImage();
            break;

        case HIGH_ICON:
            icon = IconResources.hugeMicWaveIconNormalUnfocusedRight.getImage();
            break;

        case FRAME_ICON:
            icon = IconResources.hugeMicWaveIconLoudUnfocusedLeft.getImage();
            break;

        case TITLE_ICON:
            icon = IconResources.hugeMicWaveIconLoudUnfocusedRight.getImage();
            break;

        default:
            icon = null;
            break;

        }

        return icon;
    }

    /**
     * Microphone image for the current screen orientation
     *
     * @return Image found
     */
    private static Image microphoneImage() {
        // A screen-width value of exactly 1 picks hugeMicIconUnfocused and any other value the
        // landscape image; DsrScreen treats the same value of 1 as its stacked layout.
        return ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ?
                        IconResources.hugeMicIconUnfocused.getImage(): IconResources.hugeMicIconLandscapeUnfocused.getImage();
    }

    @Override
    public final void setLevel(int level) {
        // Bands: a negative level hides the meter at band 0; 0 to 19 is band 0, 20 to 39 band 1,
        // 40 to 59 band 2, 60 and up band 3. For example 45 gives band 2, so paint draws the inner
        // and middle pairs.
        boolean newState = true;
        int newLevel = 0;

        if (level < 0) {
            newState = false;
            newLevel = 0;
        } else if (level < 20) {
            newLevel = 0;
        } else if (level < 40) {
            newLevel = 1;
        } else if (level < 60) {
            newLevel = 2;
        } else {
            newLevel = 3;
        }

        // Repaint only when the band or visibility actually changes, so a stream of levels staying
        // inside one band causes no redraws.
        if ((newState != visible) || (newLevel != this.level)) {
            this.level = newLevel;
            this.visible = newState;
            repaint();
        }
    }
    
    @Override
    public final void onScrollChanged(int scrollX, int scrollY) {
        // Measures only once: it returns early when any image is missing or when both style sizes
        // are already positive, so later calls keep the first size.
        if (microphoneImage() == null 
                        || loadIcon(FRAME_ICON) == null || loadIcon(TITLE_ICON) == null 
                        || loadIcon(QUIET_ICON) == null || loadIcon(LOW_ICON) == null
                        || loadIcon(MID_ICON) == null || loadIcon(HIGH_ICON) == null 
                        || heightStyle > 0 && widthStyle > 0) {
            return;
        }

        // Height is the taller of the microphone and the FRAME_ICON wave image.
        heightStyle = microphoneImage().getHeight();
        widthStyle = microphoneImage().getWidth();
        final int frame = loadIcon(FRAME_ICON).getHeight();

        if (frame > heightStyle) {
            heightStyle = frame;
        }

        // Width leaves room for the widest drawing, band 3: the microphone plus two each of the
        // low, normal and loud wave widths. For example, a 40-pixel microphone with 10-pixel waves
        // gives 40 + 20 + 20 + 20 = 100.
        widthStyle = microphoneImage().getWidth() + loadIcon(QUIET_ICON).getWidth() * 2 
                        + loadIcon(MID_ICON).getWidth() * 2 + loadIcon(FRAME_ICON).getWidth() * 2;
    }
    
    @Override
    protected final void paint(Graphics g) {
        // Unlike the one in onScrollChanged, this check repeats on every paint, so a missing image
        // leaves the widget blank instead of reaching the offset sums below.
        if (microphoneImage() == null  
                        || loadIcon(FRAME_ICON) == null || loadIcon(TITLE_ICON) == null 
                        || loadIcon(QUIET_ICON) == null || loadIcon(LOW_ICON) == null 
                        || loadIcon(MID_ICON) == null || loadIcon(HIGH_ICON) == null) {
            return;
        }

        final int width = getPeerWidth();
        final int height = getPeerHeight();
        // Positions are computed as image centres: the microphone sits at the widget's middle, and
        // each wave sits half its own width beyond its inner neighbour.
        final int x0 = width / 2;
        final int y0 = height / 2;

        g.drawImage2(microphoneImage(), x0, y0, 3);

        // y1 lifts the waves so their top edge matches the microphone's. With the microphone
        // centred at 100, 60 high, and waves 20 high: y1 = 100 - (30 - 10) = 80, so both tops are
        // at 70.
        final int y1 = y0 - (microphoneImage().getHeight() / 2 - loadIcon(TITLE_ICON).getHeight() / 2);

        // Band 0 draws only the microphone; each higher band adds the next pair outward. Left
        // waves are offset by the widths of the left images inside them, right waves by the widths
        // of the right images.
        switch (level) {
        case 1:
            g.drawImage2(loadIcon(QUIET_ICON), x0 - microphoneImage().getWidth() / 2 - loadIcon(QUIET_ICON).getWidth() / 2, 
                            y1, 3);
            g.drawImage2(loadIcon(LOW_ICON), x0 + microphoneImage().getWidth() / 2 + loadIcon(LOW_ICON).getWidth() / 2, 
                            y1, 3);
            break;
        case 2:
            g.drawImage2(loadIcon(QUIET_ICON), x0 - microphoneImage().getWidth() / 2 - loadIcon(QUIET_ICON).getWidth() / 2, 
                            y1, 3);
            g.drawImage2(loadIcon(LOW_ICON), x0 + microphoneImage().getWidth() / 2 + loadIcon(LOW_ICON).getWidth() / 2, 
                            y1, 3);
            g.drawImage2(loadIcon(MID_ICON), x0 - microphoneImage().getWidth() / 2 - loadIcon(QUIET_ICON).getWidth() 
                            - loadIcon(MID_ICON).getWidth() / 2, y1, 3);
            g.drawImage2(loadIcon(HIGH_ICON), x0 + microphoneImage().getWidth() / 2 + loadIcon(LOW_ICON).getWidth() 
                            + loadIcon(HIGH_ICON).getWidth() / 2, y1, 3);
            break;
        case 3:
            g.drawImage2(loadIcon(QUIET_ICON), x0 - microphoneImage().getWidth() / 2 - loadIcon(QUIET_ICON).getWidth() / 2, 
                            y1, 3);
            g.drawImage2(loadIcon(LOW_ICON), x0 + microphoneImage().getWidth() / 2 + loadIcon(LOW_ICON).getWidth() / 2, 
                            y1, 3);
            g.drawImage2(loadIcon(MID_ICON), x0 - microphoneImage().getWidth() / 2 - loadIcon(QUIET_ICON).getWidth() 
                            - loadIcon(MID_ICON).getWidth() / 2, y1, 3);
            g.drawImage2(loadIcon(HIGH_ICON), x0 + microphoneImage().getWidth() / 2 + loadIcon(LOW_ICON).getWidth() 
                            + loadIcon(HIGH_ICON).getWidth() / 2, y1, 3);
            g.drawImage2(loadIcon(FRAME_ICON), x0 - microphoneImage().getWidth() / 2 - loadIcon(QUIET_ICON).getWidth() 
                            - loadIcon(MID_ICON).getWidth() - loadIcon(FRAME_ICON).getWidth() / 2, y1, 3);
            g.drawImage2(loadIcon(TITLE_ICON), x0 + microphoneImage().getWidth() / 2 + loadIcon(LOW_ICON).getWidth() 
                            + loadIcon(HIGH_ICON).getWidth() + loadIcon(TITLE_ICON).getWidth() / 2, y1, 3);
            break;
        }
    }
}
