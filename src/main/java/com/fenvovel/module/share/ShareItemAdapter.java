/*
 * Builds the rows of the share list from a Vector of ShareTarget entries, with the row number
 * mapped to an entry index in createWidget and the matching total in getCount. Fixed rows pass
 * their actions straight to the owner page. Each target row gets its own listener, which records
 * that row's ShareTarget in the owner's context and then forwards the event to the owner.
 */
package com.fenvovel.module.share;

import com.fenvovel.app.ShareTarget;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.MarqueeLabel;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

/**
 * Rows of the share list; with extra rows enabled three fixed rows come before the share targets.
 */
final class ShareItemAdapter implements WidgetProvider {
    /**
     * Package-visible so the row listeners can reach the owner page's context and its event
     * handling.
     */
    final SharePage owner;
    /**
     * Elements are cast to ShareTarget only when a row is built, so an element of another type
     * fails at that point.
     */
    private Vector  items;
    /**
     * Put into every row's theme under the same key, so all rows point at one parent view.
     */
    private EventHandler2 parentView;
    ShareItemAdapter(SharePage _owner, Vector _items, EventHandler2 _parentView) {
        owner = _owner;
        items = _items;
        parentView = _parentView;
    }

    @Override
    public final int getCount() {
        int count = items.size();
        // hasExtraRows is read again in createWidget, so the flag must stay the same while the
        // list is built or the count and the row mapping will not match. Example: 4 targets give 7
        // rows with the flag and 4 without.
        if(ModuleConfig.hasExtraRows()) {
            count += 3;
        }
        return count;
    }

    @Override
    public final Widget createWidget(int rowNum, final Widget oldWidget, final Widget dataModel) {
        // Stays null, and null is returned, for a row number of items.size() + 3 or more when
        // extra rows are shown.
        MarqueeLabel row = null;
        if(ModuleConfig.hasExtraRows()) {
            if(rowNum == 0) {
                // Row 0 is built by UiFactory.createImageItem, while rows 1 and 2 and the target
                // rows call the MarqueeLabel constructor directly.
                row =
                        UiFactory.createImageItem(0,
                            IconResources.shareUpload.getImage(),ResourceManager.getInstance().getStringSource().getString(
                                50026, "share"));
                // The same four theme entries and skin font 1011 are applied in all five branches,
                // so a change to the row look has to be made in each of them.
                row.getTheme().put(-10000000, owner.model.widthWidget);
                row.getTheme().put(-10000007, ImageResolver.leftIcon);
                row.getTheme().put(-10000006, ImageResolver.rightIcon);
                row.setFont(Skin.getInstance().getImage(1011));
                row.getTheme().put(-10000001, parentView);
                // Each row gets a one-item command list with an empty label; only the command id
                // tells the rows apart: 1014008 here, 1014009 and 1014010 for the next two fixed
                // rows, 1014014 for every target row.
                Menu2 menu = UiFactory.newCommandList();
                String menuItem = "";
                menu.addItem(menuItem, 1014008);
                row.setMenu(menu, 1);
                // No entry is recorded in the owner's context for fixed rows; the owner receives
                // their events directly.
                row.setActionListener(owner);
            }else if(rowNum == 1) {
                Image image = IconResources.shareSms.getImage();
                row =
                        new MarqueeLabel(0, image,ResourceManager.getInstance().getStringSource().getString(
                            50027, "share"));
                row.getTheme().put(-10000000, owner.model.widthWidget);
                row.getTheme().put(-10000007, ImageResolver.leftIcon);
                row.getTheme().put(-10000006, ImageResolver.rightIcon);
                row.setFont(Skin.getInstance().getImage(1011));
                row.getTheme().put(-10000001, parentView);
                Menu2 menu = UiFactory.newCommandList();
                String menuItem = "";
                menu.addItem(menuItem, 1014009);
                row.setMenu(menu, 1);
                row.setActionListener(owner);
            }else if(rowNum == 2) {
                Image image = IconResources.shareMms.getImage();
                row =
                        new MarqueeLabel(0, image,ResourceManager.getInstance().getStringSource().getString(
                            50028, "share"));
                row.getTheme().put(-10000000, owner.model.widthWidget);
                row.getTheme().put(-10000007, ImageResolver.leftIcon);
                row.getTheme().put(-10000006, ImageResolver.rightIcon);
                row.setFont(Skin.getInstance().getImage(1011));
                row.getTheme().put(-10000001, parentView);
                Menu2 menu = UiFactory.newCommandList();
                String menuItem = "";
                menu.addItem(menuItem, 1014010);
                row.setMenu(menu, 1);
                row.setActionListener(owner);
            } else if(rowNum >= 3 && rowNum < (items.size() + 3)) {
                ShareTarget entry = (ShareTarget)items.get(rowNum - 3);
                Image image = entry.icon;
                row =
                        new MarqueeLabel(0, image,
                            entry.label);
                row.getTheme().put(-10000000, owner.model.widthWidget);
                row.getTheme().put(-10000007, ImageResolver.leftIcon);
                row.getTheme().put(-10000006, ImageResolver.rightIcon);
                row.setFont(Skin.getInstance().getImage(1011));
                row.getTheme().put(-10000001, parentView);
                Menu2 menu = UiFactory.newCommandList();
                String menuItem = "";
                menu.addItem(menuItem, 1014014);
                row.setMenu(menu, 1);
                // A new listener per row binds this row's ShareTarget, so an action on the row
                // records that entry before the owner handles it.
                row.setActionListener(new ShareItemClickListener(this, entry));
            }
        } else {
            // There is no offset and no bound check here; Vector.get throws
            // ArrayIndexOutOfBoundsException for a row number outside the items.
            ShareTarget entry = (ShareTarget)items.get(rowNum);
            Image image = entry.icon;
            row =
                    new MarqueeLabel(0, image,entry.label);
            row.getTheme().put(-10000000, owner.model.widthWidget);
            row.getTheme().put(-10000007, ImageResolver.leftIcon);
            row.getTheme().put(-10000006, ImageResolver.rightIcon);
            row.setFont(Skin.getInstance().getImage(1011));
            row.getTheme().put(-10000001, parentView);
            Menu2 menu = UiFactory.newCommandList();
            String menuItem = "";
            menu.addItem(menuItem, 1014014);
            row.setMenu(menu, 1);
            // Behaves the same as ShareItemClickListener, through a separate class used when extra
            // rows are off.
            row.setActionListener(new ShareItemTapListener(this, entry));
        }
        return row;
    }

}
