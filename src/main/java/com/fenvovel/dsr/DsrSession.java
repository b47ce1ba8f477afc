package com.fenvovel.dsr;

import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;

import java.util.Vector;

/**
 * One speech recognition request to the server and its answer.
 */
public interface DsrSession extends DsrSource {
    Url getServerUrl();

    void setLocation(ParsedAddress location);

    /** 1 PCM, 0 AMR. */
    void setAudioFormat(int format);

    /** Parses the server's answer. */
    void onResponse(byte[] content);

    int getResultCode();

    String getCommand();

    String[] getKeywords();

    Address[] getAddresses();

    Vector getAudioPrompts();

    Vector getCandidatePrompts();
}
