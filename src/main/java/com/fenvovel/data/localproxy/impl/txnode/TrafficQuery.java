/*
 * Decodes a traffic reply into a Vector of TrafficAlert entries, one per child record.
 * requestTraffic dispatches a query for a point and range, and getSegments returns the most
 * recently decoded list.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.TaskFactory;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.module.nav.trafficengine.TrafficAlert;

import java.util.Vector;

final public class TrafficQuery extends AbstractDataTask {

    /**
     * Shared by all instances and advanced only for records that pass the check below.
     */
    private static long nextId = 0L;
    private Vector segments;

    @Override
    protected final int handleRecord(TxNode item, int flags) {
        this.state = (int) item.getLong(2);
        // Each reply replaces the list, so getSegments returns null before the first reply.
        this.segments = new Vector();
        for (int i = 0; i < item.getFlags(); ++i) {
            TxNode record = item.getChild(i);
            TrafficEvent bInfo = new TrafficEvent();
            TrafficAlert segment = new TrafficAlert(bInfo);

            // Records with fewer than seven values, or with value 6 equal to 0xff, still add an
            // alert, but its event is left unfilled. Otherwise value 6 becomes the message, so 3
            // gives "3".
            if (record.size() >= 7 && record.getLong(6) != 0xff) {
                segment.segmentIndex = (int) record.getLong(0);
                segment.edgeIndex = (int) record.getLong(1);
                bInfo.setId(nextId++);

                bInfo.setLat((int) record.getLong(2));
                bInfo.setLon((int) record.getLong(3));

                bInfo.setType((byte) 9);
                bInfo.setMsg("" + record.getLong(6));
            }
            this.segments.addElement(segment);
        }

        return state;
    }

    public final Vector getSegments() {
        return segments;
    }

    public final void requestTraffic(int latitude, int longitude,
            int range) {
        dispatchGroup(0, new SpeedCameraSource(latitude, longitude,
                range), false);
    }
    public TrafficQuery(TaskFactory provider, ServerCallback callback) {
        super(provider, callback);
    }
}
