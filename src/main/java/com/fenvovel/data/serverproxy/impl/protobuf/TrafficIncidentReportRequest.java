/*
 * Reports a traffic incident at a GPS location to the server. onLocation packs the incident type,
 * a report source of 1 and the location into a positional Vector. addRequestParams turns them into
 * an IncidentReport whose type and source are sent as decimal strings. parseResponse records the
 * reply's status and error message.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.LocationListener2;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.IncidentReport;
import com.fenvovel.j2me.framework.protocol.IncidentReportBuilder;
import com.fenvovel.j2me.framework.protocol.TrafficIncidentReportResponse;
import com.fenvovel.location.GpsLocation;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficIncidentReportRequest extends ProtobufServerProxy implements LocationListener2 {

    public TrafficIncidentReportRequest(Url url, RetryConfig retryConfig,
            ProxyListener proxyListener) {
        super(url, retryConfig, proxyListener);
    }

    @Override
    protected final int parseResponse(TypedBuffer response)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        String buffType = response.objectType;
        if ("Traffic_Incident_Report".equals(buffType)) {
            TrafficIncidentReportResponse statusProto = TrafficIncidentReportResponse.parseFrom(response.bufferData);
            this.status = statusProto.getStatus();
            this.message = statusProto.getErrorMessage();
        }
        return this.status;
    }

    @Override
    public final void onLocation(int incidentType, GpsLocation gpsLocation) {
        try {
            ProtoFieldSizer request = new ProtoFieldSizer("Traffic_Incident_Report", this);
            request.items = new Vector();
            request.items.addElement(com.fenvovel.util.BoxingCache.valueOf(incidentType));
            // The report source from this entry point is the literal 1, sent as the string "1".
            request.items.addElement(com.fenvovel.util.BoxingCache.valueOf(1));
            request.items.addElement(gpsLocation);
            sendRequest(createRequestNode2(request), "Traffic_Incident_Report");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    protected final void addRequestParams(Vector requestParams, ProtoFieldSizer request)
            throws UnsupportedEncodingException {
        if ("Traffic_Incident_Report".equals(request.key)) {
            // Three items are required: boxed incident type, boxed report source, then the
            // GpsLocation.
            if (request.items == null || request.items.size() < 3) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }
            Object obj1 = request.items.elementAt(0);
            Object obj2 = request.items.elementAt(1);
            Object obj3 = request.items.elementAt(2);
            int trafficIncidentType = ((Integer) obj1).intValue();
            int reportFrom = ((Integer) obj2).intValue();
            GpsLocation gpsLocation = (GpsLocation) obj3;
            IncidentReportBuilder builder = IncidentReport.newBuilder();
            // The numbers become strings by concatenation; for example, type 5 is sent as "5".
            builder.incidentType = "" + trafficIncidentType;
            builder.hasIncidentType = true;
            builder.reportFrom = "" + reportFrom;
            builder.hasReportFrom = true;
            builder.lat = gpsLocation.getLatitude();
            builder.hasLat = true;
            builder.lon = gpsLocation.getLongitude();
            builder.hasLon = true;
            TypedBuffer requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new IncidentReport(builder).toByteArray();
            requestBuffer.objectType = "Traffic_Incident_Report";
            requestParams.addElement(requestBuffer);
        }
    }
}
