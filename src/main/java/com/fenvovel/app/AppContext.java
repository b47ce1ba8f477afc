package com.fenvovel.app;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.io.IoFactory;
import com.fenvovel.network.NetworkStatusHolder;

/**
 * The app's network module and the server URL table it was built from. Every request proxy is
 * handed the one RetryConfig kept here (getConfig).
 */
public final class AppContext {

    private static final AppContext instance = new AppContext();

    private String[][] serverUrls = new String[0][];
    private int selectedIndex;
    private RetryConfig networkModule;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    /** The login page's web address: the authentication URL of the selected server row. */
    public static String getLoginUrl() {
        String[] row = instance.getSelectedRow();
        return row != null && row.length > 11 ? row[11] : "";
    }

    /**
     * Keeps the server table. When the system property fenvovel.server is set (such as
     * "http://localhost:8080"), it stands in for the scheme, host and port of every URL of the
     * selected row.
     */
    public void setServerUrls(String[][] urls) {
        serverUrls = urls == null ? new String[0][] : urls;
        String server = System.getProperty("fenvovel.server");
        String[] row = getSelectedRow();
        if (server != null && server.length() > 0 && row != null) {
            row = row.clone();
            for (int i = 1; i < row.length; i++) {
                int start = row[i].indexOf("://");
                if (start > 0) {
                    int path = row[i].indexOf('/', start + 3);
                    row[i] = server + (path < 0 ? "" : row[i].substring(path));
                }
            }
            serverUrls = serverUrls.clone();
            serverUrls[Math.max(0, Math.min(selectedIndex, serverUrls.length - 1))] = row;
        }
    }

    public String[][] getServerUrlTable() {
        return serverUrls;
    }

    /** Column 0 of each row is its display name. */
    public String[] getServerNames() {
        String[] names = new String[serverUrls.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = serverUrls[i][0];
        }
        return names;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public String[] getSelectedRow() {
        if (serverUrls.length == 0) {
            return null;
        }
        return serverUrls[Math.max(0, Math.min(selectedIndex, serverUrls.length - 1))];
    }

    /** Builds the network module for the selected row. */
    public void load() {
        applyServerUrls();
    }


    /**
     * Makes the network module on first use (requests on pool 5, retries on pool 6) and gives it
     * a fresh service locator, which resolves actions against the selected row.
     */
    public void applyServerUrls() {
        if (networkModule == null) {
            networkModule = new RetryConfig(NetworkStatusHolder.instance, IoFactory.instance,
                    ThreadPools.getPool(5), ThreadPools.getPool(6));
        }
        networkModule.setServiceLocator(new ServiceLocator());
    }

    public boolean isReady() {
        return networkModule != null && serverUrls.length > 0;
    }

    public RetryConfig getConfig() { return networkModule; }
}
