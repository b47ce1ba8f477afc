/*
 * Dispatches the events that many screens share, before a subclass sees them. processEvent reads
 * parameters from the shared valueStore, and then it does one of three things: it opens a module
 * through ModuleFacade, it starts a new controller with this handler as parent, or it posts a
 * follow-up event. Some cases remove the values they read, so those values are used once. Other
 * cases only read their values, which stay in the store for later screens. Any event without a
 * case here is passed to the subclass's handleEvent. hasActivityNamed lets subclasses ask whether
 * a given activity class is already open in the context chain.
 */
package com.fenvovel.mvc;

import java.util.Vector;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.about.AboutController;
import com.fenvovel.module.okc.CallInScreen;
import com.fenvovel.nav.Navigation;

/**
 * common action handling shared by most of the business logic.
 *
 */
public abstract class ActionHandler extends ActivityContext
{
    /**
     * constructor with parent activity context.
     * 
     * @param parent
     *            the existing activity context parent.
     */
    public ActionHandler(ActivityContext parent)
    {
        super(parent);
    }

    /**
     * handle action, implemented by sub classes who inherited this.
     * 
     * @param actionKey
     *            the key of the action
     * @param event
     *            the event type
     */
    protected abstract void handleEvent(int actionKey, int event);

    /*
     * checks whether an activity of the given class is in the context chain
     */
    protected final boolean hasActivityNamed(final String className)
    {
        // The walk starts at topContext, not at this handler, and follows getParent until null. It
        // compares getClass().getName(), which is the package-qualified name, ignoring case. A
        // simple name such as "AboutController" therefore never matches.
        boolean result = false;
        for (ActivityContext node = topContext; node != null; node = node.getParent())
        {
            if (node.getClass().getName().equalsIgnoreCase(className))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * processEvent is final, so the shared dispatch cannot be overridden. Subclasses receive only
     * the events that reach the default branch.
     */
    @Override
    protected final void processEvent(int actionKey, int event)
    {
        switch (event)
        {
            case -2147483630:
            {
                postEvent(3001018, null);
            }
            break;
            case -2147483631: // Address Edit Page
            {
                // The address is read without being removed, so it stays in the store. A stored
                // object that is not an Address fails the cast, and a null value is passed on as
                // null.
                final Address address = (Address) valueStore.getValue(MvcConstants.KEY_EDIT_ADDRESS);
                ModuleFacade.getInstance().openAddressDefault(this, address);
            }
            break;
            case -2147483634: // onebox search
            {
                int addressType = valueStore.getInt(MvcConstants.KEY_ADDRESS_TYPE);
                int addBookFlag = valueStore.getInt(MvcConstants.KEY_ADDRESS_BOOK_FLAG);
                int searchDomain = valueStore.getInt(MvcConstants.KEY_SEARCH_DOMAIN);
                boolean destination = valueStore.getBooleanValue(MvcConstants.KEY_IS_DESTINATION);
                boolean isStart = valueStore.getBooleanValue(MvcConstants.KEY_IS_START);

                String searchStr = valueStore.getString(MvcConstants.KEY_SEARCH_INPUT);
                // The typed input wins, and the stored search string is used only when the input
                // is null or empty. For example, with input "" and a stored string "pizza", the
                // search opens with "pizza".
                if (searchStr == null || searchStr.length() == 0)
                {
                    searchStr = valueStore.getString(MvcConstants.KEY_SEARCH_STRING);
                }

                Address openAddress = (Address) valueStore.getValue(MvcConstants.KEY_ADDRESS);
                Address openFromDirection = (Address) valueStore.getValue(MvcConstants.KEY_TO_ADDRESS);
                RouteCursor routeCursor = (RouteCursor) valueStore.getValue(MvcConstants.KEY_ROUTE);
                int searchIndex = valueStore.getInt(MvcConstants.KEY_SEARCH_INDEX);
                ModuleFacade.openOneboxSearchWithHint(this, addressType, addBookFlag, searchDomain, searchStr,
                        false, destination, isStart, openAddress, openFromDirection, routeCursor, searchIndex);
            }
            break;
            case -2147483628: // Map Result
            {
                // Both values are removed here, so a later event cannot pick up this address type
                // and from-address by mistake.
                int addressType = valueStore.removeInt(MvcConstants.KEY_ADDRESS_TYPE);
                Address address = (Address) valueStore.removeValue(MvcConstants.KEY_FROM_ADDRESS);
                ModuleFacade.openMapObject(this, addressType, address, null);
            }
            break;
            case -2147483629: // onebox search
            {
                // Only the type and the from-address are consumed. The to-address, book flag,
                // domain and search string are read and left in place.
                int type = valueStore.removeInt(MvcConstants.KEY_ADDRESS_TYPE);
                Address addFrom = (Address) valueStore.removeValue(MvcConstants.KEY_FROM_ADDRESS);
                Address addTo = (Address) valueStore.getValue(MvcConstants.KEY_TO_ADDRESS);
                
                int addBookFlag = valueStore.getInt(MvcConstants.KEY_ADDRESS_BOOK_FLAG);
                int searchDomain  = valueStore.getInt(MvcConstants.KEY_SEARCH_DOMAIN);
                String searchStr = valueStore.getString(MvcConstants.KEY_SEARCH_STRING);
                
                // The current fix is passed only while the navigation worker is alive. Otherwise
                // the last argument is null.
                ModuleFacade.openOneboxSearch(this, type, addBookFlag, searchDomain, searchStr,
                        true, false, addFrom, addTo, Navigation.getInstance().isWorkerAlive() ? Navigation
                                .getInstance().getCurrentFix() : null);
            }
            break;
            case -2147483627: // route overview
            {
                // The from-address and the via list are both consumed by this event.
                Address addFrom = (Address) valueStore.removeValue(MvcConstants.KEY_FROM_ADDRESS);
                Vector addVia = valueStore.removeVector(MvcConstants.KEY_VIA_ADDRESSES);
                ModuleFacade.openRouteOverview(this, null, addFrom, addVia, false, false);
            }
            break;
            case -2147483626: // go Map screen
            {
                // A new ValueStore carries only the address type to the posted event, not the
                // whole current store.
                ValueStore data = new ValueStore();
                data.putInt(MvcConstants.KEY_ADDRESS_TYPE, valueStore.getInt(MvcConstants.KEY_ADDRESS_TYPE));
                postEvent(3001029, data);
                
            }
            break;
                
            case -2147483625: // go Search screen
            {
                postEvent(3001030, null);
            }
            break;
            
            case -2147483624: // go Routing screen;
            {
                ValueStore data = new ValueStore();
                data.putInt(MvcConstants.KEY_ROUTING_MODE,1);
                postEvent(3001031, data);
            }
            break;
            
            case -2147483623: // go Saved Screen
            {
                postEvent(3001032, null);
            }
            break;
            
            // Both events open feedback, and the boolean is true only for -2147483633.
            case -2147483633:
            case -2147483635:
            {
                ModuleFacade.openFeedback(this, event == -2147483633);
            }
            break;
            case -2147483636: // preferences
            {
                ModuleFacade.getInstance().openPreference(this);
            }
            break;
            case -2147483620: // about screen
            {
                // A new controller is started with this handler as its parent context.
                new AboutController(this).start(3000001, null);
            }
            break;
            case -2147483619: // go to the startup page
            {
                ValueStore data = new ValueStore();
                data.putInt(MvcConstants.KEY_ADDRESS_TYPE, valueStore.getInt(MvcConstants.KEY_ADDRESS_TYPE));
                
                // The constant is compared first, so a null config value is safe. Any value other
                // than "maps", null included, leads to 3001030. Both branches carry the address
                // type.
                if ("maps".equals(MiscDao.getInstance().getServerDrivenConfig().resolveValue("STARTUP_PAGE")))
                {
                    postEvent(3001029, data);
                }
                else
                {
                    postEvent(3001030, data);
                }
                
            }
            break;
            case -2147483618: // call-in screen
            {
                new CallInScreen(this).start(3000001,null);
            }
            break;
            case -2147483622:
            {
                int type = valueStore.getInt(MvcConstants.KEY_ADDRESS_TYPE);
                ModuleFacade.openDsrSearch(this, type, -1, -1, null,null);
            }
            break;
            case -2147483615: // login or upsell
            {
            		String target = valueStore.getString(MvcConstants.KEY_UPSELL_TARGET);
            		// A missing target becomes the empty string before openUpsell is called.
            		if (target == null)
            		{
            			target = "";
            		}
            		ModuleFacade.getInstance().openUpsell(this, target, false);	
            	// When login is required, the login opens over the upsell, which checks the feature
            	// again when the login hands back 3001056: an unpaid account gets its answer.
            	if (ModuleConfig.isLoginRequired())
            	{
            		// The login is opened on topContext, not on this handler. topContext must be
            		// an ActionHandler at this point, or the cast throws.
            		ModuleFacade.getInstance().openLogin((ActionHandler) topContext, true);
            	}
            	
            }
            break;
            case -2147483613: // the carrier's check-in, then back here (3001056)
            {
            	ModuleFacade.getInstance().onBeforeLaunch(this);
            }
            break;
            default:
            {
                // Events without a case here reach the subclass with actionKey and event
                // unchanged.
                handleEvent(actionKey, event);       
            }
        }
    }

}
