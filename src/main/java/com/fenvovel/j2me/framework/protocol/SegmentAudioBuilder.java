/*
 * Mutable state that SegmentAudio.parseField fills and the SegmentAudio constructor copies. Each
 * list starts as an empty Vector so parseField can append without checks, and each has-flag starts
 * false. The list flags are set on the first element read, but SegmentAudio does not read them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SegmentAudioBuilder {
    int segmentId;
    boolean hasSegmentId;
    Vector audioDatas;
    boolean hasAudioDatas;
    Vector prepAudioDatas;
    boolean hasPrepAudioDatas;
    Vector infoAudioDatas;
    boolean hasInfoAudioDatas;
    Vector navInfo;
    boolean hasNavInfo;
    int audioAssembleType;
    boolean hasAudioAssembleType;
    Vector actionAudioDatas;
    boolean hasActionAudioDatas;

    SegmentAudioBuilder() {
        this.hasSegmentId = false;
        // These Vector instances pass to the built SegmentAudio by reference, so any further
        // parsing into this builder also changes that message's lists.
        this.audioDatas = new Vector();
        this.hasAudioDatas = false;
        this.prepAudioDatas = new Vector();
        this.hasPrepAudioDatas = false;
        this.infoAudioDatas = new Vector();
        this.hasInfoAudioDatas = false;
        this.navInfo = new Vector();
        this.hasNavInfo = false;
        this.hasAudioAssembleType = false;
        this.actionAudioDatas = new Vector();
        this.hasActionAudioDatas = false;
    }

    private SegmentAudioBuilder(byte unused) {
        this.hasSegmentId = false;
        this.audioDatas = new Vector();
        this.hasAudioDatas = false;
        this.prepAudioDatas = new Vector();
        this.hasPrepAudioDatas = false;
        this.infoAudioDatas = new Vector();
        this.hasInfoAudioDatas = false;
        this.navInfo = new Vector();
        this.hasNavInfo = false;
        this.hasAudioAssembleType = false;
        this.actionAudioDatas = new Vector();
        this.hasActionAudioDatas = false;
    }
}
