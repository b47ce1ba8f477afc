/*
 * Replaces the panel's contents with the invite icon and string 47014 from the locatefamily string
 * source, focuses the panel, then schedules a DelayedDismissListener that posts the dialog back
 * after its three-second window.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

final class InviteFamilyTask  implements Runnable
    {
        private LocateFamilyController owner;
        
        private Container panel;
        
        InviteFamilyTask(final LocateFamilyController owner, final Container panel)
        {
            this.owner = owner;
            this.panel = panel;
        }
        
        @Override
        public void run()
        {
            // Clearing first drops whatever the panel showed before, such as the spinner built by
            // PopulateFamilyTask.
            panel.removeAllChildren();
            AlignedImageWidget icon = UiFactory.createIconWidget(0, IconResources.inviteIcon.getImage());
            // The same closeButton layout handle is stored under both theme keys.
            icon.getTheme().put(-10000000, ((LocateFamilyModel) owner.model).closeButton);
            icon.getTheme().put(-10000001, ((LocateFamilyModel) owner.model).closeButton);
            icon.lock(true);
            panel.addChild(icon);
            final   int  contentTextHeight;
            // Skin dimension 0 serves as the message font size.
            contentTextHeight = Skin.getInstance().getDimension(0);
            final   RichTextWidget rtWidget = new RichTextWidget(0,
                    ResourceManager.getInstance().getStringSource().getString(47014, "locatefamily"));
            rtWidget.setFont(Skin.getInstance().getImage(1003));
            rtWidget.setFontSize(contentTextHeight);
            panel.addChild(rtWidget);
            // Focus is set after both children are in place; the listener scheduled next starts
            // its three-second count when it is built.
            panel.setPeerFocus(true);
            // After 3 seconds timeout dismiss current dialog
            TnuiCoreState.getInstance().schedule(new DelayedDismissListener(owner, panel));
        }
    }
