package com.fenvovel.persistent;

import android.content.Context;

/**
 * <p>Supplies the Android context and the name prefix used by the persistence stores.</p>
 */
public interface StoreContext {

    public Context getContext();

    /**
     * Joined with an underscore to each FileStore name to form its directory and file names.
     */
    public String getPrefix();
}
