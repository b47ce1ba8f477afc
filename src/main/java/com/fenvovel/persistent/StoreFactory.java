package com.fenvovel.persistent;

import java.io.IOException;

/**
 * <p>The purpose of this class is to provide a abstract interface to implement Data Persistent functionality</p>
 */
public abstract class StoreFactory {

    /**
     * The instance of <code>StoreFactory</code>
     */
    public static StoreFactory instance;
    /**
     * The instance of <code>StoreContext</code>
     * <p>This instance is going to be used by SqliteStore and FileStore</p>
     */
    public static StoreContext context;

    /**
     * Above zero after the first init; later init calls leave instance and context unchanged.
     */
    private static int initCount = 0;

    /**
     * Initialize this instance. Only the first call takes effect.
     * @param instance: the instance of <code>StoreFactory</code>
     * @param context: the instance of <code>StoreContext</code>
     */
    public synchronized static void init(StoreFactory instance, StoreContext context) {
        if (initCount <= 0) {
            StoreFactory.instance = instance;
            StoreFactory.context = context;
            initCount++;
        }
    }

    public abstract int getStorageType();

    public abstract StorageFile openStorage(String path, String name, int storageType) throws IOException;

    /**
     * Creates a store of the given type (0 to 2) and name.
     */
    public final Store openStore(int storageType, String storageName) {
        // Valid types are 0, 1 and 2; anything else fails before the subclass is asked.
        if (storageType < 0 || storageType > 2) {
            throw new IllegalArgumentException("Doesn't support this store type currently.");
        }

        // A name that is only whitespace counts as empty; the name itself is passed on untrimmed.
        if (storageName == null || storageName.trim().length() == 0) {
            throw new IllegalArgumentException("The store name is empty.");
        }

        return this.createStore(storageType, storageName);
    }

    protected abstract Store createStore(int storageType, String storageName);
}
