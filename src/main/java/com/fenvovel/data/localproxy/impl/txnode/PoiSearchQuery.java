/*
 * Runs a point-of-interest search through the native engine and turns the reply into PoiRecord
 * entries. Callers set the public search fields, load serializes location and stores the raw
 * reply, and handleRecord decodes reply code 26 by parsing every child as a stop record of type
 * 196. getResults and getResultCount expose the collected list, while getCandidates returns null.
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
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.impl.ServerSearchResponse;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;

import java.util.Vector;

final public class PoiSearchQuery 
    extends AbstractDataTask
    implements ByteDataSource, ServerSearchResponse
{
    private byte[] result;
    private Vector poiList = new Vector();


    /**
     * Public inputs read by load in the argument order keyword, categoryIds, radius, serialized
     * location, startIndex, resultLimit, sortOrder; set them all before load.
     */
    public String keyword;
    public ParsedAddress location;
    public int radius;
    public int[] categoryIds;
    public int startIndex;
    public int resultLimit;
    public int sortOrder;

    @Override
    public final void setSearchParams(
            String name, int nameFlags, int lat, int lon,
            int range, int x, int y, boolean pa, int sort,
            int cat, String address, ParsedAddress defaultAddress,
            GpsLocation[] candidates, int lastSelectedIndex,
            ParsedAddress target, RouteCursor routeCursor) {
    }

    @Override
    public final byte[] getBytes() {
        return this.result;
    }

    @Override
    protected final int handleRecord(TxNode item, int flags) {
        final int response = (int) item.getLong(1);

        // The reported status lasts only until the branch below replaces it with 64 or 65, so
        // handleRecord returns only those two values.
        this.state = (int) item.getLong(2);

        switch (response) {
            case 26:
            {
                // Each child becomes one record without any check on its first value; no children
                // means state 65.
                if (item.getFlags() > 0) {
                    for (int i = 0; i < item.getFlags(); ++i) {
                        TxNode tmp = item.getChild(i);
                        PoiRecord poi = new PoiRecord();
                        poi.setType(196);
                        poi.setShortName(TxNodeConverter.parseStop(tmp, 0L));
                        // poiList is never cleared here, so a second reply on the same instance
                        // appends to the first.
                        poiList.add(poi);
                    }
                    this.state = 64;
                } else {
                    this.state = 65;
                }
            }
            break;

            default:
            {
                this.state = 65;
            }
        }

        return this.state;
    }

    @Override
    public final void load() {
        byte[] source = SerializerFactory.instance.getAddressSerializer().convertStopToProxy(
                this.location).toBytes();
        this.result = MicroEngineJNI.queryPOI(this.keyword, this.categoryIds,
                this.radius, source, this.startIndex, this.resultLimit, this.sortOrder);
    }

    @Override
    public final void release() {
        
    }

    @Override
    public final Vector getResults() {
        return this.poiList;
    }

    @Override
    public final Vector getCandidates() {
        return null;
    }

    @Override
    public final int getResultCount() {
        return this.poiList.size();
    }


    public PoiSearchQuery(TaskFactory provider, ServerCallback callback) {
        super(provider, callback);
    }
}
