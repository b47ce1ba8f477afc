/*
 * Receives an integer progress value through its single callback.
 */
package com.fenvovel.module.mapdatamanager;

public interface ProgressListener
{
    void onProgress(int progress);
}
