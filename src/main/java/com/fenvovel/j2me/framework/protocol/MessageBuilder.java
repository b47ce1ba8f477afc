/*
 * Holds eight values, each paired with a has flag that starts false; with no methods and
 * package-private fields, only same-package code can set them.
 */
package com.fenvovel.j2me.framework.protocol;

public final class MessageBuilder {
    int code;
    String label;
    StopAddress options;
    String host;
    String path;
    String query;
    String title;
    String description;
    boolean hasCode = false;
    boolean hasLabel = false;
    boolean hasOptions = false;
    boolean hasHost = false;
    boolean hasPath = false;
    boolean hasQuery = false;
    boolean hasTitle = false;
    boolean hasDescription = false;

    MessageBuilder() {
    }

}
