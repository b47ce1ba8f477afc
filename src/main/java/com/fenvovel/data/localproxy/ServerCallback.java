/*
 * Callback pair reporting success or failure of a data task, with its id.
 */
package com.fenvovel.data.localproxy;

import com.fenvovel.data.dao.serverproxy.AbstractDataTask;

public interface ServerCallback {
    public void onResponse(AbstractDataTask task,int id);
    public void onError(AbstractDataTask task,int id);
}
