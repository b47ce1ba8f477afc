/*
 * Replaces the panel's contents with a spinner and string 47013 from the locatefamily string
 * source, then focuses the panel. Unlike the invite and remove tasks it schedules no timer, so
 * this view stays until something else replaces it.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

final class PopulateFamilyTask  implements Runnable
    {
        
        private LocateFamilyController owner;
        
        private Container panel;
        
        PopulateFamilyTask(final LocateFamilyController owner, final Container panel)
        {
            this.owner = owner;
            
            this.panel = panel;
        }
        
        @Override
        public void run()
        {
            panel.removeAllChildren();
            final   SpinnerWidget formView = UiFactory.createSpinner(0, true);
            // The closeButton handle goes under both theme keys, as in the invite and remove
            // tasks.
            formView.getTheme().put(-10000000, ((LocateFamilyModel) owner.model).closeButton);
            formView.getTheme().put(-10000001, ((LocateFamilyModel) owner.model).closeButton);
            int  progressIndicatorRadius;
            // One percent of the shorter side, raised to 3 when it is 2 or less, so the smallest
            // of the three sizes stays at least 1.
            progressIndicatorRadius = Math.min(ModuleConfig.getScreenWidth(),ModuleConfig.getScreenHeight()) / 100;
            if (progressIndicatorRadius <= 2)
            {
                progressIndicatorRadius = 3;
            }
            // Radius 4 from a 480 side gives sizes {4, 3, 2}.
            formView.setSizes(new int[]{progressIndicatorRadius,
                    progressIndicatorRadius - 1, progressIndicatorRadius - 2});
            panel.addChild(formView);
            final   int  contentTextHeight;
            // Skin dimension 0 serves as the message font size.
            contentTextHeight = Skin.getInstance().getDimension(0);
            final   RichTextWidget rtWidget = new RichTextWidget(0,
                    ResourceManager.getInstance().getStringSource().getString(47013, "locatefamily"));
            rtWidget.setFont(Skin.getInstance().getImage(1003));
            rtWidget.setFontSize(contentTextHeight);
            panel.addChild(rtWidget);
            panel.setPeerFocus(true);
        }
    }
