package com.fenvovel.nio;

/**
 * <p>Holds the single IO provider instance of the application.</p>
 */
public abstract class IoProvider {

    /**
     * The instance of <code>IoProvider</code>
     */
    public static IoProvider instance;

    /**
     * Counts successful inits; once it is above zero, every later init call is ignored.
     */
    private static int initCount = 0;

    /**
     * <p>Initialize the IoProvider. Only the first call takes effect.</p>
     *
     * @param instance: the instance of provider
     */
    public synchronized static void init(IoProvider instance) {
        if (initCount <= 0) {
            IoProvider.instance = instance;
            initCount++;
        }
    }
}
