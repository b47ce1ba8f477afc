package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.persistent.Store;

public final class DefaultDao  extends ServerDrivenConfig {

    /**
     * Creates a new instance of DefaultDao
     */
    public DefaultDao(Store store) {
        super(store);
    }

}
