/*
 * Single callback reporting an upload's target, file, size, status, result bytes and cancellation.
 */
package com.fenvovel.data.serverproxy.impl;

/**
 * upload callback
 *
 */
public interface UploadListener {
    void onUpload(String url, String filename, int uploadSize, 
            int uploadStatus, String voiceId, byte[] uploadResult, boolean cancelled);
}
