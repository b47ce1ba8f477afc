package com.fenvovel.app;

import java.util.Hashtable;

/**
 * Runs resource downloads (upgrade packages, region data) one after another on the download
 * pool. Each download is keyed by an id; starting an id again replaces its earlier download.
 */
public final class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    private final Hashtable downloads = new Hashtable();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized void start(int id, ResourceController item, DownloadListener listener) {
        cancel(id);
        ResourceDownloader downloader = new ResourceDownloader(id, item);
        downloader.setListener(listener);
        downloads.put(Integer.valueOf(id), downloader);
        ThreadPools.getPool(12).submit(downloader);
    }

    /** Stops the download with this id; its listener hears no more from it. */
    public synchronized void cancel(int id) {
        ResourceDownloader downloader = (ResourceDownloader) downloads.remove(Integer.valueOf(id));
        if (downloader != null) {
            downloader.setListener(null);
            downloader.stop();
        }
    }
}
