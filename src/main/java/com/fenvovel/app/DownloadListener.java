/*
 * Receives a download's numeric error codes, completed file and percent progress.
 */
package com.fenvovel.app;

import java.io.File;

public interface DownloadListener {
    void onError(int error, File file);

    void onComplete(File file);

    void onProgress(int percent);
}
