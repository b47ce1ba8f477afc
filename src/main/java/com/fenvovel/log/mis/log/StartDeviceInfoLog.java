/*
 * Start-up log entry that on submit copies device and profile values from the session's mandatory
 * body, the SIM id, the report name and the user id into fields.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryBody;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.telephony.TelephonyManager2;

public final class StartDeviceInfoLog extends MisLogEntry {
    public StartDeviceInfoLog(String text, int som) {
        super(text, 720, 1);
    }

    private void setErrorText(String errorText) {
        setField(10203L, errorText);
    }

    @Override
    public final void submit() {
        super.submit();
        MiscDao dao = MiscDao.getInstance();
        MandatoryBody mb = dao.getSession().profile.mandatory;

        setField(10202L, mb.deviceId);

        String simId = TelephonyManager2.instance.getServiceState().simId;
        // A non-empty SIM id goes into field 10203; when it is null or empty, the address line
        // goes there instead.
        if (simId != null && simId.length() != 0) {
            setErrorText(simId);
        }
        else
            setErrorText(mb.addressLine);

        setField(10204L, mb.searchType);
        setField(10205L, mb.addressLine);
        setField(10206L, mb.language);
        setField(10207L, mb.osVersion);
        // Goes through the overridden setTitle below, which writes the report name to field 10200
        // itself.
        setTitle(MisLogManager.getInstance().getReportName());
        setField(10201L, MiscDao.getInstance().getSession().getUserId());
    }

    /**
     * Ignores its argument and always writes MisLogManager's current report name to field 10200.
     */
    @Override
    public final void setTitle(String report) {
        setField(10200L, MisLogManager.getInstance().getReportName());
    }
}
