/*
 * Contract a host activity implements so shared code can query its state, show messages, reload
 * and set orientation.
 */
package com.fenvovel.app;

public interface ActivityHost {
    Object getProperty(String propertyName);

    boolean isLocked();

    boolean createTtsEngine();

    void showMessage(String message);

    void setPayload(Object context);

    void reload();

    boolean isFinishing();

    void closeOptionsMenu();

    void setRequestedOrientation(int orientation);
}
