/*
 * Builds and recycles the FamilyListItem rows for family records held in a shared Vector. A fresh
 * row gets its theme, margins, fonts and avatar size once, while a recycled row only has its index
 * changed; both then receive the member's record, its parsed name and phone text, and a new
 * command menu.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.data.dao.misc.FamilyRecord;
import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

/**
 * Supplies the list items showing the family members.
 */
 final class FamilyListAdapter implements   WidgetProvider
    {
        private LocateFamilyController owner;

        /**
         * Held by reference, so getCount and createWidget see any change the caller makes to it.
         */
        private Vector members;

        private int padding;
        
        private FontMetrics nameFont;
        
        private FontMetrics detailFont;
        
        private int itemWidth;
        
        public FamilyListAdapter(final LocateFamilyController owner, final Vector members)
        {
            this.owner = owner;
            this.members = members;
            // Margin of three percent of the shorter screen side; for example, 480x800 gives 480 *
            // 3 / 100 = 14.
            this.padding = Math.min(ModuleConfig.getScreenWidth(),ModuleConfig.getScreenHeight())*3/100;
            this.nameFont = Skin.getInstance().getImage(1003);
            this.detailFont = Skin.getInstance().getImage(1000);
            // Side length of each row's avatar, read once from the model's itemSpacing handle.
            this.itemWidth = ((LocateFamilyModel) owner.model).itemSpacing.getValue();
        }

        @Override
        public final int getCount()
        {
            return members.size();
        }

        @Override
        public final Widget createWidget(final int index, final Widget currentContent, final Widget zoomContent)
        {
            // An index outside the Vector makes elementAt throw.
            final FamilyRecord member = (FamilyRecord) members.elementAt(index);
            FamilyListItem widget = null;
            if (currentContent == null)
            {
                widget = new FamilyListItem(index);
                // Requires the controller's mvcContext to be a LocateFamilyPresenter, otherwise
                // this cast fails.
                widget.avatarProvider = (LocateFamilyPresenter) owner.mvcContext;
                final Theme theme = widget.getTheme();
                theme.put(-10000007, ImageResolver.listHighlightLeft);
                theme.put(-10000006, ImageResolver.listHighlightRight);
                theme.put(-10000001, ((LocateFamilyModel) owner.model).menuButton);

                widget.setBounds(padding, 0, padding, 0);
                widget.detailFont = nameFont;
                widget.nameFont = detailFont;
                widget.textWidth = itemWidth;
            }
            else
            {
                widget = (FamilyListItem) currentContent;
                // Recycled rows keep the theme, bounds and fonts set on first creation and only
                // take the new index.
                widget.setType(index);
            }
            widget.member = member;
            String name = member.name;
            // A null or empty name leaves nameText null, which makes the row draw only the phone
            // line, centered.
            if (name != null && name.length() > 0)
            {
                widget.nameText = JunctionViewNode.parseLimited(name, -1);
            }
            else
            {
                widget.nameText = null;
            }
            widget.detailText = JunctionViewNode.parseLimited(member.phoneNumber, -1);
            // attach a menu to every item of the family list
            Menu2 menu = UiFactory.newCommandList();
            menu.addItem(null, 1049004);
            widget.setMenu(menu, 1);
            
            return widget;
        }

    }
