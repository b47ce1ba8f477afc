package com.fenvovel.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.media.MediaBackend;
import com.fenvovel.media.MediaPlayer;
import com.fenvovel.media.MediaRecorderBase;
import com.fenvovel.threadpool.ThreadPool;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Prompts are joined into one clip, played in the controller's format, and the caller is told
 * when playing ends.
 */
public class AudioControllerTest {
    private byte[] played;

    private String playedType;

    /** A device whose players finish as soon as they start. */
    private final MediaBackend device = new MediaBackend() {
        public MediaPlayer createPlayer(String path, String type) {
            return null;
        }

        public MediaPlayer createPlayer(final byte[] buffer, String type) {
            played = buffer;
            playedType = type;
            return new MediaPlayer() {
                public void realize() {
                }

                public void prefetch() {
                }

                public void start() {
                    listener.onMediaEvent(this, "on_completion", null);
                }

                public void stop() {
                }

                public void close() {
                }
            };
        }

        public MediaRecorderBase createRecorder(String format) {
            return null;
        }

        public void setAudioRoute(int route) {
        }

        public boolean isBluetoothOn() {
            return false;
        }

        public boolean isEarpieceOn() {
            return true;
        }

        public int getAudioRoute() {
            return 2;
        }

        public int getPlayingCount() {
            return 0;
        }
    };

    @Test
    public void playsThePromptsAsOneClip() throws Exception {
        byte[] first = {'#', '!', 'A', 'M', 'R', '\n', 1, 2};
        byte[] second = {'#', '!', 'A', 'M', 'R', '\n', 3};
        assertArrayEquals(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3},
                playTogether(91, new AudioPrompt[] {new AudioPrompt(1, first), new AudioPrompt(2, second)}));
        assertEquals("audio/amr", playedType);
    }

    @Test
    public void aPromptWithoutAudioIsLeftOut() throws Exception {
        byte[] first = {'#', '!', 'A', 'M', 'R', '\n', 1, 2};
        byte[] second = {'#', '!', 'A', 'M', 'R', '\n', 3};
        assertArrayEquals(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3}, playTogether(92, new AudioPrompt[] {
                new AudioPrompt(1, first), new AudioPrompt(3, new byte[0]), new AudioPrompt(2, second)}));
    }

    /** Plays the prompts as one clip and gives the first nine bytes played. */
    private byte[] playTogether(int poolId, AudioPrompt[] prompts) throws Exception {
        ThreadPool pool = new ThreadPool(1, false, poolId);
        AudioController controller = new AudioController(device, pool, null, "audio/amr");
        final CountDownLatch finished = new CountDownLatch(1);
        controller.play("TURN", prompts, null, 5000L, new PlaybackCallback() {
            public void onPlaybackFinished() {
                finished.countDown();
            }
        });

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        byte[] start = new byte[9];
        System.arraycopy(played, 0, start, 0, 9);
        return start;
    }
}
