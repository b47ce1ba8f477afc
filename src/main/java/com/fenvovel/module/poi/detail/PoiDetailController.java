/*
 * Controller for the place-detail module. handleCommand saves the shown address to the address
 * book or passes a dashless phone string to the telephony layer, and findAddress picks an entry
 * from the shared POI list. invokeMethod and handleCall answer the embedded page. A clearHistory
 * call queues a PoiCardClearer on the UI thread. handleCall sets the list's selection and posts
 * model event 2026003, which the module's action table pairs with its show-on-map handling.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.json.JsonSerializerFactory;
import com.fenvovel.htmlsdk.api.CallbackHandler;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import org.json.tnme.JSONArray;
import org.json.tnme.JSONException;
import org.json.tnme.JSONObject;

public final class PoiDetailController extends BrowserSdkModel implements PoiDetailIds {
    public PoiDetailController() {
    }

    @Override
    public final void handleCommand(int actionId) {
        Address address;
        switch(actionId) {
            // The module's action table pairs this with event 1036001 in state 35001.
            case 4036001:
                address = (Address) getValue(KEY_ADDRESS);
                if(address != null) {
                    String cacheKey = null;
                    if((address.getPoi()) != null && (address.getPoi().getDetail()) != null) {
                        cacheKey = address.getPoi().getDetail().getKey();
                        if(ViewCache.getInstance().containsView(cacheKey)) {
                            ViewCache.getInstance().getCachedObject(cacheKey);
                        }
                    }
                    boolean exists = false;
                    // Membership is checked before the address is rebuilt below. Both branches add
                    // and save, so this only decides whether a creation time is stamped.
                    exists = (MiscDao.getInstance().getAddressBook().containsAddress(address));
                    byte[] bytes = SerializerFactory.instance.getAddressSerializer().serializeAddress(address);
                    address = SerializerFactory.instance.getAddressSerializer().deserializeAddress(bytes);
                    // Quality is 0 when a POI is attached, otherwise 1.
                    if((address.getPoi()) != null) {
                        address.setQuality(0);
                    } else {
                        address.setQuality(1);
                    }
                    // A missing label falls back to the trimmed display label, so a display label
                    // of " Cafe " yields the label "Cafe".
                    if(address.getLabel() == null && address.getDisplayLabel() != null) {
                        address.setLabel(address.getDisplayLabel().trim());
                    }
                    if(address.getLabel() != null) {
                        address.setLabel(address.getLabel().trim());
                    }
                    if(!exists) {
                        address.setCreateTime(System.currentTimeMillis());
                        MiscDao.getInstance().getAddressBook().addAddress(address, false);
                        MiscDao.getInstance().getAddressBook().save();
                    } else {
                        MiscDao.getInstance().getAddressBook().addAddress(address, false);
                        MiscDao.getInstance().getAddressBook().save();
                    }
                }
                break;
            case 4036002:
                // Dashes are removed, so "12-34-56" reaches setOperator as "123456".
                String phoneNumber = getString(phoneFieldId).replace("-", "");
                TelephonyManager2.instance.setOperator(phoneNumber);
                break;
            default:
                super.handleCommand(actionId);
        }
    }

    @Override
    protected final Address findAddress(int pos) {
        PoiResultSet poiList;
        Address address = null;
        poiList = (PoiResultSet) getValue(KEY_POI_LIST);
        if(poiList != null) {
            // Positions at or past the count fall back to item 0 without touching its score. With
            // count 3, pos 5 gives item 0, while pos 1 gives item 1 with score 1. A null list
            // yields null.
            if(pos >= poiList.getCount()) {
                address = poiList.getItem(0);
            } else {
                address = poiList.getItem(pos);
                address.setScore(pos);
            }
        }
        return address;
    }

    @Override
    public final org.json.tnme.c invokeMethod(JSONArray invokeParams, CallbackHandler context) {
        try {
            // This runs only when e(0) equals clearHistory ignoring case and f(1) is a JSONObject.
            // In every case, including after a JSONException, the call falls through to
            // super.invokeMethod.
            if(("clearHistory".equalsIgnoreCase(invokeParams.e(0))) && (invokeParams.f(1) instanceof JSONObject)) {
                int poiKey = invokeParams.d(1).c("poikey");
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new PoiCardClearer(this, poiKey));
            }
        } catch (JSONException e) {
            // malformed parameters are ignored
        }
        return super.invokeMethod(invokeParams, context);
    }

    @Override
    public final JSONObject handleCall(JSONArray input) {
        JSONObject result = null;
        result = new JSONObject();
        try
        {
            if(input.f(0) != null)
            {
                Address address = JsonSerializerFactory.getInstance().getAddressSerializer().deserializeAddress(input.d(0).toString().getBytes());
                address.setKind(((byte) 5));
                PoiResultSet poiList = (PoiResultSet) getValue(KEY_POI_LIST);
                // findAddress stores a list position in the score. Here it is clamped at 0, so -1
                // selects 0 and 4 selects 4.
                int index = address.getScore();
                int selected = (index < 0 ? 0 : index);
                poiList.setSelectedIndex(selected);
            }
            // The event is posted even when f(0) is null. return_result is set only if no
            // JSONException was thrown; after the logged error the object is returned empty.
            postModelEvent(2026003);
            result.b("return_result", true);
        }
        catch(JSONException e)
        {
            Log2.logError(getClass().getName(), e);
        }
      return result;
    }
}
