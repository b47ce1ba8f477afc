/*
 * Runs a one-box text search through the native engine and collects the matching records. Callers
 * set searchKey and addr, load serializes addr and stores the engine's raw reply, and handleRecord
 * decodes reply code 28 into PoiRecord entries in poiList. getStreetList and getStatus3 then
 * report that list and its size, while the other list getters return null.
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
import com.fenvovel.data.localproxy.util.CompactTxNode;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.impl.ServerAddressResponse;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;

import java.util.Vector;

final public class OneBoxQuery 
    extends AbstractDataTask
    implements ByteDataSource, ServerAddressResponse {

    private byte[] result;
    /**
     * Only ever appended to here, so records from repeated handleRecord calls on one instance
     * accumulate.
     */
    private Vector poiList = new Vector();

    public String searchKey;
    public ParsedAddress addr;


    private static PoiRecord parsePoiResponse(TxNode item) {
        PoiRecord poi = new PoiRecord();
        TxNode rec = new CompactTxNode();
        // A node whose first value is not 30 is wrapped: item becomes the child of tmp, which
        // carries the values 30, -1, -1 and 1, and tmp becomes child 0 of rec, whose values start
        // with 196.
        if (item.getLong(0) != 30) {
            TxNode tmp = new CompactTxNode();
            tmp.add(item);

            tmp.addValue(30);
            tmp.addValue(-1);
            tmp.addValue(-1);
            tmp.addValue(1);
            rec.addValue(196);
            rec.add(tmp);

            if (rec != null) {
                poi = new PoiRecord();
                poi.setType(196);
                // Rating, the two flags and rank are read from rec's values at positions 1, 2, 3
                // and 5; a value of exactly 1 sets a flag.
                poi.setRating((int) rec.getLong(1));
                int li = (int) rec.getLong(2);
                poi.setPrimaryFlag(li == 1);
                li = (int) rec.getLong(3);
                poi.setSecondaryFlag(li == 1);
                poi
                        .setRank(
                                (int) rec.getLong(5));
                poi.setShortName(TxNodeConverter.parseStop(rec.getChild(0), 0L));
            } else {
                poi = null;
            }
        } else {
            poi.setType(196);
            poi.setShortName(TxNodeConverter.parseStop(item, 0L));
        }

        return poi;
    }

    @Override
    public final void setAddressData(
            String selected, String message4, int code, int status3, int count,
            int start, int end, ParsedAddress defaultAddress, GpsLocation[] candidates,
            int lastSelectedIndex, ParsedAddress target, RouteCursor routeCursor,
            int segmentType) {
    }

    @Override
    public final byte[] getBytes() {
        return this.result;
    }
    
    @Override
    protected final int handleRecord(TxNode item, int flags) {
        // Value 1 of the reply is the response code and value 2 the engine's status, which state
        // holds until the branch below replaces it.
        int response = (int)item.getLong(1);
        this.state = (int)item.getLong(2);

        switch (response) {
            case 28:
            {
                if (item.getFlags() > 0) {
                    for (int i = 0; i < item.getFlags(); ++i) {
                        TxNode list = item.getChild(i);
                        int listId = (int) list.getLong(0);
                        // Children whose first value is neither 28 nor 30 are skipped, yet state
                        // still becomes 64 as long as any child exists.
                        if (listId == 28) {
                            PoiRecord poi = parsePoiResponse(list);
                            poiList.add(poi);
                        } else if (listId == 30) {
                            PoiRecord poi = parsePoiResponse(list);
                            poiList.add(poi);
                        }
                    }
                    this.state = 64;
                } else {
                    this.state = 65;
                }
            }
            break;

            default:
            {
                // Any other response code yields state 65, whatever status the reply reported.
                this.state = 65;
            }
        }

        return this.state;
    }


    
    @Override
    public final void load() {
        // addr must be set first; it is converted to its proxy form and serialized to bytes for
        // the native query.
        byte[] source = SerializerFactory.instance.getAddressSerializer().convertStopToProxy(
                this.addr).toBytes();
        this.result = MicroEngineJNI.queryOneBox(this.searchKey, source);
    }
    
    @Override
    public final void release() {
        
    }

    @Override
    public final int getStatus3() {
        return this.poiList.size();
    }

    @Override
    public final Vector getPoiList() {
        return null;
    }

    @Override
    public final Vector getStreetList() {
        return this.poiList;
    }

    @Override
    public final Vector getCityList() {
        return null;
    }

    @Override
    public final Vector getCountyList() {
        return null;
    }

    @Override
    public final int getCode() {
        return 0;
    }

    @Override
    public final String getMessage2() {
        return null;
    }

    public OneBoxQuery(TaskFactory provider, ServerCallback callback) {
        super(provider, callback);
    }
}
