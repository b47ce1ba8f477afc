package com.fenvovel.audio;

/**
 * The energy of a frame of 16-bit samples: the mean square, shifted right by scale bits.
 */
public final class SignalEnergy {
    private SignalEnergy() {
    }

    /** 0 for a missing or empty frame. */
    public static int compute(int[] samples, int scale) {
        if (samples == null || samples.length == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < samples.length; i++) {
            sum += (long) samples[i] * samples[i];
        }
        return (int) ((sum / samples.length) >> scale);
    }
}
