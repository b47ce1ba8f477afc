package com.fenvovel.ui.frogui.widget;

import java.util.Vector;

/**
 * Interface definition for a callback to be invoked when there's a <br>
 * result of the Filter
 *
 */
public interface ResultsListener {

    /**
     * Called when a Filter has results to publish
     *
     * @param results
     *            the results to publish
     */
    void onResults(final Vector results);
}
