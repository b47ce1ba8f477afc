package com.fenvovel.dsr.pcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.SpeechEventListener;
import com.fenvovel.dsr.impl.EncodedDataSink;
import com.fenvovel.threadpool.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Voice search finds where speech starts and ends in the recorded PCM, and passes on the speech.
 */
public class PcmDsrOutputStreamTest {
    private final Vector events = new Vector();

    private final CountDownLatch ended = new CountDownLatch(1);

    private final SpeechEventListener listener = new SpeechEventListener() {
        public void onSpeechEvent(int event, Object data) {
            events.addElement(Integer.valueOf(event));
            if (event == 1) {
                ended.countDown();
            }
        }
    };

    @After
    public void tearDown() {
        DsrManager.getInstance().getListeners().removeElement(listener);
    }

    @Test
    public void findsTheStartAndEndOfSpeech() throws Exception {
        ThreadPool pool = new ThreadPool(1, false, 92);
        pool.start();
        DsrManager.getInstance().getListeners().addElement(listener);
        final ByteArrayOutputStream speech = new ByteArrayOutputStream();
        PcmDsrOutputStream out = new PcmDsrOutputStream(new Hashtable(), pool, new EncodedDataSink() {
            public synchronized void onEncodedData(byte[] data) {
                speech.write(data, 0, data.length);
            }
        });

        write(out, 0, 10);
        write(out, 8000, 20);
        write(out, 0, 80);

        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(0), events.elementAt(0));
        assertEquals(Integer.valueOf(1), events.lastElement());
        assertTrue(speech.size() >= 20 * 640);
    }

    /** Writes frames of 320 16-bit samples alternating between +amplitude and -amplitude. */
    private static void write(PcmDsrOutputStream out, int amplitude, int frames) throws Exception {
        for (int f = 0; f < frames; f++) {
            for (int i = 0; i < 320; i++) {
                int sample = (i % 2 == 0) ? amplitude : -amplitude;
                out.write(sample & 0xFF);
                out.write((sample >> 8) & 0xFF);
            }
            Thread.sleep(2);
        }
    }
}
