package com.fenvovel.data.serverproxy.impl.txnode;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serializable.txnode.TxBuffer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.DsrSession;

import java.util.Vector;

/**
 * One speech recognition request in the TxNode format. The resource names the service the
 * speech goes to; the answer is a TxNode whose first value is the result code, whose strings are
 * the command and then the keywords, and whose children are the matched places (value 0
 * latitude, value 1 longitude, string 0 label) and, under type 1, the audio prompts.
 */
public final class TxNodeDsrRequest implements DsrSession {

    private final RetryConfig config;

    private final String resource;

    private final ProxyListener listener;

    private ParsedAddress location;

    private int format;

    private int resultCode = -1;

    private String command;

    private String[] keywords;

    private Address[] addresses;

    private Vector audioPrompts;

    private Vector candidatePrompts;

    public TxNodeDsrRequest(Url url, RetryConfig config, String resource, ProxyListener listener) {
        this.config = config;
        this.resource = resource;
        this.listener = listener;
    }

    public Url getServerUrl() {
        return config == null ? null : config.getServiceLocator().getUrl(resource);
    }

    public void setLocation(ParsedAddress location) {
        this.location = location;
    }

    public void setAudioFormat(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public String getTerminalCode() {
        return "0";
    }

    public byte[] getCmpData() {
        return resource == null ? new byte[0] : resource.getBytes();
    }

    public byte[] getLatData() {
        return intBytes(location == null ? 0 : location.getLatitude());
    }

    public byte[] getLonData() {
        return intBytes(location == null ? 0 : location.getLongitude());
    }

    private static byte[] intBytes(int v) {
        return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public void onResponse(byte[] content) {
        TxBuffer node = new TxBuffer(content, 0);
        resultCode = node.getValueCount() > 0 ? (int) node.getLong(0) : -1;
        int strings = node.getStringCount();
        command = strings > 0 ? node.getString(0) : null;
        keywords = new String[Math.max(0, strings - 1)];
        for (int i = 1; i < strings; i++) {
            keywords[i - 1] = node.getString(i);
        }
        Vector places = new Vector();
        audioPrompts = new Vector();
        candidatePrompts = new Vector();
        for (int i = 0; i < node.getChildCount(); i++) {
            TxBuffer child = node.getChild(i);
            if (child.getType() == 1) {
                (child.getValueCount() > 0 && child.getLong(0) == 1 ? candidatePrompts : audioPrompts)
                        .addElement(child.getStringCount() > 0 ? child.getString(0) : "");
                continue;
            }
            ParsedAddress place = new ParsedAddress();
            if (child.getValueCount() > 1) {
                place.setLatitude((int) child.getLong(0));
                place.setLongitude((int) child.getLong(1));
            }
            if (child.getStringCount() > 0) {
                place.setLabel(child.getString(0));
            }
            Address address = new Address();
            address.setComponents(place);
            places.addElement(address);
        }
        // an answer without places names none
        addresses = places.isEmpty() ? null : new Address[places.size()];
        if (addresses != null) {
            places.copyInto(addresses);
        }
        DsrManager.getInstance().handleEvent(3);
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getCommand() {
        return command;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public Address[] getAddresses() {
        return addresses;
    }

    public Vector getAudioPrompts() {
        return audioPrompts;
    }

    public Vector getCandidatePrompts() {
        return candidatePrompts;
    }
}
