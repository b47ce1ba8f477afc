/*
 * Priority 1 entry that on submit stamps the current time and records device and session details:
 * the device id, address and search fields from the mandatory data, carrier or fallback text, the
 * report name, the user id and, when known, the location.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryBody;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.telephony.TelephonyManager2;

public final class DeviceInfoLog extends MisLogEntry {
    public DeviceInfoLog(String name, int type, int offset) {
        super(name, type, 1);
    }

    @Override
    public final void submit() {
        super.submit();
        timestamp = System.currentTimeMillis();

        MandatoryBody body = MiscDao.getInstance().getMandatoryDao().mandatoryData.body;
        setField(10202L, body.deviceId);

        String operatorName = TelephonyManager2.instance.getServiceState().operatorName;
        // A missing or empty operator name falls back to the body's searchType, which is also
        // stored in 10205.
        if ((operatorName != null) && (operatorName.length() != 0)) {
            setErrorText(operatorName);
        } else {
            setErrorText(body.searchType);
        }

        setField(10204L, body.addressLine);
        setField(10205L, body.searchType);
        setField(10206L, body.inputType);
        setField(10207L, body.addressLine2);
        setTitle(MisLogManager.getInstance().getReportName());

        setField(10201L, MiscDao.getInstance().getSession().getUserId());
        GpsLocation loc = LocationService.getInstance().getLocationByFlags(3);
        // Latitude and longitude are added only when the location service returns a fix for flags
        // 3.
        if (loc != null) {
            setField(10101L, String.valueOf(loc.getLatitude()));
            setField(10102L, String.valueOf(loc.getLongitude()));
        }
    }

    private void setErrorText(String text) {
        setField(10203L, text);
    }

    @Override
    public final void setTitle(String title) {
        setField(10200L, MisLogManager.getInstance().getReportName());
    }
}
