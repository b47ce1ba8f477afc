/*
 * Singleton TaskFactory that wraps each request in a LocalProxyTask and submits it to a shared
 * thread pool from ThreadPools.
 */
package com.fenvovel.data.localproxy;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.threadpool.ThreadPool;

public final class LocalProxyTaskFactory implements TaskFactory {

    private ThreadPool threadPool = ThreadPools.getThreadPool(11);

    private static TaskFactory instance = new LocalProxyTaskFactory();

    private LocalProxyTaskFactory() {
    }

    public static TaskFactory getInstance() {
        return instance;
    }

    @Override
    public final TaskLoop createTaskFromProvider(int taskId,DataProvider provider, TaskListener listener, boolean jumpQueue) {
        TaskLoop task = new LocalProxyTask(taskId,null, listener, provider);
        // onStart runs on the caller's thread before submit, so the listener hears of the task
        // before runLoop can call it.
        listener.onStart(task);
        threadPool.submit(task);
        return task;
    }

    @Override
    public final TaskLoop createTaskFromSource(int taskId ,ByteDataSource source, TaskListener listener, boolean jumpQueue) {
        // Same steps, with a ready source and no provider.
        TaskLoop task = new LocalProxyTask(taskId,source, listener, null);
        listener.onStart(task);
        threadPool.submit(task);
        return task;
    }


}
