/*
 * Package-private record of a widget with a priority and a timestamp.
 */
package com.fenvovel.tnui.core;

final class ViewEntry {
    Widget view;
    int priority;
    long timestamp;
}
