package com.fenvovel.persistent.android;

import android.os.Environment;

import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StorageFile;
import com.fenvovel.persistent.StoreFactory;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * <p>The purpose of this class is to implement functionality of StoreFactory for Android platform</p>
 */
public final class AndroidStoreFactory extends StoreFactory {

    public AndroidStoreFactory() {
        new Vector();
    }

    /**
     * <p>Support Store Types:<P>
     * <li>0: file store kept in memory and saved as one serialized file</li>
     * <li>1: file store with one file per key</li>
     * <li>2: Sqlite</li>
     */

    @Override
    protected final Store createStore(int type, String storeName) {
        Store store = null;
        // Types 0 and 1 are both FileStore and differ only in whether values are kept in memory;
        // any other type returns null.
        switch (type) {
        case 0:
            store = new FileStore(storeName, true, type);
            break;

        case 2:
            store = new SqliteStore(storeName, type);
            break;

        case 1:
            store = new FileStore(storeName, false, type);
            break;
        }

        return store;
    }

    /**
     * @description return the state of the external storage: 0 mounted, 1 read-only, 3 checking, 2 otherwise
     * @return int
     */
    @Override
    public final int getStorageType() {
        String sdcard = Environment.getExternalStorageState();
        // Any state other than the three named ones, such as removed or unmounted, maps to 2.
        int storage = 2;
        if (Environment.MEDIA_MOUNTED.equals(sdcard)) {
            storage = 0;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdcard)) {
            storage = 1;
        } else if (Environment.MEDIA_CHECKING.equals(sdcard)) {
            storage = 3;
        }
        return storage;
    }

    /**
     * @description Locate the file by the type of storage, path and name of file
     * @param path - path of the file
     * @param name - file name
     * @param storageType - 0 for external storage, 1 for the app's files directory
     * @return StorageFile - the instance of StorageFile which contain this file
     */
    @Override
    public final StorageFile openStorage(String path, String name, int storageType) throws IOException {
        File root = null;
        switch (storageType) {
        case 0:
            root = Environment.getExternalStorageDirectory();
            break;
        case 1:
            // Requires StoreFactory.context to have been set through init.
            root = new File(StoreFactory.context.getContext().getFilesDir().getAbsolutePath());
            break;
        }
        // Any storageType other than 0 or 1 leaves root null and fails here.
        if (root == null) {
            throw new IOException("root storage is null.");
        } else {
            File file = null;
            // The path is appended after a slash without normalising; e.g. "maps" under root
            // "/data/x/files" gives "/data/x/files/maps".
            path = root.getAbsolutePath() + "/" + path;
            // A null or empty name makes the path itself the target, so the result names that
            // directory.
            if (name != null && name.length() > 0) {
                file = new File(path, name);
            } else {
                file = new File(path);
            }
            return new StorageFile(file);
        }
    }
}
