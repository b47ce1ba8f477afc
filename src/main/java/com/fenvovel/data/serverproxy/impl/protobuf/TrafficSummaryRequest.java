/*
 * Fetches traffic data along a route, converts it to the app's traffic types, and hands any alert
 * audio to an AudioSyncTask. requestIncidents asks for a per-segment Traffic_Summary.
 * requestIncidentsAlong asks for Traffic_Alerts_Moving_Map alerts, with camera display flags and
 * already-known alert IDs. parseResponse fills either trafficItems and minSeverity or the alerts
 * list and hasMore, and sets totalCount from either reply. After every reply, whatever its type or
 * status, parseResponse re-queues the shared task on its executor.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.AudioSyncTask;
import com.fenvovel.data.serverproxy.impl.TrafficListener;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.datatypes.traffic.TrafficSegment;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.RouteAlertInfo;
import com.fenvovel.j2me.framework.protocol.RouteAlertInfoBuilder;
import com.fenvovel.j2me.framework.protocol.IncidentDelayResponse;
import com.fenvovel.j2me.framework.protocol.TrafficAlert;
import com.fenvovel.j2me.framework.protocol.TrafficSegmentInfo;
import com.fenvovel.j2me.framework.protocol.TrafficSummary;
import com.fenvovel.j2me.framework.protocol.SegmentAlert;
import com.fenvovel.j2me.framework.protocol.SegmentAlertBuilder;
import com.fenvovel.j2me.framework.protocol.TrafficSummaryResponse;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.upsell.UpsellStatus;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TrafficSummaryRequest extends ProtobufServerProxy implements TrafficListener {
    /**
     * Lowest incident severity across the last summary's segments. It restarts at 99 on each
     * successful summary, and a segment without incidents counts as 99.
     */
    private int minSeverity;
    /**
     * Total delay from the latest successful reply of either type; the summary's value is cast to
     * int.
     */
    private int totalCount;
    private TrafficSegment[] trafficItems = null;
    private Vector alerts = new Vector();
    /**
     * Set true before each alerts request, then replaced by the reply's avoidable flag.
     */
    private boolean hasMore = true;
    private AudioSyncTask audioTask;

    /**
     * The task stored here receives every audio clip found in replies and is re-queued after each
     * reply.
     */
    public TrafficSummaryRequest(Url url, RetryConfig retryConfig, ProxyListener proxyListener, boolean isNotDevice,
            boolean checkMinute, AudioSyncTask task) {
        super(url, retryConfig, proxyListener);
        this.audioTask = task;
    }

    /**
     * True only when cameras may show and value's bit is set in mask. For example, mask 6 with
     * value 2 gives true, and with value 1 gives false.
     */
    private static boolean hasFlag(boolean canCameraShow, int mask, int value) {
        return (mask & value) > 0 && canCameraShow;
    }

    @Override
    protected final int parseResponse(TypedBuffer response)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        String buffType = response.objectType;
        if ("Traffic_Summary".equals(buffType)) {
            TrafficSummaryResponse respProto1 = TrafficSummaryResponse.parseFrom(response.bufferData);
            this.status = respProto1.getStatus();
            this.message = respProto1.getErrorMessage();
            if (this.status == 0) {
                TrafficSummary summary = respProto1.getTrafficSummary();
                // Reset on each successful summary so that only this reply's segments set the
                // minimum.
                this.minSeverity = 99;
                this.totalCount = 0;
                this.totalCount = (int) summary.getTotalDelay();
                Vector segments = summary.getTrafficSegments();
                // Without a segment list, trafficItems keeps the array from the previous reply.
                if (segments != null) {
                    int segmentSize = segments.size();
                    this.trafficItems = new TrafficSegment[segmentSize];
                    for (int j = 0; j < segmentSize; j++) {
                        boolean hasAlert = false;
                        TrafficSegmentInfo segmentInfo = (TrafficSegmentInfo) segments.elementAt(j);
                        TrafficSegment segment;
                        // A null segment entry stays null in trafficItems but still counts as
                        // severity 99.
                        if (segmentInfo == null) {
                            segment = null;
                        } else {
                            segment = new TrafficSegment();
                            segment.setLength(segmentInfo.getLength());
                            segment.setSpeedLimit(segmentInfo.getPostedSpeed());
                            segment.setAverageSpeed(segmentInfo.getAvgSpeed());
                            segment.setTrend(segmentInfo.getJamTrend());
                            segment.setName(segmentInfo.getName());
                            Vector tmcIdProtos = segmentInfo.getTmcIDs();
                            if (tmcIdProtos != null && tmcIdProtos.size() > 0) {
                                String[] tmcId = new String[tmcIdProtos.size()];
                                for (int i = 0; i < tmcId.length; i++) {
                                    tmcId[i] = (String) tmcIdProtos.elementAt(i);
                                }
                                segment.setTmcIds(tmcId);
                            }
                            TrafficEvent[] incidents = null;
                            Vector incidentProtos = segmentInfo.getIncidents();
                            if (incidentProtos != null && incidentProtos.size() > 0) {
                                incidents = new TrafficEvent[incidentProtos.size()];
                                for (int i = 0; i < incidents.length; i++) {
                                    incidents[i] = ProtobufConverter.toTrafficEvent((TrafficAlert) incidentProtos
                                            .elementAt(i));
                                    if (incidents[i] != null) {
                                        hasAlert = true;
                                    }
                                }
                            }
                            // If no incident converted to a non-null event, an empty array
                            // replaces incidents. For example, two protos that both convert to
                            // null give length 0. If one of the two converts, the length-2 array
                            // keeps its null slot.
                            if (!hasAlert) {
                                incidents = new TrafficEvent[0];
                            }
                            segment.setIncidents(incidents);
                        }
                        // Location and street audio of each non-null incident are passed to the
                        // audio task as they are found.
                        if (segment != null && segment.getIncidents() != null) {
                            for (int i = 0; i < segment.getIncidents().length; i++) {
                                TrafficEvent incident = segment.getIncidents()[i];
                                if (incident != null && incident.getLocationAudio() != null) {
                                    this.audioTask.storeAudioData(incident.getLocationAudio());
                                }
                                if (incident != null && incident.getStreetAudio() != null) {
                                    this.audioTask.storeAudioData(incident.getStreetAudio());
                                }
                            }
                        }
                        this.trafficItems[j] = segment;
                        // Takes the per-segment minimum over non-null incidents. For example,
                        // severities 3 and 1 give 1, and an empty array leaves 99. The overall
                        // minimum then takes the smallest of these per-segment values.
                        int severity = 99;
                        TrafficEvent[] segmentIncidents = segment == null ? null : segment.getIncidents();
                        if (segmentIncidents != null) {
                            for (int i = 0; i < segmentIncidents.length; i++) {
                                if (segmentIncidents[i] != null) {
                                    severity = Math.min(severity, segmentIncidents[i].getSeverity());
                                }
                            }
                        }
                        this.minSeverity = Math.min(this.minSeverity, severity);
                    }
                }
            }
        } else if ("Traffic_Alerts_Moving_Map".equals(buffType)) {
            IncidentDelayResponse respProto2 = IncidentDelayResponse.parseFrom(response.bufferData);
            this.status = respProto2.getStatus();
            this.message = respProto2.getErrorMessage();
            if (this.status == 0) {
                this.totalCount = respProto2.getTotalDelay();
                this.hasMore = respProto2.isIncidentAvoidable();
                // Earlier alerts are cleared first. Events that convert to null are skipped, so
                // the list can be shorter than the reply's list.
                this.alerts.removeAllElements();
                Vector alertProtos = respProto2.getIncidents();
                for (int i2 = 0; alertProtos != null && i2 < alertProtos.size(); i2++) {
                    TrafficEvent alert = ProtobufConverter.toTrafficEvent((TrafficAlert) alertProtos
                            .elementAt(i2));
                    if (alert == null) {
                        continue;
                    }
                    if (alert.getLocationAudio() != null) {
                        this.audioTask.storeAudioData(alert.getLocationAudio());
                    }
                    if (alert.getStreetAudio() != null) {
                        this.audioTask.storeAudioData(alert.getStreetAudio());
                    }
                    this.alerts.addElement(alert);
                }
            }
        }
        // reset the audio task and hand it to its scheduler again
        AudioSyncTask task = this.audioTask;
        // This runs for every reply type and status, so the task is re-queued even when no audio
        // was stored.
        task.taskId = -1L;
        task.executor.removeTask(task);
        task.executor.addTask(task);
        return this.status;
    }

    @Override
    public final Vector getIncidents() {
        return this.alerts;
    }

    @Override
    public final void requestIncidents(int routeIndex, int segmentIndex, int shapeIndex, String[] eventIds) {
        try {
            Vector requestParams = new Vector();
            SegmentAlertBuilder builder = SegmentAlert.newBuilder();
            builder.routePathId = routeIndex;
            builder.hasRoutePathId = true;
            builder.segmentIndex = segmentIndex;
            builder.hasSegmentIndex = true;
            builder.edgeIndex = shapeIndex;
            builder.hasEdgeIndex = true;
            TypedBuffer requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new SegmentAlert(builder).toByteArray();
            requestBuffer.objectType = "Traffic_Summary";
            requestParams.addElement(requestBuffer);
            sendRequest(requestParams, "Traffic_Summary");
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final void requestIncidentsAlong(int routeIndex, int segmentIndex, int shapeIndex, String[] eventIds,
            GpsLocation[] locations, int locationStatus) {
        try {
            this.hasMore = true;
            Vector requestParams = new Vector();
            RouteAlertInfoBuilder builder = RouteAlertInfo.newBuilder();
            builder.routePathId = routeIndex;
            builder.hasRoutePathId = true;
            builder.segmentIndex = segmentIndex;
            builder.hasSegmentIndex = true;
            builder.edgeIndex = shapeIndex;
            builder.hasEdgeIndex = true;
            int upsellStatus = UpsellStatus.parseStatus("FE_NAV_TRAFFIC_CAMERA");
            // Camera markers may show only when the upsell status is 2 or 3.
            boolean canCameraShow = upsellStatus == 3 || upsellStatus == 2;
            int defaultFlag = MiscDao.getInstance().getSettings().getInt(111);
            boolean isTnMode = ModuleConfig.isEnabled();
            // With the module enabled, setting 111 acts as a switch: all six flags are on only
            // when cameras are allowed and the setting is 0. Otherwise it is a bitmask in which
            // bit 1 drives both traffic camera and speed trap, 2 highway entrance, 4 traffic
            // light, 8 prohibited turn and 16 traffic flow. For example, setting 5 with cameras
            // allowed turns on traffic camera, speed trap and traffic light camera.
            if (isTnMode) {
                boolean isShowCamera = canCameraShow && defaultFlag == 0;
                builder.setShowTrafficCamera(isShowCamera);
                builder.setShowSpeedTrap(isShowCamera);
                builder.setShowHighwayEntrance(isShowCamera);
                builder.setShowTrafficLightCamera(isShowCamera);
                builder.setShowProhibitedTurnCamera(isShowCamera);
                builder.setShowTrafficFlowCamera(isShowCamera);
            } else {
                builder.setShowTrafficCamera(hasFlag(canCameraShow, defaultFlag, 1));
                builder.setShowSpeedTrap(hasFlag(canCameraShow, defaultFlag, 1));
                builder.setShowHighwayEntrance(hasFlag(canCameraShow, defaultFlag, 2));
                builder.setShowTrafficLightCamera(hasFlag(canCameraShow, defaultFlag, 4));
                builder.setShowProhibitedTurnCamera(hasFlag(canCameraShow, defaultFlag, 8));
                builder.setShowTrafficFlowCamera(hasFlag(canCameraShow, defaultFlag, 16));
            }
            // Alert IDs are sent only when eventIds is non-null. An empty array still marks them
            // present, with an empty list.
            if (eventIds != null) {
                Vector protoAlertEventIds = new Vector();
                for (int i = 0; i < eventIds.length; i++) {
                    protoAlertEventIds.addElement(eventIds[i]);
                }
                if (!builder.hasAlertIds) {
                    builder.hasAlertIds = true;
                }
                builder.alertIds = protoAlertEventIds;
            }
            TypedBuffer requestBuffer = new TypedBuffer();
            requestBuffer.bufferData = new RouteAlertInfo(builder).toByteArray();
            requestBuffer.objectType = "Traffic_Alerts_Moving_Map";
            requestParams.addElement(requestBuffer);
            sendRequestWithLocations(requestParams, "Traffic_Alerts_Moving_Map", locations, locationStatus);
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            if (this.proxyListener != null) {
                this.proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    @Override
    public final TrafficSegment[] getIncidentArray() {
        return this.trafficItems;
    }

    @Override
    public final int getIncidentCount() {
        return this.totalCount;
    }
}
