/*
 * Contract for creating a TaskLoop from either a DataProvider or a ready ByteDataSource, with a
 * listener and id.
 */
package com.fenvovel.data.localproxy;

import com.fenvovel.threadpool.TaskLoop;

public interface TaskFactory {
    public  TaskLoop createTaskFromProvider(int taskId, DataProvider provider, TaskListener listener, boolean jumpQueue);

    public  TaskLoop createTaskFromSource(int taskId,ByteDataSource source,TaskListener listener,boolean jumpQueue);
}
