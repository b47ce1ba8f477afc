package com.fenvovel.datatypes.nav;

/**
 * Navigation tuning: parameters and scale factors.
 */
public class NavConfig {
    public int[] parameters;
    public int[] factors;
}
