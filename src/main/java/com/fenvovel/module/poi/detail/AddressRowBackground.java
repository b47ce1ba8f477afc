/*
 * Paints an address row's background by stretching one of the row's two images over its full peer
 * area. It picks the selected image while the row's focused flag is set and the normal image
 * otherwise.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Rect2;

final class AddressRowBackground extends DrawState {
    private AddressRowWidget owner;

    AddressRowBackground(AddressRowWidget owner,
            PoiDetailView menuInfoProvider) {
        this.owner = owner;
    }

    @Override
    public final void drawTo(Graphics graphics) {
        graphics.drawImageRegion(
                this.owner.focused ? this.owner.selectedIcon
                        : this.owner.normalIcon, null, new Rect2(0, 0,
                        owner.getPeerWidth(), owner.getPeerHeight()));
    }
}
