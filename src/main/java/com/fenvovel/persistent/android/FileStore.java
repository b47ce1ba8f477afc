/*
 * Persists store entries under the app's files directory in one of two layouts chosen at
 * construction. In memory mode every entry lives in a Hashtable that loadKeys fills by
 * deserializing <prefix>_<name>.bin and that flushData writes back whole. In file mode each value
 * is written at once to <prefix>_<name>/<key>.bin, while the key list reaches
 * <prefix>_<name>.index only on flush. All paths come from StoreFactory.context, so
 * StoreFactory.init must run before any store method.
 */
package com.fenvovel.persistent.android;

import android.content.Context;

import com.fenvovel.logger.Log2;
import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>Store kept in the app's files directory, either as one serialized table held in memory
 * or as one file per key with an index file.</p>
 */
final class FileStore extends Store {

    /**
     * Chooses between the single serialized-table layout and the per-key file layout, and stays
     * fixed for the life of the store.
     */
    private boolean useMemory;
    /**
     * Table from key to byte array, used only in memory mode; each load replaces it with the
     * deserialized table.
     */
    private Hashtable memoryCache;

    public FileStore(String name, boolean useMemory, int type) {
        super(name, type);
        this.useMemory = useMemory;
        if (this.useMemory) {
            memoryCache = new Hashtable();
        }
    }

    @Override
    protected final void loadKeys() {
        if (useMemory) {
            // A missing or unreadable file yields null, and the store then starts empty.
            memoryCache = (Hashtable) FileStoreUtil.readObject(getContext(), getStoreDirectory() + ".bin");
            if (memoryCache == null) {
                memoryCache = new Hashtable();
            } else {
                // Copies the table's keys into the fresh vector that Store.load created, so the
                // key list matches the table.
                Enumeration keys = memoryCache.keys();
                while (keys.hasMoreElements()) {
                    this.keys.addElement(keys.nextElement());
                }
            }
        } else {
            Context context = getContext();
            String moduleName = getStoreDirectory();
            // Makes the per-key directory up front; a failure is only logged, and writeData later
            // tries again with mkdirs.
            String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + moduleName;
            File destFile = new File(absoluteName);
            if (!destFile.exists()) {
                if (!destFile.mkdir()) {
                    Log2.log(1, FileStoreUtil.class.getName(), "The directory of name can't be made.");
                }
            }
            // Replaces the vector that Store.load created with the keys parsed from the
            // comma-separated index; with no index file the list is empty.
            this.keys = FileStoreUtil.readIndex(getContext(), getStoreDirectory() + ".index");
        }
    }

    @Override
    protected final void writeData(String key, byte[] data) {
        if (useMemory) {
            memoryCache.put(key, data);
        } else {
            Context context = getContext();
            // For prefix app, store cfg and key 7, this is app_cfg/7.bin under the files
            // directory.
            String id = getStoreDirectory() + "/" + key + ".bin";
            FileOutputStream fileOutputStream = null;
            try {
                String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + id;
                File destFile = new File(absoluteName);
                if (!destFile.exists()) {
                    // Takes the parent directory of the key file; mkdirs below also creates any
                    // missing levels.
                    int index = id.lastIndexOf('/');
                    if (index != -1) {
                        String subFilePath = id.substring(0, index);
                        File subDirectory = new File(context.getFilesDir().getAbsolutePath() + "/" + subFilePath);
                        if (!subDirectory.exists()) {
                            if (!subDirectory.mkdirs()) {
                                // If the directory or file can't be made, the value is not
                                // written, although Store.put still marks the store dirty and
                                // records the key.
                                return;
                            }

                        }
                    }

                    if (!destFile.createNewFile()) {
                        return;
                    }
                }

                // Opening without append truncates an existing file, so each write replaces the
                // whole value.
                fileOutputStream = new FileOutputStream(destFile);
                fileOutputStream.write(data);
            } catch (Throwable e) {
                Log2.logError(FileStoreUtil.class.getName(), e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        Log2.logError(FileStoreUtil.class.getName(), e);
                    }
                }
            }
        }
    }

    @Override
    protected final byte[] readData(String key) {
        if (useMemory) {
            return (byte[]) memoryCache.get(key);
        } else {
            // An absent key file yields null.
            return FileStoreUtil.readFile(getContext(), getStoreDirectory() + "/" + key + ".bin");
        }
    }

    @Override
    protected final void deleteData(String key) {
        if (useMemory) {
            memoryCache.remove(key);
        } else {
            // Removes only the key file; the index keeps the key until the next flush writes the
            // shortened list.
            FileStoreUtil.deleteFile(getContext(), getStoreDirectory() + "/" + key + ".bin");
        }
    }

    @Override
    protected final void clearData() {
        if (useMemory) {
            memoryCache.clear();
            // Deleting the serialized file makes the next load start empty even without a flush.
            FileStoreUtil.deleteFile(getContext(), getStoreDirectory() + ".bin");
        } else {
            // Runs before Store.clear empties keys, so the key list still names every file to
            // delete; the directory itself is left in place.
            for (int i = keys.size() - 1; i >= 0; --i) {
                String key = (String) keys.elementAt(i);
                FileStoreUtil.deleteFile(getContext(), getStoreDirectory() + "/" + key + ".bin");
            }
            FileStoreUtil.deleteFile(getContext(), getStoreDirectory() + ".index");
        }
    }

    @Override
    public final int sizeOf(String key) {
        if (useMemory) {
            return super.sizeOf(key);
        } else {
            // Takes the file length instead of reading the data; an absent file counts as 0 bytes.
            Context context = getContext();
            String id = getStoreDirectory() + "/" + key + ".bin";
            String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + id;
            File destFile = new File(absoluteName);
            long length = 0L;
            if (destFile.exists()) {
                length = destFile.length();
            }
            return (int) length;
        }
    }

    @Override
    protected final void flushData() {
        if (useMemory) {
            Context context = getContext();
            // The whole table is serialized to <prefix>_<name>.bin, overwriting the previous copy.
            String id = getStoreDirectory() + ".bin";
            Hashtable data = this.memoryCache;
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + id;
                File destFile = new File(absoluteName);
                fileOutputStream = new FileOutputStream(destFile);
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(data);
            } catch (Throwable e) {
                Log2.logError(FileStoreUtil.class.getName(), e);
            } finally {
                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (Exception e) {
                        Log2.logError(FileStoreUtil.class.getName(), e);
                    }
                }

                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        Log2.logError(FileStoreUtil.class.getName(), e);
                    }
                }
            }
        } else {
            // Values are already on disk from writeData, so only the key list needs saving.
            FileStoreUtil.writeIndex(getContext(), keys, getStoreDirectory() + ".index");
        }
    }

    private final String getStoreDirectory() {
        // For prefix app and store name cfg, this gives app_cfg.
        return StoreFactory.context.getPrefix() + "_" + name;
    }

    private final static Context getContext() {
        return StoreFactory.context.getContext();
    }
}
