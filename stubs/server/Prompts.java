/*
 * Stand-in server (stubs/server), not the app's real server: the voice prompts and prompt rules
 * the resource sync sends (AUDIO_AND_RULE, ClientConfigResponse field 13). The stand-in speaks no
 * language: the clip of a prompt is an AMR file ("#!AMR\n") of one 12.2 kbit/s frame (header 0x3C,
 * 31 bytes) whose payload is the prompt id in decimal, or for a street of a route its name, so a
 * listener can tell which prompts were joined. A rule (AudioResponse type 1, record id the rule id) is a template of int32 LE tokens
 * (PromptRule: -1 - k speaks the k-th number argument as a prompt id, -1001 - k inserts the k-th
 * node argument). The prompts are the numbers the distance rule speaks, its units and the turn
 * and direction codes, which share the numbers' ids.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class Prompts {
    /** The version of the prompts and rules; a client that reports it gets neither again. */
    static final String VERSION = "1";

    /** Rule id and its tokens: 1 distance (number, unit), 3 turn (turn, street), 4 distance and turn,
     * 5 a turn pair, 6 heading (direction, street), 15 incident (type, distance, street), 18
     * arrival (turn, street). */
    private static final int[][] RULES = {{1, -1, -2}, {3, -1, -1001}, {4, -1001, -1002}, {5, -1001, -1002},
            {6, -1, -1001}, {15, -1, -1001, -1002}, {18, -1, -1001}};

    private Prompts() {
    }

    /**
     * Adds the prompts and the rules to a sync answer when the request (SyncResourceInfo, field 1
     * ClientVersion{1 type, 2 versions "inventory,version" of the audio, then of the rules}) asks
     * for AUDIO_AND_RULE with another version than this one.
     */
    static Msg sync(Msg answer, byte[] request) {
        for (Object item : Msg.all(Msg.read(request, "1m"), 1)) {
            Map<Integer, List<Object>> version = Msg.read((byte[]) item, "1s 2s");
            List<Object> versions = Msg.all(version, 2);
            if ("AUDIO_AND_RULE".equals(Msg.str(version, 1))
                    && (versions.isEmpty() || !((String) versions.get(0)).endsWith("," + VERSION))) {
                Msg audio = new Msg().i(1, 0).z(2, true).s(3, VERSION);
                for (int id = 1; id <= 9900; id++) {
                    if (id <= 200 || (id <= 2000 && id % 10 == 0) || id % 100 == 0 || (id >= 405 && id <= 411 && id % 2 == 1)) {
                        audio.m(4, new Msg().i(1, 0).i(2, id).bytes(4, clip(id)));
                    }
                }
                Msg rules = new Msg().i(1, 1).z(2, true).s(3, VERSION);
                for (int[] rule : RULES) {
                    byte[] tokens = new byte[(rule.length - 1) * 4];
                    for (int k = 1; k < rule.length; k++) {
                        for (int b = 0; b < 4; b++) {
                            tokens[(k - 1) * 4 + b] = (byte) (rule[k] >> (8 * b));
                        }
                    }
                    rules.m(4, new Msg().i(1, 1).i(2, rule[0]).bytes(4, tokens));
                }
                answer.m(13, audio).m(13, rules);
            }
        }
        return answer;
    }

    /**
     * The street names of a route (NavRouteResponse field 5, AudioInfo): for each leg of the path
     * with the route's path id, the leg's street as its exit prompt (SegmentAudio{1 segment, 2
     * DataRecord{1 type 33, 2 id, 4 clip}}), under an id above 65535 made of the path id and leg.
     */
    static Msg streets(int pathId, List<String> streets) {
        Msg legs = new Msg().i(1, pathId);
        for (int k = 0; k < streets.size(); k++) {
            legs.m(2, new Msg().i(1, k).m(2, new Msg().i(1, 33).i(2, 65536 + pathId * 1000 + k)
                    .bytes(4, clip(streets.get(k)))));
        }
        return new Msg().m(1, legs);
    }

    static byte[] clip(int id) {
        return clip(String.valueOf(id));
    }

    /** The clip of a prompt: the AMR magic and one frame carrying its word (at most 31 bytes). */
    static byte[] clip(String word) {
        byte[] clip = new byte[6 + 32];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, clip, 0, 6);
        clip[6] = 0x3C;
        byte[] text = word.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, clip, 7, Math.min(31, text.length));
        return clip;
    }
}
