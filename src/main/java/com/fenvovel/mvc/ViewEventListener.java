/*
 * ViewBase.handleViewEvent calls onViewEvent on each listener added through addItem.
 */
package com.fenvovel.mvc;

interface ViewEventListener {
    boolean onViewEvent(final int id);
}
