/*
 * Staging holder for a title, a subtitle, a url and an items list, each with a has-flag; items
 * starts as an empty Vector so entries can be appended at once.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SummaryBuilder {

    String title;
    Vector items;
    String url;
    String subtitle;
    boolean hasTitle;
    boolean hasSubtitle;
    boolean hasItems;
    boolean hasUrl;

    SummaryBuilder() {
        hasTitle = false;
        hasSubtitle = false;
        items = new Vector();
        hasItems = false;
        hasUrl = false;
    }
}
