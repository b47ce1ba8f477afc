/*
 * Creates MIS log entries and gives each one a name. createLogById maps a type id to a log class,
 * either through a dedicated create method or inline. Every path names the entry as its typeId, an
 * underscore and a time-based id from nextSequenceId. Ids without a case fall back to a BaseMisLog
 * that carries the requested id. The factory also hands out the helpers that some log types take:
 * the shared POI helper for 700 to 708 and a lazily created RTT helper for 710, which
 * MisLogManager clears and refills in setClientAttributes.
 */
package com.fenvovel.log.mis;

import com.fenvovel.log.mis.helper.LogHelper;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.log.mis.helper.RttLogHelper;
import com.fenvovel.log.mis.log.BaseMisLog;
import com.fenvovel.log.mis.log.ConfigLog;
import com.fenvovel.log.mis.log.CounterLog;
import com.fenvovel.log.mis.log.DescribedMisLog;
import com.fenvovel.log.mis.log.DetailedTimingLog;
import com.fenvovel.log.mis.log.DeviceInfoLog;
import com.fenvovel.log.mis.log.StartDeviceInfoLog;
import com.fenvovel.log.mis.log.EventLog;
import com.fenvovel.log.mis.log.ExtraMisLog;
import com.fenvovel.log.mis.log.FinishMisLog;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.log.mis.log.NavigationTripLog;
import com.fenvovel.log.mis.log.NetworkMisLog;
import com.fenvovel.log.mis.log.PendingMisLog;
import com.fenvovel.log.mis.log.PluginLog;
import com.fenvovel.log.mis.log.PoiLog;
import com.fenvovel.log.mis.log.PoiMisLog;
import com.fenvovel.log.mis.log.ReservedMisLog;
import com.fenvovel.log.mis.log.ResultCodeLog;
import com.fenvovel.log.mis.log.RouteLog;
import com.fenvovel.log.mis.log.SampleStatsLog;
import com.fenvovel.log.mis.log.ServiceResultLog;
import com.fenvovel.log.mis.log.StatusMisLog;
import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.log.mis.log.TrafficMisLog;

public final class MisLogFactory {
    /**
     * The RTT helper, created on the first getHelper(710) and shared by all type-710 logs.
     * setClientAttributes resets it.
     */
    LogHelper helper = null;
    /**
     * Millisecond timestamp of the last issued id. It is -1 before the first call, so the first
     * call always resets the sequence.
     */
    private long lastTime = -1;
    /**
     * Position of the current id within lastTime's millisecond, starting at 0.
     */
    private long sequence = 0;

    // Unique id from the current time plus a counter for ids made within the same millisecond
    private String nextSequenceId() {
        long now = System.currentTimeMillis();
        // Example: three calls at time 5000 give "50000", "50001" and "50002", and a later call at
        // time 5001 gives "50010".
        if (now == this.lastTime) {
            this.sequence++;
        } else {
            this.sequence = 0;
            this.lastTime = now;
        }
        // The two numbers are joined as text, not added.
        return String.valueOf(new StringBuffer().append(this.lastTime).append(this.sequence).toString());
    }

    /**
     * Builds the timing statistics log that createLogById returns for id 400. Once registered,
     * LocationZeroMonitor and SignalStrengthMonitor find it through MisLogManager.getLastLog(400).
     */
    public final TimingStatsLog createLog() {
        TimingStatsLog timingStatsLog = new TimingStatsLog("", 3);
        // Each create path builds the name the same way. For example, a log whose typeId is 732
        // and whose sequence id is "50001" is named "732_50001".
        timingStatsLog.name = String.valueOf(new StringBuffer().append(timingStatsLog.typeId).append("_").append(nextSequenceId()).toString());
        return timingStatsLog;
    }

