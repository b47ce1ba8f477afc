/*
 * Mutable working state for one endpointer run: the config it was built with, the current status,
 * a frame marker for each phase and running frame counters. Both constructors build the config
 * first and then reset.
 */
package com.fenvovel.dsr.pcm.endpointer;

public final class EndpointerState
{
    public EndpointerConfig config;
    public EndpointStatus status;
    public int speechStartFrame;
    public int preUttStartFrame;
    public int inUttStartFrame;
    public int outUttStartFrame;
    public int endFrame;
    public int energyFrames;
    public int speechFrames;
    public int silenceFrames;
    public int noiseFrames;
    public int frameCount;


    public EndpointerState ()
    {
        config = new EndpointerConfig();
        reset();
    }

    public EndpointerState( int sampleRate, // 16000
                         int frameDurationMs, // 20
                         int framePeriodMs, // 20
                         float startThresholdRatio, // 0.025
                         float endThresholdRatio, // 0.025
                         int speechTimeoutMs, // 1000
                         int preRollFrames, // 10
                         int startTimeoutMs, // 300
                         int endTimeOutMs ) // 500
    {
        config = new EndpointerConfig( sampleRate, frameDurationMs, framePeriodMs,
                                       startThresholdRatio, endThresholdRatio,
                                       speechTimeoutMs, preRollFrames, startTimeoutMs, endTimeOutMs );
        reset();
    }

    /**
     * Returns to the start of a run: each frame marker becomes -1, meaning not yet reached, the
     * speech, silence, noise and frame counters go to zero, and status goes to RESET. The config
     * is kept, so one state can serve many utterances without rebuilding it.
     */
    public void reset ()
    {
        speechStartFrame = -1;
        preUttStartFrame = -1;
        inUttStartFrame = -1;
        outUttStartFrame = -1;
        endFrame = -1;
        status = EndpointStatus.RESET;
        speechFrames = 0;
        silenceFrames = 0;
        noiseFrames = 0;
        frameCount = 0;
    }
}
