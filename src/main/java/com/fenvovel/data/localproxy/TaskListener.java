package com.fenvovel.data.localproxy;

import com.fenvovel.threadpool.TaskLoop;

/**
 * onEnd always comes last for LocalProxyTask: after onResult, after onQueued, or after a cancel
 * that skipped both. The source passed to onResult may be null.
 */
public interface TaskListener {
    /**
     * Called when the task has been created, before it is submitted.
     * @param task    - the created task
     */
    void onStart(TaskLoop task);

    /**
     * Called when the task fails with an exception.
     * @param task    - the task that failed
     */
    void onQueued(TaskLoop task);

    /**
     * Called when the task finishes execution.
     * @param task    - the task that finished running
     */
    void onEnd(TaskLoop task);

    /**
     * Called with the loaded data source when the task completes.
     */
    void onResult(TaskLoop task,ByteDataSource source,int taskId);
}
