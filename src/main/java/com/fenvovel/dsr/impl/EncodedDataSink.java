package com.fenvovel.dsr.impl;

/**
 * Receives the encoded audio as the encoder produces it.
 */
public interface EncodedDataSink {
    void onEncodedData(byte[] data);
}
