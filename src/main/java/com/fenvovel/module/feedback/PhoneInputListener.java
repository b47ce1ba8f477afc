/*
 * Keeps the send entry of panel 28002 in step with the feedback input field. Each title change
 * rechecks the panel's right-hand menu and entry 27002, switching between send item 1029001 and
 * placeholder item 1001004.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.IconLabel;

final class PhoneInputListener implements TitleListener
{
    /**
     * Label used when send item 1029001 is put back into the menu.
     */
    private String promptText;

    PhoneInputListener(FeedbackLayout layout, String prompt)
    {
        this.promptText = prompt;
    }    
    
    public final void onTitleChanged(Widget source, String text)
    {
        boolean hasSmsMenuItem = false;
        boolean hasPromptMenuItem = false;

        // The current display must be a TimerPanel; a null panel throws NullPointerException
        // before any check.
        TimerPanel panel = (TimerPanel) ((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay();
        Menu2 contactSmsMenuList = panel.getRightTimer().getMenu(0);
        int menuSize = contactSmsMenuList.items.size();

        // Records which of the two items is present, so each swap happens only once however many
        // times the text changes.
        for (int i=0; i<menuSize; i++)
        {
            int cmd = contactSmsMenuList.getItem(i).id;
            if (cmd == 1029001)
            {
                hasSmsMenuItem = true;
            }
            if (cmd == 1001004)
            {
                hasPromptMenuItem = true;
            }
        }
        
        IconLabel contactPage = (IconLabel)panel.findWidget(27002);
        // If entry 27002 is not on screen, the menu is left unchanged.
        if (contactPage != null)
        {
            if (text == null || text.trim().length() <= 0)
            {
               // Empty or blank text swaps the send item for the common placeholder 5008, disables
               // the entry and uses padding dimension 7.
               if (hasPromptMenuItem == false)
               {
                   String phone = ResourceManager.getInstance().getStringSource().getString(5008, "common");
                   contactSmsMenuList.addItem(phone, 1001004);
                   contactSmsMenuList.removeItem(1029001);
               }
               contactPage.setPeerClickable(false);               
               contactPage.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(7));
            }
            else
            {
               if (hasSmsMenuItem == false)
               {
                   // Inserting at index 0 puts the send item first in the menu.
                   contactSmsMenuList.insertItem(promptText, 1029001, 0);
                   contactSmsMenuList.removeItem(1001004);
               }
               contactPage.setPeerClickable(true);
               contactPage.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
            }
        }

    }
}
