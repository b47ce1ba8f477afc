/*
 * Presents categories and addresses as one list. The count is the sum of both Vector sizes, and
 * each index is routed to the owner screen's category or address item builder.
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class FavoriteSectionAdapter
    implements WidgetProvider
{

    FavoriteSectionAdapter(FavoriteListScreen favoriteListScreen, Vector catalogs, Vector addresses, boolean selectable)
    {
        this.owner = favoriteListScreen;
        this.catalogs = catalogs;
        this.addresses = addresses;
        this.selectable = selectable;
    }

    @Override
    public final int getCount()
    {
        return catalogs.size() + addresses.size();
    }

    @Override
    public final Widget createWidget(int index, Widget uiobject, Widget uiobject1)
    {
        // With 2 categories and 3 addresses, indices 0 and 1 build category items and indices 2 to
        // 4 build address items. The index is passed unchanged, together with the category Vector.
        if(catalogs.size() > index)
            return owner.createCategoryItem(index, uiobject, catalogs, selectable);
        else
            return owner.createAddressItem(index, uiobject, catalogs, addresses, selectable);
    }

    private FavoriteListScreen owner;
    private Vector catalogs;
    private Vector addresses;
    private boolean selectable;
}
