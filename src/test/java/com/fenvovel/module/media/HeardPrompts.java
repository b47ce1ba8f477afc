package com.fenvovel.module.media;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * For job tests: what the phone's player plays. Each clip the app's player is given (its newest
 * "player" file) is heard as the words of its frames, as the stand-in server's prompts carry them
 * (the prompt id, or a street's name), and the phone's notification sound as such; each ends as it starts.
 */
public final class HeardPrompts {
    private HeardPrompts() {
    }

    /** The clips played from now on, each as its words. */
    public static List<List<String>> listen() {
        List<List<String>> heard = Collections.synchronizedList(new ArrayList<List<String>>());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            heard.add(words(source));
            return new ShadowMediaPlayer.MediaInfo(0, 0);
        });
        return heard;
    }

    /** For the launcher: each clip the player is given is printed as its words as it plays. */
    public static void print() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("the phone plays " + words(source));
            return new ShadowMediaPlayer.MediaInfo(0, 0);
        });
    }

    private static List<String> words(DataSource source) {
        List<String> words = new ArrayList<>();
        if (source.equals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_NOTIFICATION_URI))) {
            // not one of the app's clips: the phone's own notification sound (a ringtone)
            words.add("notification sound");
            return words;
        }
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File clip = null;
        for (File f : dir.listFiles()) {
            clip = f.getName().startsWith("player") && (clip == null || f.lastModified() >= clip.lastModified()) ? f : clip;
        }
        try {
            byte[] b = Files.readAllBytes(clip.toPath());
            for (int at = 7; at + 31 <= b.length; at += 32) {
                int end = at;
                while (end < at + 31 && b[end] != 0) {
                    end++;
                }
                words.add(new String(b, at, end - at, StandardCharsets.US_ASCII));
            }
        } catch (Exception e) {
            words.add(String.valueOf(e));
        }
        return words;
    }
}