    /**
     * Generic fallback that createLogById uses for ids with no case of their own; the given kind
     * is passed straight into the BaseMisLog.
     */
    public final BaseMisLog createLog(int kind) {
        BaseMisLog baseMisLog = new BaseMisLog("", kind, 3);
        baseMisLog.name = String.valueOf(new StringBuffer().append(baseMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return baseMisLog;
    }

    /**
     * Never returns null, because unknown ids go to createLog(int). The name prefix is the typeId
     * set by the constructor, not the id argument.
     */
    public final MisLogEntry createLogById(int id) {
        MisLogEntry misLogEntry = null;
        // Each case either calls a create method or builds the log inline. Both routes set the
        // name the same way, so a new id needs a case with the right class and constructor
        // arguments.
        switch (id) {
            case 315:
                misLogEntry = createConfigLog();
                break;
            case 400:
                misLogEntry = createLog();
                break;
            case 610:
                // The 6xx ids all produce a DescribedMisLog with that id and a trailing argument
                // of 2. 610 and 612 are built inline here, and 611 and 613 to 622 go through the
                // createLogNNN methods.
                misLogEntry = new DescribedMisLog("", 610, 2);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 611:
                misLogEntry = createLog611();
                break;
            case 612:
                misLogEntry = new DescribedMisLog("", 612, 2);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 613:
                misLogEntry = createLog613();
                break;
            case 614:
                misLogEntry = createLog614();
                break;
            case 620:
                misLogEntry = createLog620();
                break;
            case 621:
                misLogEntry = createLog621();
                break;
            case 622:
                misLogEntry = createLog622();
                break;
            case 700:
                // Ids 700 to 708 each get a PoiMisLog with a trailing argument of 1. getHelper
                // returns the same PoiLogHelper instance for all nine, so they share one helper.
                misLogEntry = new PoiMisLog("", 700, 1, getHelper(700));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 701:
                misLogEntry = new PoiMisLog("", 701, 1, getHelper(701));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 702:
                misLogEntry = new PoiMisLog("", 702, 1, getHelper(702));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 703:
                misLogEntry = new PoiMisLog("", 703, 1, getHelper(703));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 704:
                misLogEntry = new PoiMisLog("", 704, 1, getHelper(704));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 705:
                misLogEntry = new PoiMisLog("", 705, 1, getHelper(705));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 706:
                misLogEntry = new PoiMisLog("", 706, 1, getHelper(706));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 707:
                misLogEntry = new PoiMisLog("", 707, 1, getHelper(707));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 708:
                misLogEntry = new PoiMisLog("", 708, 1, getHelper(708));
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 710:
                // 710 goes through createHelperLog so the log is wired to this factory's single
                // RTT helper.
                misLogEntry = createHelperLog();
                break;
            case 720:
                misLogEntry = createStartLog();
                break;
            case 721:
                misLogEntry = createPluginLog();
                break;
            case 722:
                // From 722 to 735, the ids without a create method use two-argument constructors,
                // so the class itself supplies the typeId used in the name.
                misLogEntry = new DetailedTimingLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 723:
                misLogEntry = new PendingMisLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 724:
                misLogEntry = new NetworkMisLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 730:
                misLogEntry = createFinishLog();
                break;
            case 731:
                misLogEntry = createNavigationTripLog();
                break;
            case 732:
                misLogEntry = new SampleStatsLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 733:
                misLogEntry = new ReservedMisLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 734:
                misLogEntry = new RouteLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 735:
                misLogEntry = new CounterLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 740:
                misLogEntry = createTrafficLog();
                break;
            case 741:
                // 741 uses the two-argument BaseMisLog constructor, unlike the default branch, so
                // the id is not passed in.
                misLogEntry = new BaseMisLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 742:
                misLogEntry = new EventLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 743:
                misLogEntry = createStatusLog();
                break;
            case 750:
                misLogEntry = new ExtraMisLog("", 3);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            case 751:
                misLogEntry = createResultCodeLog();
                break;
            case 752:
                misLogEntry = createPoiLog();
                break;
            // Fourteen device-info ids share this branch, which keeps the requested id as the
            // log's kind. 782, 786 and 787 are not listed and fall through to the default branch.
            case 780:
            case 781:
            case 783:
            case 784:
            case 785:
            case 788:
            case 789:
            case 790:
            case 791:
            case 792:
            case 793:
            case 794:
            case 795:
            case 796:
                misLogEntry = new DeviceInfoLog("", id, 1);
                misLogEntry.name = String.valueOf(new StringBuffer().append(misLogEntry.typeId).append("_").append(nextSequenceId()).toString());
                break;
            default:
                // Any other id, including zero or negatives, yields a BaseMisLog of that kind, so
                // the result is never null.
                misLogEntry = createLog(id);
                break;
        }
        return misLogEntry;
    }

    /**
     * Backs id 720, with a trailing argument of 1 like the other device-info logs.
     */
    public final StartDeviceInfoLog createStartLog() {
        StartDeviceInfoLog deviceInfoLog2 = new StartDeviceInfoLog("", 1);
        deviceInfoLog2.name = String.valueOf(new StringBuffer().append(deviceInfoLog2.typeId).append("_").append(nextSequenceId()).toString());
        return deviceInfoLog2;
    }

    /**
     * Returns null for every id except 700 to 708 and 710. setClientAttributes calls addRecord on
     * the result, so a config key for another id throws there and is logged.
     */
    public final LogHelper getHelper(int id) {
        LogHelper misLogHelper = null;
        switch (id) {
            case 700:
            case 701:
            case 702:
            case 703:
            case 704:
            case 705:
            case 706:
            case 707:
            case 708:
                // All nine POI ids return one singleton, so records added through any of them land
                // in the same helper.
                return PoiLogHelper.getInstance();
            case 710:
                // Created on first request and then reused, so a factory that never sees id 710 or
                // a MISHELPERS.710 key builds no RTT helper.
                if (this.helper == null) {
                    this.helper = new RttLogHelper();
                }
                return this.helper;
            default:
                return misLogHelper;
        }
    }

    /**
     * Backs id 721.
     */
    public final PluginLog createPluginLog() {
        PluginLog pluginLog = new PluginLog("", 3);
        pluginLog.name = String.valueOf(new StringBuffer().append(pluginLog.typeId).append("_").append(nextSequenceId()).toString());
        return pluginLog;
    }

    /**
     * Backs id 710. The log is wired to the shared RTT helper, so settings from setClientAttributes
     * reach it.
     */
    public final ServiceResultLog createHelperLog() {
        ServiceResultLog serviceResultLog = new ServiceResultLog("", 3, getHelper(710));
        serviceResultLog.name = String.valueOf(new StringBuffer().append(serviceResultLog.typeId).append("_").append(nextSequenceId()).toString());
        return serviceResultLog;
    }

    /**
     * createLog611 through createLog622 differ only in the id passed to DescribedMisLog, and each
     * backs the case with the same id.
     */
    public final DescribedMisLog createLog611() {
        DescribedMisLog describedMisLog = new DescribedMisLog("", 611, 2);
        describedMisLog.name = String.valueOf(new StringBuffer().append(describedMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return describedMisLog;
    }

    public final DescribedMisLog createLog613() {
        DescribedMisLog describedMisLog = new DescribedMisLog("", 613, 2);
        describedMisLog.name = String.valueOf(new StringBuffer().append(describedMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return describedMisLog;
    }

    public final DescribedMisLog createLog614() {
        DescribedMisLog describedMisLog = new DescribedMisLog("", 614, 2);
        describedMisLog.name = String.valueOf(new StringBuffer().append(describedMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return describedMisLog;
    }

    public final DescribedMisLog createLog620() {
        DescribedMisLog describedMisLog = new DescribedMisLog("", 620, 2);
        describedMisLog.name = String.valueOf(new StringBuffer().append(describedMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return describedMisLog;
    }

    public final DescribedMisLog createLog621() {
        DescribedMisLog describedMisLog = new DescribedMisLog("", 621, 2);
        describedMisLog.name = String.valueOf(new StringBuffer().append(describedMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return describedMisLog;
    }

    public final DescribedMisLog createLog622() {
        DescribedMisLog describedMisLog = new DescribedMisLog("", 622, 2);
        describedMisLog.name = String.valueOf(new StringBuffer().append(describedMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return describedMisLog;
    }

    /**
     * Backs id 730.
     */
    public final FinishMisLog createFinishLog() {
        FinishMisLog finishMisLog = new FinishMisLog("", 3);
        finishMisLog.name = String.valueOf(new StringBuffer().append(finishMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return finishMisLog;
    }

    /**
     * Backs id 731.
     */
    public final NavigationTripLog createNavigationTripLog() {
        NavigationTripLog navigationTripLog = new NavigationTripLog("", 3);
        navigationTripLog.name = String.valueOf(new StringBuffer().append(navigationTripLog.typeId).append("_").append(nextSequenceId()).toString());
        return navigationTripLog;
    }

    /**
     * Backs id 743.
     */
    public final StatusMisLog createStatusLog() {
        StatusMisLog statusMisLog = new StatusMisLog("", 3);
        statusMisLog.name = String.valueOf(new StringBuffer().append(statusMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return statusMisLog;
    }

    /**
     * Backs id 740.
     */
    public final TrafficMisLog createTrafficLog() {
        TrafficMisLog trafficMisLog = new TrafficMisLog("", 3);
        trafficMisLog.name = String.valueOf(new StringBuffer().append(trafficMisLog.typeId).append("_").append(nextSequenceId()).toString());
        return trafficMisLog;
    }

    /**
     * Backs id 751.
     */
    public final ResultCodeLog createResultCodeLog() {
        ResultCodeLog resultCodeLog = new ResultCodeLog("", 3);
        resultCodeLog.name = String.valueOf(new StringBuffer().append(resultCodeLog.typeId).append("_").append(nextSequenceId()).toString());
        return resultCodeLog;
    }

    /**
     * Backs id 752.
     */
    public final PoiLog createPoiLog() {
        PoiLog poiLog = new PoiLog("", 3);
        poiLog.name = String.valueOf(new StringBuffer().append(poiLog.typeId).append("_").append(nextSequenceId()).toString());
        return poiLog;
    }

    /**
     * Backs id 315.
     */
    public final ConfigLog createConfigLog() {
        ConfigLog configLog = new ConfigLog("", 3);
        configLog.name = String.valueOf(new StringBuffer().append(configLog.typeId).append("_").append(nextSequenceId()).toString());
        return configLog;
    }
}
