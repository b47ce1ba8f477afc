package com.fenvovel.navservice.policy;

/**
 * One rule of a policy bundle: for an application type (1 client, 2 other) and the network types
 * it lists, how the service samples, sends and stops. Times are in seconds.
 */
public final class PolicyRule {
    public int applicationType;
    /** Each a bit set of toNetworkType. */
    public int[] networkTypes;
    public boolean enabled;
    public int sampleSize;
    public int sendInterval;
    public int receiveInterval;
    public boolean stop;
    public int maxStop;
    public int stopTime;
    public int check;
    public boolean attachC;

    /** Bit 1 main network, bit 2 wired, bit 4 roaming. */
    public static int toNetworkType(boolean main, boolean wire, boolean road) {
        return (main ? 1 : 0) | (wire ? 2 : 0) | (road ? 4 : 0);
    }
}
