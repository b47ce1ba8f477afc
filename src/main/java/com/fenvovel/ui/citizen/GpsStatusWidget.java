/*
 * Shows one of several location icons and, while the label means unlocated, cycles through a
 * searching animation driven by the core scheduler. updateForLabel maps the label to a
 * focused/unfocused icon pair and starts or stops the timer; onTick advances the frames, and paint
 * picks one icon of the pair by focus. timerRunning is shared state: onHide unregisters without
 * clearing it, so onShow can reschedule. While frozen, setLabel only stores the label, and
 * unfreezing reapplies it.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.frogui.widget.ClickableWidget;

/**
 * A map-status widget that displays GPS or network location status icons,
 * with an animated "searching" state for unlocated mode.
 */
public final class GpsStatusWidget extends ClickableWidget {
    /**
     * Labels are compared with this case-insensitively; a null label given to the constructor or
     * setLabel is replaced by it, which starts the animation.
     */
    private static String unlocatedLabel = "UNLOCATED";

    /**
     * primaryIcon is drawn when focused, secondaryIcon otherwise.
     */
    private Image primaryIcon;
    private Image secondaryIcon;
    /**
     * The step onTick will show next; 1 restarts the cycle.
     */
    private int animFrame = 1;
    private String label = unlocatedLabel;
    private boolean timerRunning = false;
    private boolean frozen = false;

    public GpsStatusWidget(int parentPeerId, String initialLabel) {
        super(11119);
        if (initialLabel == null) {
            this.label = unlocatedLabel;
        } else {
            this.label = initialLabel;
        }
        updateForLabel(this.label);
    }

    private void updateForLabel(String lbl) {
        // The three matching labels get the current-location icons and the final else branch gets
        // the network icons; both reset the frame and mark the timer as stopped.
        if ("gps-179".equalsIgnoreCase(lbl) ||
            "mviewer".equalsIgnoreCase(lbl) ||
            "along_route".equalsIgnoreCase(lbl)) {
            primaryIcon = IconResources.mapCurrentLocationIconFocused.getImage();
            secondaryIcon = IconResources.mapCurrentLocationIconUnfocused.getImage();
            animFrame = 1;
            timerRunning = false;
        } else if (unlocatedLabel.equalsIgnoreCase(lbl)) {
            primaryIcon = IconResources.mapLocationAnnimationIconFocused.getImage();
            secondaryIcon = IconResources.mapLocationAnnimation1IconUnfocused.getImage();
            // Re-entering the unlocated state while already animating resets the icons but keeps
            // animFrame and the existing schedule, so the cycle is not restarted.
            if (!timerRunning) {
                animFrame = 1;
                TnuiCoreState.getInstance().schedule(this, 300);
                timerRunning = true;
            }
        } else {
            primaryIcon = IconResources.mapCurrentLocationNetworkIconFocused.getImage();
            secondaryIcon = IconResources.mapCurrentLocationNetworkIconUnfocused.getImage();
            animFrame = 1;
            timerRunning = false;
        }
        // A non-animating state unregisters from the scheduler so no further ticks arrive, then
        // repaints once with the static icons.
        if (!timerRunning) {
            TnuiCoreState.getInstance().unregister(this);
            repaint();
        }
    }

    @Override
    protected final void onShow() {
        if (timerRunning) {
            TnuiCoreState.getInstance().schedule(this, 300);
        }
    }

    public final void setLabel(String newLabel) {
        if (newLabel == null) {
            this.label = unlocatedLabel;
        } else {
            this.label = newLabel;
        }
        if (!frozen) {
            updateForLabel(label);
        }
    }

    /**
     * Freezing with animate true shows the fit icons and stops the timer, while freezing with
     * animate false changes only the flag. Unfreezing reapplies the stored label, which may have
     * changed while frozen.
     */
    public final void setFrozen(boolean isFrozen, boolean animate) {
        frozen = isFrozen;
        if (frozen) {
            if (animate) {
                primaryIcon = IconResources.mapFitIconFocused.getImage();
                secondaryIcon = IconResources.mapFitIconUnfocused.getImage();
                timerRunning = false;
                TnuiCoreState.getInstance().unregister(this);
                animFrame = 1;
                repaint();
            }
        } else {
            updateForLabel(label);
        }
    }

    @Override
    protected final void updateRegistration() {
    }

    @Override
    protected final void paint(Graphics g) {
        Image icon;
        if (isFocused()) {
            icon = primaryIcon;
        } else {
            icon = secondaryIcon;
        }
        if (icon != null) {
            g.drawImage2(icon, getPeerWidth() / 2, getPeerHeight() / 2, 3);
        }
    }

    // Steps the "searching" animation through its frames on each timer tick.
    @Override
    protected final void onTick() {
        // Frames 1, 2 and 3 show unfocused images 1, 2 and 3; the default branch, reached at 4,
        // shows image 1 again and jumps to 2, so the cycle runs 1, 2, 3, 1, 2, 3 while the focused
        // image stays the same.
        switch (animFrame) {
        case 1:
            primaryIcon = IconResources.mapLocationAnnimationIconFocused.getImage();
            secondaryIcon = IconResources.mapLocationAnnimation1IconUnfocused.getImage();
            animFrame++;
            break;
        case 2:
            primaryIcon = IconResources.mapLocationAnnimationIconFocused.getImage();
            secondaryIcon = IconResources.mapLocationAnnimation2IconUnfocused.getImage();
            animFrame++;
            break;
        case 3:
            primaryIcon = IconResources.mapLocationAnnimationIconFocused.getImage();
            secondaryIcon = IconResources.mapLocationAnnimation3IconUnfocused.getImage();
            animFrame++;
            break;
        default:
            primaryIcon = IconResources.mapLocationAnnimationIconFocused.getImage();
            secondaryIcon = IconResources.mapLocationAnnimation1IconUnfocused.getImage();
            animFrame = 2;
            break;
        }
        repaint();
    }

    @Override
    protected final void onDismiss() {
        animFrame = 1;
    }

    @Override
    protected final void onHide() {
        if (timerRunning) {
            TnuiCoreState.getInstance().unregister(this);
        }
    }
}
