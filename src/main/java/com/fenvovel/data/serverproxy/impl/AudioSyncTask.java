/*
 * Timed task that keeps running while a ReadyCallback stays ready and removes itself from its
 * scheduler once it is not. Separately, storeAudioData saves prompts that arrived with audio
 * through the saved DAO and reports, by prompt id, each one still missing from storage.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;

public final class AudioSyncTask implements TimedTask {
    /**
     * Reported to the scheduler through getInterval.
     */
    private long timeoutMillis = 3000;
    /**
     * Holds the time passed to setLastRun, not an id; it is -1 until the first run is recorded.
     */
    public long taskId = -1;
    public TaskScheduler executor;
    private ReadyCallback callback;

    public AudioSyncTask(TaskScheduler executor, ReadyCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void execute(long currentTime) {
        // With a null callback the task never removes itself.
        if (callback != null) {
            if (!callback.isReady()) {
                executor.removeTask(this);
            }
        }
    }

    /**
     * For a child whose prompt has data, the data is stored under the prompt id. With no data and
     * nothing stored for that id, onStatusChanged(id) fires. Children without a prompt are
     * skipped.
     */
    public final void storeAudioData(AudioData audioData) {
        for (int i = 0; i < audioData.getChildCount(); ++i) {
            AudioData savedAudio = audioData.getChild(i);
            if (savedAudio.getPrompt() == null) continue;
            int id = savedAudio.getPrompt().getId();
            if (savedAudio.getPrompt().getData() != null) {
                ServerProxy.getInstance()
                           .getSavedDao()
                           .storeAudio(id, savedAudio.getPrompt()
                                            .getData());
                continue;
            }
            if (ServerProxy.getInstance()
                           .getSavedDao()
                           .readAudio(id) != null) continue;
            if (callback != null) callback.onStatusChanged(id);
        }
    }

    @Override
    public final void setLastRun(long runTime) {
        taskId = runTime;
    }

    @Override
    public final long getLastRun() {
        return taskId;
    }

    @Override
    public final long getInterval() {
        return timeoutMillis;
    }
}
