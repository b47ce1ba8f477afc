/*
 * Turns a latitude and longitude into a ParsedAddress through the native reverse-geocoding call.
 * setRange stores the point, resets the done flag and dispatches the task; load then fetches raw
 * bytes. handleRecord decodes a reply of code 123 or 124 into address, overwriting its coordinates
 * with the requested point and formatting its first line. clear marks the task done so later
 * replies are dropped, and isValid reports that flag.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.android.map.TxNodeConverter;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.localproxy.ByteDataSource;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.TaskFactory;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.logger.Log2;
import com.fenvovel.res.ResourceManager;

public final class ReverseGeocodeQuery extends AbstractDataTask
        implements ByteDataSource, AddressSearchListener {
    private ParsedAddress address;
    /**
     * Read under this instance's lock by handleRecord, set true by clear and reset to false by
     * setRange.
     */
    private boolean done;
    private int latitude;
    private int longitude;
    private byte[] result;

    @Override
    public final void setRange(int latitude, int longitude) {
        this.latitude = latitude;
        this.longitude = longitude;

        this.done = false;
        dispatchGroup(0, this, false);
    }

    @Override
    public final void setRangeWithFlags(int lat, int lng, boolean expand, int range, boolean needWeather) {
        setRange(lat, lng);
    }

    @Override
    public final byte[] getBytes() {
        return this.result;
    }

    @Override
    public final ParsedAddress getAddress() {
        return this.address;
    }

    @Override
    public final String getLabel() {
        // Null until a reply has produced an address.
        return (this.address != null) ? ResourceManager.getInstance()
                .getConverter().formatAddress(this.address, true) : null;
    }
    
    @Override
    public final String getStreet() {
        return null;
    }

    @Override
    public final String getPostalCode() {
        return null;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    protected final int handleRecord(TxNode item, int flags) {
        synchronized (this) {
            // Once clear has run, a reply is dropped and 2 is returned without touching state or
            // address.
            if (this.done) {
                return 2;
            }
        }

        final int response = (int) item.getLong(1);
        int status = (int) item.getLong(2);

        // For any other response code, state is left unchanged, but the raw status is still
        // returned.
        if (response == 123 || response == 124) {
            this.state = status;

            if ((this.state == 64) && (item.getFlags() > 0)) {
                TxNode addr = item.getChild(0);
                // A child whose first value is 30 is read as a stop and its address is taken from
                // the record's detail; any other child is parsed directly as an address.
                if (addr.getLong(0) == 30) {
                    PoiRecord poi = new PoiRecord();
                    poi.setType(196);
                    poi.setShortName(TxNodeConverter.parseStop(addr,
                            addr.getLong(1)));
                    this.address = poi.getDetail().getAddress();
                } else {
                    this.address = TxNodeConverter.parseAddress(addr);
                }

                if (this.address != null) {
                    // Replaces whatever coordinates the reply carried with the point passed to
                    // setRange.
                    this.address.setLatitude(this.latitude);
                    this.address.setLongitude(this.longitude);

                    String text = this.address.getFirstLine();
                    // A null or blank first line skips formatting and is written back unchanged;
                    // otherwise the trimmed text fills the template from string 30042 of the nav
                    // set.
                    if ((text != null) && (text.trim().length() > 0)) {
                        text = ResourceManager.getInstance()
                                .getConverter().format(
                                        ResourceManager.getInstance()
                                                .getStringSource().getString(30042, "nav"),
                                        new String[] {text.trim()});
                    }
                    this.address.setFirstLine(text);

                    Log2.log(0, "LocalRgcProxy", this.address.toString());
                }
            }
        }

        return status;
    }

    @Override
    public final void load() {
        this.result = MicroEngineJNI.reverseGeocoding(this.latitude, this.longitude);
    }

    @Override
    public final void release() {
    }

    @Override
    public final synchronized void clear() {
        this.done = true;
    }

    @Override
    public final synchronized boolean isValid() {
        return this.done;
    }

    public ReverseGeocodeQuery(TaskFactory factory, ServerCallback callback) {
        super(factory, callback);
    }

}
