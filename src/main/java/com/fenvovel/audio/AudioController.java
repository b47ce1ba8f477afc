package com.fenvovel.audio;

import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioSource;
import com.fenvovel.logger.Log2;
import com.fenvovel.media.MediaBackend;
import com.fenvovel.media.MediaEventListener;
import com.fenvovel.media.MediaPlayer;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Vector;

/**
 * Plays audio prompts one after another on its task pool. Each play call names a session (the
 * hint), so one session's prompts can be stopped without the others.
 */
public class AudioController {
    public MediaBackend mediaFactory;

    public ThreadPool taskPool;

    /** Where prompts without a source of their own get their data. */
    public AudioSource defaultSource;

    /** The MIME type of the prompt audio, such as "audio/amr". */
    public String format;

    protected boolean enabled = true;

    /** Queued and running tasks. */
    private final Vector tasks = new Vector();

    public AudioController(MediaBackend mediaFactory, ThreadPool taskPool, AudioSource defaultSource, String format) {
        this.mediaFactory = mediaFactory;
        this.taskPool = taskPool;
        this.defaultSource = defaultSource;
        this.format = format;
    }

    /**
     * Queues the prompts, joined by the concatenator (the default one when null), to play as one
     * clip. Waits at most timeout ms for it to end (no limit when not positive), then tells the
     * callback. Returns the hint.
     */
    public String play(String hint, AudioPrompt[] audioPrompts, AudioConcatenator audioConcatenator, long timeout,
            PlaybackCallback playbackCallback) {
        if (audioPrompts == null || audioPrompts.length == 0 || !enabled) {
            return hint;
        }
        for (int i = 0; i < audioPrompts.length; i++) {
            if (audioPrompts[i].getSource() == null) {
                audioPrompts[i].setSource(defaultSource);
            }
        }
        enqueue(hint, new PromptTask(audioPrompts,
                audioConcatenator == null ? new DefaultAudioConcatenator() : audioConcatenator,
                timeout, playbackCallback));
        return hint;
    }

    /** Runs a playing task on the task pool, under the given session hint. */
    public void enqueue(String hint, TaskLoop task) {
        QueuedTask queued = new QueuedTask(hint, task);
        tasks.addElement(queued);
        taskPool.start();
        taskPool.submit(queued);
    }

    /** Stops every queued and playing prompt. */
    public void stop() {
        Object[] all = tasks.toArray();
        for (int i = 0; i < all.length; i++) {
            ((QueuedTask) all[i]).stop();
        }
    }

    /** Stops the prompts played under this hint. */
    public void stop(String hint) {
        Object[] all = tasks.toArray();
        for (int i = 0; i < all.length; i++) {
            QueuedTask queued = (QueuedTask) all[i];
            if (hint == null ? queued.hint == null : hint.equals(queued.hint)) {
                queued.stop();
            }
        }
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
        if (!enable) {
            stop();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether a prompt is queued or playing. */
    public boolean isPlaying() {
        return !tasks.isEmpty();
    }

    /** A task on the pool that leaves the queue when it ends or is stopped. */
    private final class QueuedTask implements TaskLoop {
        final String hint;

        private final TaskLoop task;

        QueuedTask(String hint, TaskLoop task) {
            this.hint = hint;
            this.task = task;
        }

        @Override
        public void runLoop(int workerId) {
            try {
                if (!task.isStopped()) {
                    task.runLoop(workerId);
                }
            } finally {
                tasks.removeElement(this);
            }
        }

        @Override
        public void stop() {
            task.stop();
            tasks.removeElement(this);
        }

        @Override
        public boolean isStopped() {
            return task.isStopped();
        }
    }

    /** Plays one clip made of the prompts and waits for its end. */
    private final class PromptTask implements TaskLoop, MediaEventListener {
        private final AudioPrompt[] prompts;

        private final AudioConcatenator concatenator;

        private final long timeout;

        private final PlaybackCallback callback;

        private final Object lock = new Object();

        private volatile boolean stopped;

        /** Set when the player reports its end, which may come before the wait begins. */
        private boolean ended;

        PromptTask(AudioPrompt[] prompts, AudioConcatenator concatenator, long timeout, PlaybackCallback callback) {
            this.prompts = prompts;
            this.concatenator = concatenator;
            this.timeout = timeout;
            this.callback = callback;
        }

        @Override
        public void runLoop(int workerId) {
            MediaPlayer player = null;
            try {
                byte[] clip = concatenator.concat(prompts);
                if (clip != null && !stopped) {
                    player = mediaFactory.createPlayer(clip, format);
                    player.setListener(this);
                    synchronized (lock) {
                        player.realize();
                        player.prefetch();
                        if (!stopped) {
                            player.start();
                            long end = System.currentTimeMillis() + timeout;
                            while (!ended && !stopped) {
                                long left = timeout > 0 ? end - System.currentTimeMillis() : 0;
                                if (timeout > 0 && left <= 0) {
                                    break;
                                }
                                lock.wait(left);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log2.logError(AudioController.class.getName(), e);
            } finally {
                if (player != null) {
                    try {
                        player.stop();
                    } catch (Exception e) {
                        Log2.logError(AudioController.class.getName(), e);
                    }
                    try {
                        player.close();
                    } catch (Exception e) {
                        Log2.logError(AudioController.class.getName(), e);
                    }
                }
                if (callback != null) {
                    callback.onPlaybackFinished();
                }
            }
        }

        @Override
        public void onMediaEvent(MediaPlayer player, String event, Object data) {
            if ("on_completion".equals(event) || "on_error".equals(event) || "on_close".equals(event)) {
                synchronized (lock) {
                    ended = true;
                    lock.notifyAll();
                }
            }
        }

        @Override
        public void stop() {
            stopped = true;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public boolean isStopped() {
            return stopped;
        }
    }
}
