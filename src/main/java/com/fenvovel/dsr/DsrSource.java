package com.fenvovel.dsr;

/**
 * What a recognition request sends besides the audio: its format (1 PCM, 0 AMR), terminal code
 * and the compressed command and position data.
 */
public interface DsrSource {
    int getFormat();

    String getTerminalCode();

    byte[] getCmpData();

    byte[] getLatData();

    byte[] getLonData();
}
