package com.fenvovel.j2me.framework.protocol;

/**
 * Filled through ResourceFile.parseField. All Set flags start false.
 */
public final class ResourceFileBuilder {
    String name;
    boolean nameSet = false;
    String md5;
    boolean md5Set = false;
    net.jarlehansen.protobuf.javame.a content;
    boolean contentSet = false;

    ResourceFileBuilder() {
    }
}
