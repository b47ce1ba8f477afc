/*
 * Handles the preference screen's commands and the result of its sync transaction, keeping model
 * values and stored settings in step. Command 4006001 snapshots settings 24, 25, 26 and 120 into a
 * table under CACHE_SETTINGS_ID, reverts the settings and fills setting 27 if it is empty. When a
 * LogSink result for "SyncPreference" arrives with status 0, onTransactionResult writes those four
 * keys back and saves them. Other commands compare edited values with stored ones, check the home
 * and work addresses, ask isSyncNeeded whether a proxy sync is due, or set the SIM id, and answer
 * through postModelEvent.
 */
package com.fenvovel.module.preference;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.ProxyConfigDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;

final class PreferenceModel extends TransactionHandler implements PreferenceConstants
{
     /**
      * Returns false when the phone number lies outside the configured range or string2 is blank.
      * It returns true when string1 is blank or differs from string2 ignoring case. Otherwise it
      * returns true only when the client id is numerically below the proxy path.
      */
     private static boolean isSyncNeeded(String string1, String string2) {
        // check that the phone number is in the configured range
        ProxyConfigDao proxyConfigDAO = MiscDao.getInstance().getProxyConfigDao();
        String proxyClientId = proxyConfigDAO.clientId;
        String minClientNumber = proxyConfigDAO.getProxyExtra();
        String maxClientNumber = proxyConfigDAO.getProxyExtraValue();
        String phoneNumber = (TelephonyManager2.instance.getServiceState().value);
        
        // With these defaults a missing or unparsable bound imposes no limit. An unparsable phone
        // number stays at MIN_VALUE, so it falls below any configured minimum but passes when no
        // minimum is set.
        int phoneNum = Integer.MIN_VALUE;
        int minNum = Integer.MIN_VALUE;
        int maxNum = Integer.MAX_VALUE;
        
        if ((phoneNumber != null) && (phoneNumber.length() > 0)) {
            try {
                phoneNum = Integer.parseInt(phoneNumber.trim());
            } catch(Exception e) {}
        }
        if ((minClientNumber != null) && (minClientNumber.length() > 0)) {
            try {
                minNum = Integer.parseInt(minClientNumber.trim());
            } catch(Exception e) {}
        }
        if ((maxClientNumber != null) && (maxClientNumber.length() > 0)) {
            try {
                maxNum = Integer.parseInt(maxClientNumber.trim());
            } catch(Exception e) {}
        }
        if ((phoneNum < minNum) || (phoneNum > maxNum)) {
            return false;
        }        
        
        // compare the two addresses
        if ((string2 == null) || (string2.trim().length() <= 0)) {
            return false;
        }
        if ((string1 == null) || (string1.trim().length() <= 0)) {
            return true;
        }
        // Only string1 is trimmed before comparing, so spaces around string2 count as a
        // difference: " a " against "a " returns true.
        if (!string1.trim().equalsIgnoreCase(string2)) {
            return true;
        }

        // check clientId and proxyPath
        String proxyPath = proxyConfigDAO.getProxyPath();
        if ((proxyPath == null) || (proxyPath.length() <= 0)) {
            return false;
        }
        
        // A null or non-numeric client id leaves both values at 0, so the result is false. Client
        // id "3" with path "5" gives true, and "5" with "3" gives false.
        int iProxyPath = 0;
        int iProxyClientId = 0;
        // the proxy path is only read when the client id parses
        try {
            iProxyClientId = Integer.parseInt(proxyClientId.trim());
            iProxyPath = Integer.parseInt(proxyPath.trim());
        } catch(Exception e) {}
        
        if (iProxyClientId < iProxyPath) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected final void handleCommand(int commandId) {
        switch (commandId) {
        case 4006001:
            // A fresh table is built for each entry, so the snapshot does not carry entries left
            // from an earlier one.
            Hashtable hashtable = new Hashtable();
            loadSettings(CACHE_SETTINGS_ID, hashtable);
            // The snapshot is read before revert is called, so it holds the settings as they stood
            // just before it.
            MiscDao.getInstance().getSettings().revert();

            MiscSettings settings = MiscDao.getInstance().getSettings();
            String uniqueId = settings.getString(27);
            // Setting 27 is filled from the billing device id only when it is null or empty, and
            // it is saved at once.
            if (uniqueId == null || uniqueId.equals("")) {
                settings.put(27, MiscDao.getInstance().getBillingAccountDao().getDeviceId());
                settings.save();
            }
            postModelEvent(2006001);
            break;
        case 4006002:
            postModelEvent(2002003);
            break;
        case 4006005:
            settings = MiscDao.getInstance().getSettings();
            int displaySetting = getInt(DISPLAY_SETTINGS_ID);
            int unitsSetting = getInt(UNITS_SETTINGS_ID);
            int orgDisplaySetting = settings.getInt(0);
            int orgUnitsSetting = settings.getInt(15);

            // ROUTE_SETTINGS_ID is only ever set here. onTransactionResult removes it after a sync
            // result.
            if (displaySetting != orgDisplaySetting || unitsSetting != orgUnitsSetting) {
                putBoolean(ROUTE_SETTINGS_ID, true);
            }
            break;
        case 4006006:
            if (getBooleanValue(LOGOUT_ID))
                postModelEvent(2002005);
            else
                postModelEvent(2001004);
            break;
        case 4006007:
            MiscDao.getInstance().refresh();
            if(AddressBook.getHomeAddress() != null)
            {
                postModelEvent(2001005);
            }else
            {
                postModelEvent(2001006);
            }
            break;
        case 4006008:
            MiscDao.getInstance().refresh();
            if(AddressBook.getWorkAddress() != null)
            {
                postModelEvent(2001007);
            }else
            {
                postModelEvent(2001008);
            }
            break;

        case 4006009:
            ProxyConfigDao proxyConfigDao = MiscDao.getInstance().getProxyConfigDao();
            // A null proxy config skips the check and posts the same event as "no sync needed".
            if ((proxyConfigDao != null) && isSyncNeeded(proxyConfigDao.serverUrl, proxyConfigDao.getProxyAddress())) {
                putBoolean(RESET_ID, true);
                postModelEvent(2002007);
            } else {
                postModelEvent(-2147478627);
            }
            break;               
            
        case 4006010:
            ProxyConfigDao configDao = MiscDao.getInstance().getProxyConfigDao();
            
            if (configDao != null) {
                // A null port leaves the SIM id as it was.
                String subId = configDao.getProxyPort();
                if (subId != null) {
                    TelephonyManager2.instance.setSimId(subId);
                }
            }
            break;
        case 4006011:
            AppDispatcher.enter_subscribe_page();
            break;
        default:
            break;
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest proxy, String data) {
        if (proxy instanceof LogSink) {

            LogSink sink = (LogSink) proxy;
            // Only a LogSink result with status 0 and locale "SyncPreference" is acted on; any
            // other result is ignored.
            if (sink.getStatus() == 0) {
                String locale = sink.getLocale();
                if ("SyncPreference".equals(locale)) {
                    // Both flags are dropped when this result arrives, so later comparisons start
                    // without them.
                    removeBoolean(VOICE_SETTINGS_ID);
                    removeBoolean(ROUTE_SETTINGS_ID);
                    
                    Hashtable hashtable = (Hashtable) getValue(CACHE_SETTINGS_ID);
                    // Entering 5001 empties the table after 4006001's snapshot, so the snapshot is
                    // taken again here; the values the user edited stay over it.
                    loadSettings(CACHE_SETTINGS_ID, hashtable);
                    
                    MiscSettings settings = MiscDao.getInstance().getSettings();
                    
                    // Copies keys 24, 25, 26 and 120 from the snapshot back over the reset
                    // settings. A key that is not set passes null to putString.
                    settings.put(24, (String) hashtable.get(BoxingCache.valueOf(24)));
                    settings.put(25, (String) hashtable.get(BoxingCache.valueOf(25)));
                    settings.put(26, (String) hashtable.get(BoxingCache.valueOf(26)));
                    settings.put(120, (String) hashtable.get(BoxingCache.valueOf(120)));
                    settings.save();
                    
                    // Posts the same event as command 4006002.
                    postModelEvent(2002003);
                }
            }
        }
    }

    /**
     * Snapshots the settings the preference sync must keep (24, 25, 26 and 120, restored in
     * onTransactionResult) into table, by setting id, and stores the table under key. A value the
     * table already holds (one the user edited) is kept.
     */
    private void loadSettings(Integer key, Hashtable table) {
        MiscSettings settings = MiscDao.getInstance().getSettings();
        // These are the same four keys written back in onTransactionResult. A key added here must
        // be added there as well to be restored.
        int[] kept = { 24, 25, 26, 120 };
        for (int i = 0; i < kept.length; i++) {
            String value = settings.getString(kept[i]);
            // Null values are skipped, so an unset setting stays absent, and an existing entry
            // wins. If 25 already maps to "x" and setting 25 is now "y", the table keeps "x".
            if (value != null && !table.containsKey(BoxingCache.valueOf(kept[i]))) {
                table.put(BoxingCache.valueOf(kept[i]), value);
            }
        }
        // The table is stored even when nothing new was added.
        putValue(key, table);
    }
}
