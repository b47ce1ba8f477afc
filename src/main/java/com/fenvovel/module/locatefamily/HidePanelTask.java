/*
 * Runnable that takes focus away from the given panel; the controller argument is not kept.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.tnui.core.Container;

final class HidePanelTask  implements Runnable
    {
        private Container panel;
        
        HidePanelTask(final LocateFamilyController owner, final Container panel)
        {
            this.panel = panel;
        }
        
        @Override
        public void run()
        {
            
            panel.setPeerFocus(false);
        }
    }
