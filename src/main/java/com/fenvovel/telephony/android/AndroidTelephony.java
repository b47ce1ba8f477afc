package com.fenvovel.telephony.android;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.logger.Log2;
import com.fenvovel.telephony.ApnInfo;
import com.fenvovel.telephony.DeviceInfo;
import com.fenvovel.telephony.OperatorInfo;
import com.fenvovel.telephony.ServiceState2;
import com.fenvovel.telephony.StatusListener;
import com.fenvovel.telephony.TelephonyManager2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The phone services over Android's TelephonyManager, SmsManager, intents and the APN table.
 */
public final class AndroidTelephony extends TelephonyManager2 {
    private static final Uri APN_TABLE = Uri.parse("content://telephony/carriers");

    private static final Uri PREFERRED_APN = Uri.parse("content://telephony/carriers/preferapn");

    private final Context context;

    private final TelephonyManager tm;

    /** Call state listeners, by the StatusListener they report to. */
    private final Hashtable listeners = new Hashtable();

    private String simId;

    /** Where the phone-number detection messages go. */
    private String server;

    private ToneGenerator toneGenerator;

    public AndroidTelephony(Context context) {
        this.context = context;
        this.tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public final void beep(int duration) {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, duration);
        } catch (RuntimeException e) {
            Log2.logError(getClass().getName(), e);
        }
    }

    @Override
    public final void openBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A plain Android phone has no built-in navigation engine, so its version is null. */
    @Override
    public final DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    @Override
    public final void setServer(String server) {
        this.server = server;
    }

    /** Reads the state fresh; values the phone does not grant stay null. */
    @Override
    public final ServiceState2 getServiceState() {
        ServiceState2 state = new ServiceState2();
        state.platformType = 1;
        state.osVersion = Build.VERSION.RELEASE;
        state.operatorName = tm.getNetworkOperatorName();
        state.mccMnc = tm.getNetworkOperator();
        state.inService = state.mccMnc != null && state.mccMnc.length() > 0;
        state.simId = simId;
        try {
            if (state.simId == null) {
                state.simId = tm.getSimSerialNumber();
            }
            state.value = tm.getLine1Number();
            state.id = tm.getDeviceId();
        } catch (SecurityException e) {
            Log2.logError(getClass().getName(), e);
        }
        return state;
    }

    /** The phone's own number. */
    @Override
    public final String getOperator() {
        try {
            return tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Sends a text message. */
    @Override
    public final void setOperatorCodes(String number, String text) {
        SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
    }

    /** Dials the number. */
    @Override
    public final void setOperator(String number) {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    @Override
    public final OperatorInfo getOperatorInfo() {
        OperatorInfo info = new OperatorInfo();
        info.name = tm.getNetworkOperatorName();
        try {
            info.primary = tm.getLine1Number();
            info.id = tm.getSubscriberId();
        } catch (SecurityException e) {
            Log2.logError(getClass().getName(), e);
        }
        return info;
    }

    /** Reports call states to the listener: 0 ringing, 1 off hook, 2 idle. */
    @Override
    public final void addListener(StatusListener lsn) {
        if (!listeners.containsKey(lsn)) {
            CallStateListener callListener = new CallStateListener(lsn);
            listeners.put(lsn, callListener);
            tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public final void removeListener(StatusListener lsn) {
        CallStateListener callListener = (CallStateListener) listeners.remove(lsn);
        if (callListener != null) {
            tm.listen(callListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /** Sends the text as a data message to a service number (the phone-number detection's token). */
    @Override
    public final void setRegion(String number, String text) {
        AppPlatform.getInstance().sendDataSms(number, text == null ? new byte[0] : text.getBytes());
    }

    @Override
    public final void setSimId(String simID) {
        this.simId = simID;
    }

    /** Makes the APN with this id the preferred one. */
    @Override
    public final void setPreferredApn(String apnId) {
        if (apnId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("apn_id", apnId);
        try {
            context.getContentResolver().update(PREFERRED_APN, values, null, null);
        } catch (RuntimeException e) {
            Log2.logError(getClass().getName(), e);
        }
    }

    /** The SIM operator's mcc followed by its mnc. */
    @Override
    protected final String getCellKey() {
        return tm.getSimOperator();
    }

    /** The APNs of the operator mcc+mnc, optionally only those with this APN name and type. */
    @Override
    protected final ApnInfo[] queryCells(String apn, String type, String mcc, String mnc) {
        Vector selectionArgs = new Vector();
        String selection = "numeric = ?";
        selectionArgs.addElement(mcc + mnc);
        if (apn != null) {
            selection += " and apn = ?";
            selectionArgs.addElement(apn);
        }
        if (type != null) {
            selection += " and type = ?";
            selectionArgs.addElement(type);
        }
        String[] args = new String[selectionArgs.size()];
        selectionArgs.copyInto(args);
        Vector found = query(APN_TABLE, selection, args);
        if (found == null) {
            return null;
        }
        ApnInfo[] result = new ApnInfo[found.size()];
        found.copyInto(result);
        return result;
    }

    /** The preferred APN. */
    @Override
    protected final ApnInfo queryCell(String apn, String type, String mcc, String mnc) {
        Vector found = query(PREFERRED_APN, null, null);
        return found == null || found.isEmpty() ? null : (ApnInfo) found.elementAt(0);
    }

    /** Adds the APN, with the extra columns given, and returns its id. */
    @Override
    public final String addApn(ApnInfo cell, Hashtable format) {
        ContentValues values = new ContentValues();
        values.put("name", cell.name);
        values.put("apn", cell.apn);
        values.put("proxy", cell.proxy);
        values.put("port", cell.port);
        values.put("mcc", cell.mcc);
        values.put("mnc", cell.mnc);
        values.put("numeric", cell.mcc + cell.mnc);
        values.put("type", cell.type);
        if (format != null) {
            for (Enumeration e = format.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                values.put(key, (String) format.get(key));
            }
        }
        try {
            Uri uri = context.getContentResolver().insert(APN_TABLE, values);
            return uri == null ? null : uri.getLastPathSegment();
        } catch (RuntimeException e) {
            Log2.logError(getClass().getName(), e);
            return null;
        }
    }

    private Vector query(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, args, null);
            if (cursor == null) {
                return null;
            }
            Vector found = new Vector();
            while (cursor.moveToNext()) {
                ApnInfo info = new ApnInfo();
                info.id = column(cursor, "_id");
                info.name = column(cursor, "name");
                info.apn = column(cursor, "apn");
                info.proxy = column(cursor, "proxy");
                info.port = column(cursor, "port");
                info.mcc = column(cursor, "mcc");
                info.mnc = column(cursor, "mnc");
                info.type = column(cursor, "type");
                found.addElement(info);
            }
            return found;
        } catch (RuntimeException e) {
            // Apps without the system's APN permission are refused.
            Log2.logError(getClass().getName(), e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index < 0 ? null : cursor.getString(index);
    }

    private void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log2.logError(getClass().getName(), e);
        }
    }
}
