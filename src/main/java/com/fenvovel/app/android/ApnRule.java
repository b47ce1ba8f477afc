package com.fenvovel.app.android;

/**
 * An APN type label that applies on the listed devices (Build.DEVICE names) while enabled.
 */
final class ApnRule {
    final boolean enabled;
    final String label;
    private final String[] devices;

    ApnRule(boolean enabled, String label, String[] devices) {
        this.enabled = enabled;
        this.label = label;
        this.devices = devices;
    }

    boolean matchesDevice(String device) {
        for (int i = 0; i < devices.length; i++) {
            if (devices[i].equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }
}
