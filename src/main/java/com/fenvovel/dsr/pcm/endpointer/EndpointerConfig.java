/*
 * Holds endpointer settings as milliseconds and ratios, and converts them into the sample,
 * amplitude and frame counts that other code reads from the public fields. Both constructors end
 * in recompute, and there are no setters, so the derived fields stay in step with the private
 * inputs.
 */
package com.fenvovel.dsr.pcm.endpointer;

public final class EndpointerConfig
{
    private int sampleRate = 16000;
    private int frameDurationMs = 20;
    private int framePeriodMs = 20;
    public int preRollFrames = 10;
    private float startThresholdRatio = 0.025F;
    private float endThresholdRatio = 0.025F;
    private int speechTimeoutMs;
    private int startTimeoutMs;
    private int endTimeoutMs;
    public int frameSamples;
    public int startThreshold;
    public int endThreshold;
    public int speechTimeoutFrames;
    public int startTimeoutFrames;
    public int endTimeoutFrames;
    /** Bits the mean square of a frame's energy is shifted down by. */
    public int energyScale = 10;

    public EndpointerConfig ()
    {
        speechTimeoutMs = 1000;
        startTimeoutMs = 300;
        endTimeoutMs = 500;
        recompute();
    }

    public EndpointerConfig (int sampleRate, // 16000
                             int frameDurationMs, // 20
                             int framePeriodMs, // 20
                             float startThresholdRatio, // 0.025
                             float endThresholdRatio, // 0.025
                             int speechTimeoutMs, // 1000
                             int preRollFrames, // 10
                             int startTimeoutMs, // 300
                             int endTimeOutMs ) // 500
    {
        this.sampleRate = sampleRate;
        this.frameDurationMs = frameDurationMs;
        this.framePeriodMs = framePeriodMs;
        this.startThresholdRatio = startThresholdRatio;
        this.endThresholdRatio = endThresholdRatio;
        this.speechTimeoutMs = speechTimeoutMs;
        this.preRollFrames = preRollFrames;
        this.startTimeoutMs = startTimeoutMs;
        this.endTimeoutMs = endTimeOutMs;
        recompute();
    }

    /**
     * Integer division truncates each count, so a 310 ms start timeout at a 20 ms period gives 15
     * frames, not 15.5; a framePeriodMs of zero makes this throw ArithmeticException.
     */
    private void recompute ()
    {
        frameSamples = this.sampleRate * this.frameDurationMs / 1000; // 320
        // Ratios scale full 16-bit amplitude, 32768, and the cast drops the fraction, so 0.025
        // gives 819 rather than 819.2.
        startThreshold = (int)(startThresholdRatio * 32768F); // 819
        endThreshold = (int)(endThresholdRatio * 32768F); // 819
        speechTimeoutFrames = speechTimeoutMs / framePeriodMs; // 50
        startTimeoutFrames = startTimeoutMs / framePeriodMs; // 15
        endTimeoutFrames = endTimeoutMs / framePeriodMs; // 25
    }
}
