/*
 * Draws the menu bar background image, using its whole source rectangle, scaled to the container's
 * current peer width and height on every draw, so the result follows the container's size. The
 * MenuScreen argument is not kept.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;

/**
 * Stretches the menu bar background over the whole container.
 */
final class BackgroundPainter extends DrawState {

    private Container content;

    BackgroundPainter(MenuScreen menu, Container content) {
        super();
        this.content = content;
    }

    @Override
    public final void drawTo(Graphics parent2) {
        Image image = IconResources.menuBarBackground.getImage();
        parent2.drawImageRegion(image, new Rect2(0, 0, image.getWidth(), image.getHeight()), new Rect2(0, 0, content.getPeerWidth(), content
            .getPeerHeight()));
    }

}
