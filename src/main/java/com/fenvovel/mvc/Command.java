/*
 * Holds one command entry: parallel label, action and id arrays, plus a type, a priority and an
 * enabled flag that is worked out once, at construction, from module and upsell state.
 */
package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;

public final class Command
{
	
    public int type;
    public String labels[];
    public EventHandler2 actions[];
    public int priority;
    public boolean enabled;
    public int itemIds[];
    public int labelIds[];
    public EventHandler2 subItems[];

    public Command(int i)
    {
    	type = -1;
        priority = 2;
        enabled = ModuleConfig.isUnlocked() || (ResourceManager.getInstance().getRegion().equals("") || ResourceManager.getInstance().getRegion().equals("")) && UpsellStatus.parseStatus("") != 0;
        // The constructor argument replaces the default type of -1, so each command built here
        // carries the caller's type.
        type = i;
       
    }
}
