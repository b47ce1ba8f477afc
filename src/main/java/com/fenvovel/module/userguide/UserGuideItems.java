/*
 * Supplies the pages of the guide's item list. The count is the length of
 * UserGuidePage.guideImages, and each page is a new ZoomWidget holding one image widget for the
 * file at that index. Each image sends its actions to the page and takes its width from the page's
 * layout model.
 */
package com.fenvovel.module.userguide;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ResourceImageLoader;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.ItemProvider;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;

final class UserGuideItems implements ItemProvider {

    private UserGuidePage page;

    /**
     * Creates a new instance of UserGuideItems
     */
    UserGuideItems(UserGuidePage p) {
        page = p;
    }

    @Override
    public final int getIndex() {
        // Page count, which bounds the index passed to getItem.
        return UserGuidePage.guideImages.length;
    }

    @Override
    public final Widget getItem(int index) {
        // A new widget tree is built on every call; nothing is cached.
        ZoomWidget list = new ZoomWidget(0);
        AlignedImageWidget image = new AlignedImageWidget(0, (new EventHandler2(
                UserGuidePage.guideImages[index], new ResourceImageLoader())).getImage());
        image.lock(true);
        image.setDisabled(false);
        image.setPeerVisible(false);
        image.setActionListener(page);

        // These are the same theme keys and values as the background image in
        // UserGuidePage.createPanel, so the pages and the background are sized alike.
        image.getTheme().put(-10000000, page.model.widthWidget);
        image.getTheme().put(1200001, new CountProvider(96 * 2));

        list.addChild(image);
        return list;
    }
}
