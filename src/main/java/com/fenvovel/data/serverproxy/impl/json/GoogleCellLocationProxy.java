/*
 * Asks a web geolocation service for a position from the current cell tower and nearby Wi-Fi scan
 * results. updateRadioInfo builds a JSON request from the cell data, the mandatory-data DAO and
 * the shared signal holder, picks the endpoint and submits a CellLocationTask to the thread pool.
 * onResponse turns a JSON reply into the location field, which the task records with
 * LocationService and getLocation returns. getRadioInfo hands out a copy of the last cell data
 * passed in.
 */
package com.fenvovel.data.serverproxy.impl.json;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.RadioLocationSource;
import com.fenvovel.data.serverproxy.impl.ffp.CellRssHolder;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.location.LocationCorrector;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.WifiDetails;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleCellLocationProxy extends ProxyRequest implements RadioLocationSource {

    /**
     * Package-private so CellLocationTask can record it after a successful transfer; replaced by a
     * new object on each parsed reply and left unchanged when the reply lacks a location object.
     */
    GpsLocation location;
    /**
     * Set by every updateRadioInfo call, including a null one and ones whose request could not be
     * built.
     */
    private CellInfo lastCellInfo;
    private ThreadPool threadPool;

    public GoogleCellLocationProxy(Url comm, RetryConfig resolvedComm, ThreadPool pool, ProxyListener listener) {
        super(comm, resolvedComm, listener);
        threadPool = pool;
    }

    @Override
    public final GpsLocation getLocation() {
        return location;
    }

    @Override
    public final void updateRadioInfo(CellInfo cellInfo, int wifiStatus) {
        // header.country is sent as address_language and body.searchType as carrier.
        MandatoryInfo mandatoryInfo = MiscDao.getInstance().getMandatoryDao().mandatoryData;
        String lang = mandatoryInfo.header.country;
        String carrierName = mandatoryInfo.body.searchType;

        JSONObject googleJson = new JSONObject();
        JSONArray towerArray = new JSONArray();
        try {
            if (cellInfo == null) {
                googleJson = null;
            } else {
                // The codes are numeric strings; a non-numeric one makes parseInt throw, which the
                // catch below turns into a null request.
                int lac = Integer.parseInt(cellInfo.areaCode);
                int mcc = Integer.parseInt(cellInfo.countryCode);
                int mnc = Integer.parseInt(cellInfo.networkCode);
                // radioType 0 builds a GSM request with integer codes; any other value builds a
                // CDMA request that sends areaCode as a string in both network-code fields and
                // networkId as location_area_code.
                if (cellInfo.radioType == 0) {
                    googleJson.put("version", "1.1.0");
                    googleJson.put("host", "maps.google.com");
                    googleJson.put("address_language", lang);
                    googleJson.put("request_address", false);
                    googleJson.put("radio_type", "gsm");
                    googleJson.put("carrier", carrierName);
                    googleJson.put("home_mobile_country_code", mcc);
                    googleJson.put("home_mobile_network_code", mnc);
                    JSONObject googleTowerJson = new JSONObject();

                    googleTowerJson.put("cell_id", cellInfo.cellId);
                    googleTowerJson.put("location_area_code", lac);
                    googleTowerJson.put("mobile_country_code", mcc);
                    googleTowerJson.put("mobile_network_code", mnc);
                    // Signal strength comes from the shared CellRssHolder, not from
                    // cellInfo.signalStrength.
                    googleTowerJson.put("signal_strength", CellRssHolder.getInstance().getValue());

                    towerArray.put(googleTowerJson);
                    googleJson.put("cell_towers", towerArray);
                } else {
                    googleJson.put("version", "1.1.0");
                    googleJson.put("host", "maps.google.com");
                    googleJson.put("address_language", lang);
                    googleJson.put("request_address", false);
                    googleJson.put("radio_type", "cdma");
                    googleJson.put("carrier", carrierName);
                    googleJson.put("home_mobile_country_code", mcc);
                    googleJson.put("home_mobile_network_code", cellInfo.areaCode);
                    JSONObject towerJson = new JSONObject();

                    towerJson.put("cell_id", cellInfo.cellId);
                    towerJson.put("location_area_code", cellInfo.networkId);
                    towerJson.put("mobile_country_code", mcc);
                    towerJson.put("mobile_network_code", cellInfo.areaCode);
                    towerJson.put("signal_strength", CellRssHolder.getInstance().getValue());

                    towerArray.put(towerJson);
                    googleJson.put("cell_towers", towerArray);
                }

                Vector wifiInfo = AppPlatform.getInstance().getWifiScanResults();
                JSONArray wifiJSONArray = null;
                for (int i = 0; i < wifiInfo.size(); i++) {
                    String bssid = ((WifiDetails) wifiInfo.elementAt(i)).bssid;
                    String signalStrength = "" + ((WifiDetails) wifiInfo.elementAt(i)).rssi;
                    // Entries with a null or blank BSSID are skipped; rssi is sent as a decimal
                    // string, so -67 becomes "-67".
                    if ((bssid != null) && (!bssid.trim().equals("")) && (signalStrength != null) && (!signalStrength.trim().equals(""))) {
                        if (wifiJSONArray == null) {
                            wifiJSONArray = new JSONArray();
                        }
                        JSONObject wifiJSONObject = new JSONObject();
                        wifiJSONObject.put("mac_address", bssid);
                        wifiJSONObject.put("signal_strength", signalStrength);
                        wifiJSONArray.put(wifiJSONObject);
                    }
                }
                // The wifi_towers key is added only when at least one entry qualified, so an empty
                // scan yields a request with cell data only.
                if (wifiJSONArray != null) {
                    googleJson.put("wifi_towers", wifiJSONArray);
                }
            }
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            // A null request makes toString below throw, so the failure reaches transactionError
            // and no task is submitted.
            googleJson = null;
        }

        try {
            // Stored before the request is serialized, so getRadioInfo reflects this call even
            // when no task is submitted.
            lastCellInfo = cellInfo;
            byte[] requestBody = googleJson.toString().getBytes("UTF-8");
            // the configured server is only looked up while no config has been cached yet
            Url url;
            if (lastCommConfig == null) {
                // When resolution returns null, the cache stays null and this call falls back to
                // the built-in HTTPS endpoint on port 443 with path loc/json.
                lastCommConfig = resolveComm("CellLocationGoogle");
                if (lastCommConfig != null) {
                    url = lastCommConfig;
                } else {
                    url = commManager.getServiceLocator().createUrl("https", "www.google.com", 443, "loc/json");
                }
            } else {
                url = lastCommConfig;
            }
            // The task reports through this.callback and gets the base class's commManager, whose
            // service locator turns url into the address to open.
            threadPool.submit(new CellLocationTask(this, "CellLocationGoogle", url, commManager, requestBody, this.callback));
        } catch (Exception e) {
            if (this.proxyListener != null)
                this.proxyListener.transactionError(this);
        }
    }

    @Override
    protected final void onResponse(byte[] responseData) {
        Object googleObject = null;
        try {
            // The reply bytes are decoded with the platform default charset.
            JSONObject googleObjectList = new JSONObject(new String(responseData));
            // opt returns null for a missing key, so a reply with no location, or with a
            // non-object value there, ends with status 2.
            googleObject = googleObjectList.opt("location");
            if ((googleObject instanceof JSONObject)) {
                JSONObject locationObj = (JSONObject) googleObject;
                location = new GpsLocation("tn_network");
                // Degrees are stored as integers in units of 0.00001 degree, truncated toward
                // zero: 51.507351 becomes 5150735; accuracy 1000 becomes 7358000 >> 13 = 898.
                location.setLatitude((int) (locationObj.getDouble("latitude") * 100000D));
                location.setLongitude((int) (locationObj.getDouble("longitude") * 100000D));
                // accuracy scaled by 7358 / 8192 (about 0.9)
                location.setStatus((locationObj.getInt("accuracy") * 7358) >> 13);
                // Fix time is in units of 10 ms since the epoch.
                location.setFixTime(System.currentTimeMillis() / 10L);
                LocationCorrector.instance.applyCorrection(location);
                status = 0;
                if (Log2.enabled) {
                    Log2.log(0, "Google_Location", location.toString());
                }
            } else {
                status = 2;
            }
        } catch (JSONException e) {
            Log2.logError(getClass().getName(), e);
            status = 4;
        }

        // Only statuses 2 and 4 notify the listener; success sends no notification from here.
        if (status == 2 || status == 4) {
            if (this.proxyListener != null) {
                this.proxyListener.transactionError(this);
            }
        }
    }

    @Override
    public final CellInfo getRadioInfo() {
        CellInfo cellInfo = null;
        // Returns null before the first update or after a null one; otherwise returns a
        // field-by-field copy, so changes to the result leave the stored cell data untouched.
        if (lastCellInfo != null) {
            cellInfo = new CellInfo();
            cellInfo.networkId = lastCellInfo.networkId;
            cellInfo.cellId = lastCellInfo.cellId;
            cellInfo.countryCode = lastCellInfo.countryCode;
            cellInfo.networkCode = lastCellInfo.networkCode;
            cellInfo.areaCode = lastCellInfo.areaCode;
            cellInfo.signalStrength = lastCellInfo.signalStrength;
            cellInfo.radioType = lastCellInfo.radioType;
            cellInfo.timestamp = lastCellInfo.timestamp;
        }
        return cellInfo;
    }
}
