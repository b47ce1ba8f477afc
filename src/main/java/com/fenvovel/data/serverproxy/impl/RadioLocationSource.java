/*
 * Source that takes radio cell updates and answers with a location and the last radio info.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.radio.CellInfo;

public interface RadioLocationSource {

    public void updateRadioInfo(CellInfo info, int reason);

    public com.fenvovel.location.GpsLocation getLocation();

    public CellInfo getRadioInfo();
}
