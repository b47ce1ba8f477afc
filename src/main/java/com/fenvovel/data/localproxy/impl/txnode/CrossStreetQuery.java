/*
 * Asks the native engine for cross-street candidates and turns its reply into a list of parsed
 * addresses. The address callbacks store the city, the address and in one case the road, then
 * dispatch the task with itself as argument. load later runs the native query on those stored
 * values and keeps the raw bytes for getBytes. handleRecord reads the reply's response code and
 * status and fills the shared candidates vector, which getAddresses exposes along with the message
 * from getSelected.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.android.map.TxNodeConverter;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.localproxy.ByteDataSource;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.TaskFactory;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.serverproxy.impl.AddressListener;

import java.util.Vector;

final public class CrossStreetQuery extends AbstractDataTask
        implements ByteDataSource, AddressListener {
    private String cityName;
    private com.fenvovel.data.datatypes.address.ParsedAddress address;
    private String roadName;

    private String statusMessage;
    private byte[] result;
    /**
     * Reused across replies: parseCandidates clears it first, so a caller holding this vector sees
     * its contents replaced in place.
     */
    private Vector candidates = new Vector();

    /**
     * Uses getFlags as the child count; with no children it returns false and leaves the list
     * empty, which handleRecord turns into state 65.
     */
    private boolean parseCandidates(TxNode item) {
        candidates.clear();
        if (item.getFlags() > 0) {
            for (int i = 0; i < item.getFlags(); ++i) {
                com.fenvovel.data.datatypes.address.ParsedAddress match = TxNodeConverter
                        .parseAddress(item.getChild(i));
                candidates.addElement(match);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onAddress(String city, ParsedAddress addr, int idx) {
        this.cityName = city;
        this.address = addr;
        dispatchGroup(0, this, false);
    }

    @Override
    public final void onAddressWithName(String city, String road, ParsedAddress addr) {
        this.cityName = city;
        this.roadName = road;

        this.address = addr;
        dispatchGroup(0, this, false);
    }

    @Override
    public final void onAddressText(String msg1, String msg2, String msg3) {
    }

    @Override
    public final void onAddressFull(
            String msg1, String msg2, String msg3, ParsedAddress addr, int idx) {
        dispatchGroup(0, this, false);
    }

    @Override
    public final byte[] getBytes() {
        return this.result;
    }

    @Override
    protected final int handleRecord(TxNode item, int flags) {
        final int response = (int) item.getLong(1);

        // status keeps the reply's own value even when state is later forced to 65, so the
        // returned value and state can differ.
        int status = this.state = (int) item.getLong(2);
        switch (response) {

            case 13:
                this.statusMessage = "CONFIRM_ONE_ROAD";
                if (!parseCandidates(item)) {
                    this.state = 65;
                }
            break;

            case 14:
                if (!parseCandidates(item)) {
                    this.state = 65;
                }
            break;

        }

        return status;
    }

    @Override
    public final void load() {
        // address is assigned only by onAddress and onAddressWithName. The local cityName comes
        // from that address, while the first native argument is the cityName field stored by the
        // callback.
        String countryCode = address.getProvince();
        String cityName = address.getCity();

        this.result = MicroEngineJNI.queryXStreetCandidate(
                this.cityName, "CHN",
                countryCode, cityName, this.roadName);
    }

    @Override
    public final void release() {
    }

    @Override
    public final Vector getAddresses() {
        return this.candidates;
    }

    @Override
    public final String getSelected() {
        return this.statusMessage;
    }

    public CrossStreetQuery(TaskFactory provider, ServerCallback callback) {
        super(provider, callback);
    }
}
