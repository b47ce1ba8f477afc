package com.fenvovel.module.media;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * For job tests: what the phone's player plays. Each clip the app's player is given (its newest
 * "player" file) is heard as the words of its frames, as the stand-in server's prompts carry them
 * (the prompt id, or a street's name); each ends as it starts.
 */
public final class HeardPrompts {
    private HeardPrompts() {
    }

    /** The clips played from now on, each as its words. */
    public static List<List<String>> listen() {
        List<List<String>> heard = Collections.synchronizedList(new ArrayList<List<String>>());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            heard.add(words(RuntimeEnvironment.getApplication().getCacheDir()));
            return new ShadowMediaPlayer.MediaInfo(0, 0);
        });
        return heard;
    }

    /** For the launcher: each clip the player is given is printed as its words as it plays. */
    public static void print() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("the phone plays " + words(RuntimeEnvironment.getApplication().getCacheDir()));
            return new ShadowMediaPlayer.MediaInfo(0, 0);
        });
    }

    private static List<String> words(File dir) {
        File clip = null;
        for (File f : dir.listFiles()) {
            clip = f.getName().startsWith("player") && (clip == null || f.lastModified() >= clip.lastModified()) ? f : clip;
        }
        List<String> words = new ArrayList<>();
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
