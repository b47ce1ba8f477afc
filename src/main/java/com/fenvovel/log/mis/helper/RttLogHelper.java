/*
 * Keeps rules for service requests, loaded from ';'-separated records, and uses them to decide
 * which ServiceResultLog entries to send and to fill their error or result text. Rules are grouped
 * by host and first path part joined with "_"; inside a group, a wildcard key, an RTT key or a
 * path name maps to the record's service field. accepts and fill split an entry's path the same
 * way and look up the same group, and fill adds radio and signal data whenever it writes text.
 * clear drops all rules.
 */
package com.fenvovel.log.mis.helper;

import com.fenvovel.log.mis.SignalStrengthMonitor;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.log.mis.log.ServiceResultLog;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.util.StringSplitter;

import java.util.Hashtable;

public final class RttLogHelper extends LogHelper {
    /**
     * Maps "host_path" to an inner Hashtable of rule key to service text.
     */
    private Hashtable entries;
    private static String wildcardKey = "";
    private static String rttKey = "";
    private static String nameKey = "";

    private static String pathSeparator = "/";
    private static String fieldSeparator = ";";
    /**
     * Marks where an id is embedded in the second part of a path.
     */
    private static String rttIdToken = "RTTID";

    public RttLogHelper() {
        entries = new Hashtable();
    }

    private static void fillRadioInfo(MisLogEntry data) {
        // Radio type is written only when cell info is available; signal strength is written
        // always.
        CellInfo curr = RadioProvider.instance.getCellInfo();
        if (curr != null) {
            data.setField(10119L, String.valueOf(curr.radioType));
        }
        data.setField(10118L, String.valueOf(SignalStrengthMonitor.getInstance().getSignal()));
    }

    @Override
    public final void clear() {
        entries.clear();
    }

    @Override
    public final void addRecord(String record) {
        // Record fields in order: host, service, type, path, name; e.g. "h;x;t;search;n" is filed
        // under "h_search".
        StringSplitter entry = new StringSplitter(record, fieldSeparator);
        String host = entry.nextToken();
        String service = entry.nextToken();
        String type = entry.nextToken();
        String path = entry.nextToken();
        String name = entry.nextToken();

        Hashtable target = (Hashtable) entries.get(host + "_" + path);
        if (target == null) {
            target = new Hashtable();
            entries.put(host + "_" + path, target);
        }
        // A record whose type matches none of the three keys leaves only its group table behind.
        if (wildcardKey.equals(type)) {
            target.put(wildcardKey, service);
        } else if (rttKey.equals(type)) {
            target.put(rttKey, service);
        } else if (nameKey.equals(type)) {
            target.put(name, service);
        }
    }

    @Override
    public final boolean accepts(MisLogEntry data) {
        if (!(data instanceof ServiceResultLog))
            return false;

        ServiceResultLog srl = (ServiceResultLog) data;
        String hostName = srl.service;
        String remoteName = srl.path;

        // Example: service "h" with path "/search/RTTID=5" gives firstToken "search", secondToken
        // "RTTID=5" and key "h_search"; a path without a slash leaves secondToken empty.
        if (remoteName.startsWith("/")) {
            remoteName = remoteName.substring(1);
        }

        String firstToken = remoteName;
        String secondToken = "";
        int slashIndex = remoteName.indexOf("/");
        if (slashIndex != -1) {
            firstToken = remoteName.substring(0, slashIndex);
            secondToken = remoteName.substring(slashIndex + 1);
        }

        String key = hostName + "_" + firstToken;
        try {

            Hashtable target = (Hashtable) entries.get(key);
            if (target == null) {
                return false;
            }

            // Accepted on a wildcard rule, on a rule named after the second path part, or on an
            // RTT rule when that part contains the RTTID token.
            if (target.containsKey(wildcardKey))
                return true;

            if (target.containsKey(secondToken))
                return true;

            if (target.containsKey(rttKey)) {
                int pos = secondToken.indexOf(rttIdToken);
                if (pos != -1) {
                    return true;
                }
            }
            return false;

        } catch (Exception e) {
            // Any runtime failure during the lookup counts as not accepted.
            return false;
        }
    }

    @Override
    public final void fill(MisLogEntry data) {
        if (!(data instanceof ServiceResultLog))
            return;

        ServiceResultLog srl = (ServiceResultLog) data;
        String hostName = srl.service;
        String remoteName = srl.path;

        if (remoteName.startsWith("/")) {
            remoteName = remoteName.substring(1);
        }

        String firstToken = remoteName;
        String secondToken = "";
        int slashIndex = remoteName.indexOf("/");
        if (slashIndex != -1) {
            firstToken = remoteName.substring(0, slashIndex);
            secondToken = remoteName.substring(slashIndex + 1);
        }

        String key = hostName + "_" + firstToken;

        try {
            Hashtable target = (Hashtable) entries.get(key);
            if (target == null) {
                return;
            }

            // A rule named after the second path part takes precedence; the RTT and wildcard rules
            // are tried only without one.
            if (target.containsKey(secondToken)) {
                String errorText = (String) target.get(secondToken);
                try {
                    // Numeric values are error codes, anything else is display text
                    Integer.valueOf(errorText);
                    srl.setErrorText(errorText);
                } catch (NumberFormatException formatException) {
                    // A null value also lands here, since Integer.valueOf throws
                    // NumberFormatException on null; null or empty text falls back to the path,
                    // e.g. "search/abc".
                    if ((errorText != null) && (errorText.length() > 0)) {
                        srl.setResultText(errorText);
                    } else {
                        srl.setResultText(firstToken + pathSeparator + secondToken);
                    }
                }
                fillRadioInfo(data);
            } else {
                if (target.containsKey(rttKey)) {
                    int pos = secondToken.indexOf(rttIdToken);
                    if (pos != -1) {
                        // Skips the five letters of RTTID and one more character, then cuts at the
                        // first '&' or ';'. Example: "RTTID=42&x" gives "42", all digits, so error
                        // text; "RTTID=ab;c" gives "ab" as result text. When RTTID ends the string
                        // the substring throws and the outer catch returns.
                        String errorText = secondToken.substring(pos + 6);
                        boolean isInt = true;
                        for (int i = 0; i < errorText.length(); i++) {
                            char c = errorText.charAt(i);
                            if (isInt) {
                                // Once a non-digit is seen isInt stays false; the separator itself
                                // does not clear it.
                                isInt = Character.isDigit(c) || c == '&' || c == ';';
                            }
                            if (c == '&' || c == ';') {
                                errorText = errorText.substring(0, i);
                                break;
                            }
                        }

                        if (isInt) {
                            srl.setErrorText(errorText);
                        } else {
                            srl.setResultText(errorText);
                        }
                        fillRadioInfo(data);
                    }
                }

                // Checked after the RTT rule, so when both match, this result text replaces the
                // one written there.
                if (target.containsKey(wildcardKey)) {
                    srl.setResultText(firstToken + pathSeparator + secondToken);
                    fillRadioInfo(data);
                }
            }
        } catch (Exception e) {
            return;
        }
    }
}
