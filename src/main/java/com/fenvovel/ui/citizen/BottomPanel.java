/*
 * Toolbar panel that stacks a rotating header, a marker sprite and a text label, all in one shared
 * font and color. setMode chooses which child has peer focus, resets the rotating icon to its
 * expanded angle on the UI thread and sums the heights of the showing children. That sum is
 * published as theme entry -10000001, beside the width entry -10000000 set in the constructor.
 * rotateUp and rotateDown post collapse or expand animations for the header to the UI thread.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

public final class BottomPanel extends ToolbarWidget {
    private static final Image checkedIcon = IconResources.grayArrowTowardsBottom.getImage();
    private static final Image normalIcon = IconResources.dropDownToSearchFromNet.getImage();
    static final Image headerIcon = IconResources.appLogo.getImage();
    private static final FontMetrics textFont = Skin.getInstance().getImage(69);
    private static int textColor = Skin.getInstance().getDimension(8);
    private MarkerSprite primaryItem;
    private RotatingIcon rotatingItem;
    private LabelWidget textItem;
    private int mode = 1;

    public static int getCellWidth() {
        // Two and a half times the font ascent, truncated, so an ascent of 10 gives 25.
        return (int)((double)textFont.getAscent() * 2.5);
    }

    public static int getTotalHeight() {
        // Ten ascents plus the padding, so an ascent of 10 and a 6-pixel icon give 100 + 12 = 112.
        return textFont.getAscent() * 10 + getPadding();
    }

    public static int getPadding() {
        // Twice the height of the normal icon.
        return normalIcon.getHeight() << 1;
    }

    public BottomPanel(int id, int width, int primaryHeight, int rotatingHeight, int textHeight) {
    	super(0, true);
        this.primaryItem = new MarkerSprite(0, width, primaryHeight, normalIcon, "", textFont, textColor);
        this.rotatingItem = new RotatingIcon(0, width, rotatingHeight, checkedIcon, "", textFont, textColor);
        this.textItem = new LabelWidget(0, width, textHeight, "", textFont, textColor);
        // Children are added in the order rotating icon, marker sprite, label, which is also the
        // order in which applyMode sums their heights.
        this.addChild(this.rotatingItem);
        this.addChild(this.primaryItem);
        this.addChild(this.textItem);
        // The width is published under theme key -10000000 and served by LeftValueSupplier, with 0
        // as the handler's first value.
        this.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new LeftValueSupplier(this, width)));
        this.mode = 1;
        this.applyMode(this.mode);
    }

    /**
     * Mode 0 clears focus on every child, 1 focuses the marker sprite, 2 the rotating icon and 3
     * the label; any other value leaves focus unchanged but still runs the steps after the switch.
     */
    private void applyMode(int aMode) {
        switch (aMode) {
            case 0: {
                this.textItem.setPeerFocus(false);
                this.primaryItem.setPeerFocus(false);
                this.rotatingItem.setPeerFocus(false);
                break;
            }
            case 1: {
                this.rotatingItem.setPeerFocus(false);
                this.textItem.setPeerFocus(false);
                this.primaryItem.setPeerFocus(true);
                break;
            }
            case 2: {
                this.primaryItem.setPeerFocus(false);
                this.textItem.setPeerFocus(false);
                this.rotatingItem.setPeerFocus(true);
                break;
            }
            case 3: {
                this.primaryItem.setPeerFocus(false);
                this.rotatingItem.setPeerFocus(false);
                this.textItem.setPeerFocus(true);
            }
        }
        // Every mode change stops any scheduling of the marker sprite.
        TnuiCoreState.getInstance().unregister(this.primaryItem);
        // Posts a reset to the expanded state at angle 0 on the UI thread, whatever the mode.
        RotatingIcon.runOnUiThread(new SetAngleTask(this.rotatingItem, true));
        int itemHeights = 0;
        for (int i = 0; i < this.getChildCount(); ++i) {
            Widget child = this.getChild(i);
            // Hidden children add nothing to the total.
            if (!child.isShowing()) continue;
            int h = child.getPeerHeight();
            // Falls back to the height style when the peer has no positive height yet.
            itemHeights += h > 0 ? h : child.getHeightStyle();
        }
        // Each mode change publishes the summed height again under theme key -10000001.
        this.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new RightValueSupplier(this, itemHeights)));
    }

    public void rotateUp() {
        RotatingIcon.runOnUiThread(new StartCollapseTask(this.rotatingItem));
    }

    public void rotateDown() {
        RotatingIcon.runOnUiThread(new StartExpandTask(this.rotatingItem));
    }

    public boolean isExpanded() {
        return this.rotatingItem.expanded;
    }

    public int getExtraHeight() {
        // The rotating icon's height style minus the marker sprite's; negative when the sprite is
        // taller.
        return this.rotatingItem.getHeightStyle() - this.primaryItem.getHeightStyle();
    }

    public void setTitle(String title) {
        // Only stores the text; RotatingIcon.paint reads it on its next repaint.
        this.rotatingItem.label = title;
    }

    public void setNote(String note) {
        this.textItem.note = note;
        // Updates both the stored note and the text the label shows.
        this.textItem.noteLabel.setText2(note);
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int aMode) {
        // The mode is stored before it is applied, so getMode reports it even while applyMode
        // runs.
        this.mode = aMode;
        this.applyMode(aMode);
    }

}
