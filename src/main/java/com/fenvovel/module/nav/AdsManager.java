package com.fenvovel.module.nav;

import java.util.Vector;

import com.fenvovel.data.datatypes.poi.PoiAd;

/**
 * Keeps the ad shown on the moving map and what happened to it. The callers report "1" when an
 * ad is shown, "2" when it is closed and "3" when it is opened; a closed or clicked ad is no
 * longer current. Reports are kept in order so they can be sent on with the usage logs.
 */
public final class AdsManager {
    private static final AdsManager instance = new AdsManager();

    private PoiAd currentAd;
    private final Vector reports = new Vector();
    private final Vector clicked = new Vector();

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        return instance;
    }

    /** Records a loaded ad (the moving map's PoiAd, seen as its status) as the current one. */
    public synchronized void save(com.fenvovel.data.datatypes.poi.PoiStatus ad) {
        currentAd = (PoiAd) ad;
    }

    public synchronized PoiAd getCurrentAd() {
        return currentAd;
    }

    public synchronized void report(PoiAd ad, String action) {
        if (ad == null) {
            return;
        }
        reports.addElement(new Object[] { ad, action });
        if (!"1".equals(action) && ad == currentAd) {
            currentAd = null;
        }
    }

    public synchronized void markClicked(PoiAd ad) {
        if (ad != null && !clicked.contains(ad)) {
            clicked.addElement(ad);
        }
    }

    public synchronized boolean isClicked(PoiAd ad) {
        return clicked.contains(ad);
    }

    public synchronized Vector getReports() {
        return reports;
    }
}
