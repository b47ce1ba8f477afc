/*
 * Draw state that paints the search panel background image stretched over the whole area of the
 * given container.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;

final class BackgroundPainter extends DrawState {
    private Container container;

    BackgroundPainter(SearchPanelScreen panel, Container container) {
        this.container = container;
    }

    @Override
    public final void drawTo(Graphics graphics) {
        Image image = IconResources.searchPanelBackground.getImage();
        // The source rectangle is the full image and the destination is the container's peer size,
        // so the image is scaled rather than tiled, e.g. 100x50 onto 320x240.
        graphics.drawImageRegion(image, new Rect2(0, 0, image.getWidth(), image.getHeight()), new Rect2(0, 0, this.container.getPeerWidth(), this.container.getPeerHeight()));
    }
}
