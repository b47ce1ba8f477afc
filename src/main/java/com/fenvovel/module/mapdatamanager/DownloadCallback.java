/*
 * Receives download and install events for one region, attached through
 * RegionDataItem.setProgressListener.
 */
package com.fenvovel.module.mapdatamanager;

public interface DownloadCallback
{
    void onResultCode(int resultCode, String message);

    void onProgressUpdate(long progress);

    void onMessage(String message);

    void onWait();

    void onComplete();
}
