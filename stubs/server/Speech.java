/*
 * Stand-in server (stubs/server), not the app's real server: the speech recogniser that voice
 * search uploads to. It hears what the phone's stand-in microphone plays (the launcher's "say"):
 * each letter a 100 ms tone of 500 + 50 x (letter - 'a') Hz (a space 1800 Hz), a short silence
 * between letters. The upload: 16 kHz 16-bit PCM in 32-byte blocks, each followed by a trailer
 * byte (its low five bits the bytes used less one); then a header (32 zero bytes, terminal byte,
 * format, then the mode, latitude and longitude, each after a 4-byte big-endian length) and a
 * terminator block (trailer 96). The answer: a 4-byte big-endian length and a TxNode (values, then
 * strings, then children, then the blob; counts and numbers as varints, values zigzag, strings as
 * length + 1 and bytes): value 0 the result code, strings the command and the words it is about,
 * children the places named (values latitude and longitude in 1e-5 degrees, string the name).
 * "drive", "show" or "map" first asks for that command about the rest: "home" is code 105, "work"
 * 108, "map" searches (code 103), else the nearest place of places.txt that matches is named
 * (none: code -1). Other words are a "search" for them; nothing heard answers code -1, no command.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Speech {
    private Speech() {
    }

    /** Whether a request body is a speech upload: it ends with the terminator block. */
    static boolean isSpeech(byte[] body) {
        if (body.length < 99 || body[body.length - 1] != 96) {
            return false;
        }
        for (int i = body.length - 33; i < body.length - 1; i++) {
            if (body[i] != 0) {
                return false;
            }
        }
        return true;
    }

    static byte[] answer(byte[] body) throws IOException {
        // the header's last piece has no trailer, so it is what the length leaves over 33-byte blocks
        int rest = body.length % 33;
        int headerAt = body.length - 33 - rest;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int at = 0; at + 33 <= headerAt - 33; at += 33) {
            pcm.write(body, at, (body[at + 32] & 31) + 1);
        }
        String words = hear(pcm.toByteArray());
        int cmpLength = readInt(body, headerAt + 2);
        String mode = new String(body, headerAt + 6, cmpLength, StandardCharsets.UTF_8);
        int lat = readInt(body, headerAt + 10 + cmpLength);
        int lon = readInt(body, headerAt + 18 + cmpLength);
        System.out.println("stand-in server: speech, mode " + mode + " at " + lat / 1e5 + "," + lon / 1e5
                + ", heard \"" + words + "\"");
        String[] said = words.split(" ", 2);
        String command = "search";
        String about = words;
        int code = words.isEmpty() ? -1 : 0;
        ByteArrayOutputStream places = new ByteArrayOutputStream();
        int named = 0;
        if (said.length > 1 && (said[0].equals("drive") || said[0].equals("show") || said[0].equals("map"))) {
            command = said[0];
            about = said[1];
            code = about.equals("home") ? 105 : about.equals("work") ? 108 : command.equals("map") ? 103 : -1;
            List<Places.Place> found = new Places().search(about, lat / 1e5, lon / 1e5, 1);
            if (code == -1 && !found.isEmpty()) {
                Places.Place place = found.get(0);
                ByteArrayOutputStream child = new ByteArrayOutputStream();
                child.write(2);
                varint(child, zigzag(Math.round(place.lat * 1e5)));
                varint(child, zigzag(Math.round(place.lon * 1e5)));
                child.write(1);
                block(child, place.name);
                child.write(0);
                child.write(0);
                varint(places, child.size() + 1);
                child.writeTo(places);
                named = 1;
                code = 0;
            }
        }
        ByteArrayOutputStream node = new ByteArrayOutputStream();
        node.write(1);
        varint(node, zigzag(code));
        if (words.isEmpty()) {
            node.write(0);
        } else {
            node.write(2);
            block(node, command);
            block(node, about);
        }
        node.write(named);
        places.writeTo(node);
        node.write(0);
        byte[] content = node.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write(content.length >> shift);
        }
        out.write(content, 0, content.length);
        return out.toByteArray();
    }

    /** The letters of the tones in the PCM: each stretch of sound between silences is one letter. */
    static String hear(byte[] pcm) {
        StringBuilder words = new StringBuilder();
        int start = -1;
        int end = -1;
        int crossings = 0;
        int sign = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            int n = i / 2;
            if (sample != 0) {
                if (start < 0) {
                    start = n;
                    crossings = 0;
                    sign = 0;
                }
                if (sign != 0 && sign != Integer.signum(sample)) {
                    crossings++;
                }
                sign = Integer.signum(sample);
                end = n;
            }
            // 10 ms of silence ends a letter
            if (start >= 0 && (n - end >= 160 || i + 3 >= pcm.length)) {
                int length = end - start + 1;
                if (length >= 400) {
                    double hertz = crossings * 16000.0 / (2 * length);
                    int letter = (int) Math.round((hertz - 500) / 50);
                    if (letter >= 0 && letter <= 26) {
                        words.append(letter == 26 ? ' ' : (char) ('a' + letter));
                    }
                }
                start = -1;
            }
        }
        return words.toString().trim();
    }

    private static void block(ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        varint(out, b.length + 1);
        out.write(b, 0, b.length);
    }

    private static long zigzag(long v) {
        return (v << 1) ^ (v >> 63);
    }

    private static void varint(ByteArrayOutputStream out, long v) {
        for (; (v & ~0x7FL) != 0; v >>>= 7) {
            out.write((int) (v & 0x7F) | 0x80);
        }
        out.write((int) v);
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }
}
