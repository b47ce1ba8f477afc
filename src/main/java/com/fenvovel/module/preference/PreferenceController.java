/*
 * Controller for the settings screen: it builds the page view, a PreferenceModel and a state
 * machine from its transition table, then reacts to the action ids the machine yields. handleEvent
 * opens route settings or home, logs an entry on id 5, clears cached settings on 5001 and opens
 * the language screen on 5011. Subclasses replace the table and call this handler after their own
 * cases.
 */
package com.fenvovel.module.preference;

import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.preference.language.LanguagePreferenceScreen;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

import java.util.Hashtable;

public class PreferenceController extends ActionHandler implements
        PreferenceConstants
{

    /**
     * Each row is four ints passed to StateMachine with eventMappingTable; ids handled below, such
     * as -2147478641, -2147478639, 5001 and 5011, occur in the third column.
     */
    private static final int transitionTable[][] = {
            { 5, 3000001, -2147478646, 4006001 },
            { -2147478646, 2006001, 5001, -1 },
            { 5001, 1001001, 5003, -1 },
            { 5003, 1001002, -2147478644, 4006002 },
            { 5003, 1006008, -2147478636, 4006006 },
            { -2147478644, 2002003, 5001, -1 },
            { -2147478636, 2002005, 5011, -1 },
            { 5003, 1006005, -2147478641, -1 },
            { 1, 3001042, 2, 4006005 },
            { 5003, 1006015, -2147478625, -1 },
            { 5001, 1006006, -2147478632, 4006007 },
            { -2147478632, 2001005, -2147478629, -1 },
            { -2147478629, 1006009, -2147478639, -1 },
            { -2147478629, 1006010, 5001, -1 },
            { -2147478632, 2001006, -2147478634, -1 },
            { -2147478634, 1006009, -2147478639, -1 },
            { -2147478634, 1006010, 5001, -1 },
            { 5001, 1006007, -2147478631, 4006008 },
            { -2147478631, 2001007, -2147478630, -1 },
            { -2147478630, 1006009, -2147478638, -1 },
            { -2147478630, 1006010, 5001, -1 },
            { -2147478631, 2001008, -2147478633, -1 },
            { -2147478633, 1006009, -2147478638, -1 },
            { -2147478633, 1006010, 5001, -1 },
            { -2147478639, 3001028, 2, -1 },
            { -2147478638, 3001028, 2, -1 },
            { 5001, 1006011, -2147483615, -1 },
    };

    public PreferenceController(ActivityContext context)
    {
        super(context);
    }

    /*
     * Return the view handling user's command
     */
    @Override
    protected final ViewBase createView()
    {
        // One presenter is created per view and shared with whichever page class is built.
        PreferenceLayout presenter = new PreferenceLayout();

        ViewBase screen = null;
        // The static flag is read on each call, so changing it affects only views created later.
        if (ModuleConfig.useNewPreferencePage)
        {
            screen = new PreferencePage(presenter);
        } else
        {
            screen = new PreferencePageAdapter(presenter);
        }
        return screen;
    }

    @Override
    protected void handleEvent(int status, int actionId)
    {
        // Ids with no case fall to default and change nothing.
        switch (actionId)
        {
            case -2147478641:
                ModuleFacade.openRouteSetting(this, 3001040, false);
                break;
            case -2147478639:
                // The two home cases differ only in the int passed to openHome: 0 here and 1
                // below.
                ModuleFacade.getInstance().openHome(this, 0);
                break;
            case -2147478638:
                ModuleFacade.getInstance().openHome(this, 1);
                break;
            case 5:
            {
                MisLogManager logManger = MisLogManager.getInstance();
                // When log id 316 is not enabled in the filter, case 5 builds nothing and does
                // nothing.
                if (logManger.getFilter().isEnabled(316))
                {
                    MisLogEntry misLog = logManger
                            .getHelpers().createLogById(316);
                    misLog.timestamp = System.currentTimeMillis();

                    Log2.logWithArgs(0, getClass().getName(), "process_mis_log",
                            new Object[] { misLog });
                }
                break;
            }
            case 5001:
            {
                // On 5001, the cached route, voice and about values are dropped and the cache
                // table is emptied. The CACHE_SETTINGS_ID entry must be a non-null Hashtable, or
                // the cast or the clear call throws.
                valueStore.remove(ROUTE_SETTINGS_ID);
                valueStore.remove(VOICE_SETTINGS_ID);
                valueStore.remove(ABOUT_SETTINGS_ID);
                ((Hashtable) valueStore.getValue(CACHE_SETTINGS_ID)).clear();
                break;
            }
            case 5011:
            {
                // Only the two language values are copied into a fresh ValueStore, so the language
                // screen sees these keys and not the rest of this controller's store.
                String selectedLanCode = valueStore
                        .getString(SELECTED_LANGUAGE_CODE);
                int clientVersionLan = valueStore
                        .getInt(DEFAULT_LANGUAGE_CODE);
                ValueStore vStore = new ValueStore();
                vStore.putValue(MvcConstants.SELECTED_LANGUAGE_CODE,
                        selectedLanCode);
                vStore.putInt(MvcConstants.DEFAULT_LANGUAGE_CODE,
                        clientVersionLan);

                // open LanguagePreferenceScreen
                LanguagePreferenceScreen screen = new LanguagePreferenceScreen(
                        this);
                screen.start(3000001,
                        vStore);
                break;
            }
            default:
                break;
        }
    }

    /*
     * Return the model
     */
    @Override
    protected final Controller createController()
    {
        PreferenceModel m = new PreferenceModel();
        return m;
    }

    @Override
    protected StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, transitionTable);
    } 

}
