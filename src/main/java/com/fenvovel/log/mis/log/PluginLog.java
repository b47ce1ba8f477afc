/*
 * Log entry that on submit adds the start time of the latest TimingStatsLog, the primary plugin
 * name and a numeric type id. The id comes from the active plugin or, when none is active, from
 * the primary plugin and the session language.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.sdk.plugin.PluginManager;

public final class PluginLog extends MisLogEntry {

    public PluginLog(String text, int som) {
        super(text, 721, 3);
    }

    @Override
    public final void submit() {
        super.submit();

        // The timing field is skipped when no TimingStatsLog is available.
        TimingStatsLog timingLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        if (timingLog != null)
            setField(10223L, String.valueOf(timingLog.startMillis));

        String plugin = PluginManager.getInstance().getPrimaryPlugin();
        // A null primary plugin is written as "7", the same value given below to unknown types.
        setField(10220L, plugin == null ? "7" : plugin);

        String language = MiscDao.getInstance().getSession().profile.mandatory.language;
        String pluginType = PluginManager.getInstance().getPrimaryPlugin();
        String pluginTypeNew = PluginManager.getInstance().getActivePlugin();

        String typeId = null;
        // With no active plugin: a missing or "7" primary plugin maps by language to "4" or "5", a
        // primary "4" maps to "6", and anything else maps to "7".
        if (pluginTypeNew == null) {
            if (pluginType == null || "7".equals(pluginType)) {
                typeId = "ATT_MAPS".equals(language) ? "4" : "5";
            } else {
                typeId = "4".equals(pluginType) ? "6" : "7";
            }
        } else {
            // "NAV" and "MAP" must match in exact case, while the other names ignore case; unknown
            // names give "7".
            if (pluginTypeNew.equals("NAV"))
                typeId = "1";
            else if (pluginTypeNew.equals("MAP"))
                typeId = "4";
            else if (pluginTypeNew.equalsIgnoreCase("BIZ"))
                typeId = "2";
            else if (pluginTypeNew.equalsIgnoreCase("SHA"))
                typeId = "3";
            else if (pluginTypeNew.equalsIgnoreCase("GetDirections"))
                typeId = "8";
            else
                typeId = "7";
        }
        
        setField(10221L, typeId);
    }
}
