/*
 * Does the upgrade work behind the controller's table. Command 4053004 loads the offer's URL,
 * title and body and creates the UpgradeItem; commands 4053001 and 4053003 then use that item, so
 * 4053004 has to run first. Every download call here uses DownloadManager id 10001 with this
 * object as listener. Progress is forwarded to the registered UpgradeListener, while completion
 * and errors become model events that the table maps to leaving the flow, the error view, or a
 * retry.
 */
package com.fenvovel.module.upgrade;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.DownloadListener;
import com.fenvovel.app.DownloadManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ProxyConfigDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.map.MapData;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.res.ResourceManager;

import java.io.File;

public final class UpgradeTask extends CommandHandler implements
                                                      DownloadListener,
                                                      UpgradeActions {
    private UpgradeItem item;

    private UpgradeListener listener;

    public UpgradeTask() {
    }

    private void startDownload() {
        // Cancels anything under 10001 before starting, since both the 4053001 start and each
        // retry from onError come through here.
        DownloadManager.getInstance().cancel(10001);
        DownloadManager.getInstance().start(10001, item, this);
    }

    @Override
    protected final void handleCommand(int commandId) {
        switch (commandId) {
            case 4053001: {
                startDownload();
                break;
            }
            case 4053002: {
                DownloadManager.getInstance().cancel(10001);
                break;
            }
            case 4053003: {
                // When checkUrl rejects the location, the download is tried anyway; only an
                // accepted URL with unwritable storage leads to 2053004 and the storage view.
                if (!AppPlatform.getInstance().checkUrl(item.location)
                    || AppPlatform.getInstance().isStorageWritable()) {
                    postModelEvent(1053001);
                } else {
                    postModelEvent(2053004);
                }
                break;
            }
            case 4053004: {
                String locationPath = null;
                // Source 1 takes the URL and message from the saved region, under the default
                // 140009 title; any other value reads the proxy config instead.
                if (1 == getInt(mvcId110)) {
                    MapData poiData = ServerProxy.getInstance()
                                                 .getSavedDao()
                                                 .getRegion();
                    locationPath = poiData.url;
                    putValue(Integer.valueOf(TITLE_ID), ResourceManager.getInstance()
                                                            .getStringSource()
                                                            .getString(140009,
                                                                                "upgrade"));
                    putValue(Integer.valueOf(BODY_ID), poiData.message);
                } else {
                    ProxyConfigDao proxyConfigDao = MiscDao.getInstance()
                                                           .getProxyConfigDao();
                    locationPath = proxyConfigDao.getProxyPort().trim();
                    // the message may carry a title between two '$' marks, followed by the body
                    String message = proxyConfigDao.getProxyProtocol();
                    // With "$New version$ Fixes", start is 0 and end is 12, giving the title "New
                    // version" and the body "Fixes". With one or no '$', start equals end, so the
                    // default title is used and the whole message becomes the body.
                    int start = message.indexOf("$");
                    int end = message.lastIndexOf("$");
                    String title = (start == end) ? ResourceManager.getInstance().getStringSource().getString(140009, "upgrade")
                                                 : message.substring(start + 1, end).trim();
                    String body = (start == end) ? message.trim() : message.substring(end + 1).trim();
                    putValue(Integer.valueOf(TITLE_ID), title);
                    putValue(Integer.valueOf(BODY_ID), body);
                }
                // No break follows, so this command also falls through to super.proceed(), unlike
                // the other three commands.
                this.item = new UpgradeItem(locationPath);
            }
            default:
                super.proceed();
        }
    }

    public final synchronized void setListener(UpgradeListener cb) {
        this.listener = cb;
    }

    // --- interface DownloadListener ---
    @Override
    public final synchronized void onProgress(final int loadedPercent) {
        // Synchronized with setListener, so the listener cannot change while a percent is being
        // forwarded.
        if (listener != null)
            listener.onProgress(loadedPercent);
    }

    @Override
    public final void onComplete(File file) {
        // 2053001 then moves the table from the download view to -2147431647.
        AppPlatform.getInstance().openPackageInstaller(file);
        postModelEvent(2053001);
    }

    @Override
    public final void onError(int error, File file) {
        switch (error) {
            // Errors 1 and 2 store a message under KEY_ERROR_MESSAGE and post 2053002 or 2053006;
            // both lead to the error view 52009.
            case 1: {
                String msg = ResourceManager.getInstance()
                                            .getStringSource()
                                            .getString(5020, "common");
                putValue(KEY_ERROR_MESSAGE, msg);
                postModelEvent(2053002);
                break;
            }
            case 2: {
                String msg = ResourceManager.getInstance()
                                            .getStringSource()
                                            .getString(140015,
                                                                "upgrade");
                putValue(KEY_ERROR_MESSAGE, msg);
                postModelEvent(2053006);
                break;
            }
            case 3:
            case 4:
            case 6:
            case 9: {
                // These errors restart the download after removing the file. If the file exists
                // and cannot be deleted, the flow ends with 2053001 instead; a null or missing
                // file restarts directly.
                if (file != null && file.exists()) {
                    if (!file.delete()) {
                        postModelEvent(2053001);
                        break;
                    }
                }
                startDownload();
                break;
            }
            // Errors 7 and 8 end the flow; any code not listed posts nothing.
            case 7:
            case 8: {
                postModelEvent(2053001);
                break;
            }
        }

    }

}
