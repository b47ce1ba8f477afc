package com.fenvovel.radio;

/**
 * Interface that provides access to the radio.
 */
public abstract class RadioProvider {
	/**
	 * Global singleton instance.
	 */
	public static RadioProvider instance;

	/**
	 * Keeps track of init counts for instance.
	 */
	private static int initCount = 0;
	
	/**
	 * Sets the singleton instance globally.
	 * @param radioProvider the provider instance.
	 */
	public static synchronized void setInstance(RadioProvider radioProvider) {
		// Only the first call takes effect. Later calls are ignored even with a different
		// provider, so the provider set first stays for the life of the process. A null passed
		// first still uses up that one call and leaves instance null. The class lock keeps two
		// racing callers from both passing the check.
		if (initCount <= 0) {
			instance = radioProvider;
			initCount += 1;
		}
	}
	
    /**
     * Add a listener for radio events.
     * @param listener the listener.
     */
    public abstract void addListener(RadioListener listener);
    
    /**
     * Remove a listener so that it stops receiving radio events.
     * @param listener the listener to remove.
     */
    public abstract void removeListener(RadioListener listener);
    
    /**
     * Returns true if currently connected to a wifi network.
     * @return true if wifi connection is active.
     */
    public abstract boolean isWifiConnected();

    /**
     * Returns true if currently connected or connecting cellular network.
     * @return true if cellular connection is available.
     */
    public abstract boolean isNetworkConnected();

    /**
     * Returns true if in roaming.
     * @return true if in roaming. 
     */
    public abstract boolean isRoaming();
    
    /**
     * Returns true if we are in airplane mode; returns false
     * if airplane mode is not supported.
     * @return true if in airplane mode, false otherwise.
     */
    public abstract boolean isAirplaneModeOn();
    
    /**
     * Try to obtain wifi details. If wifi is not turned on or not connected to
     * any networks it will always return null.
     * @return information about wifi connection or null
     */
    public abstract WifiDetails getWifiInfo();
    
    /**
     * Returns cell site information from current tower.
     * @return cell site information, or null if no cell location is available.
     */
    public abstract CellInfo getCellInfo();    
}
