/*
 * Describes one download: its URL, temp and final paths, saved resume position, total length and
 * priority.
 */
package com.fenvovel.app;

import java.io.File;

public interface ResourceController {
    String getTempPath();

    File getTempFile();

    String getFilePath();

    String getUrl();

    long getPosition();

    void setPosition(long position);

    long getTotalLength();

    void setTotalLength(long length);

    int getPriority();
}
