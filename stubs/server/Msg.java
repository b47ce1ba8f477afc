/*
 * Stand-in server (stubs/server), not the app's real server: builds and reads protobuf messages
 * for the stand-in's answers with the protobuf stand-in's writer and reader.
 */
package server;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jarlehansen.protobuf.javame.input.a;
import net.jarlehansen.protobuf.javame.input.taghandler.b;

/** A message being written: fields are appended in the order they are given. */
final class Msg {
    private static final b TAGS = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    private final net.jarlehansen.protobuf.javame.output.a out = new net.jarlehansen.protobuf.javame.output.a();

    Msg i(int field, int value) {
        out.a(field, value);
        return this;
    }

    Msg l(int field, long value) {
        out.a(field, value);
        return this;
    }

    Msg z(int field, boolean value) {
        out.a(field, value);
        return this;
    }

    Msg d(int field, double value) {
        out.a(field, value);
        return this;
    }

    Msg s(int field, String value) {
        if (value != null) {
            try {
                out.a(field, value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    Msg bytes(int field, byte[] value) {
        out.a(field, net.jarlehansen.protobuf.javame.a.a(value));
        return this;
    }

    Msg m(int field, Msg value) {
        return bytes(field, value.toBytes());
    }

    byte[] toBytes() {
        return out.toByteArray();
    }

    /**
     * Reads the fields that kinds names, e.g. "1s 2i 7m": s string, i int32, l int64, d double,
     * z bool, m message or bytes. Each field gives the list of its occurrences; others are skipped.
     */
    static Map<Integer, List<Object>> read(byte[] data, String kinds) {
        Map<Integer, Character> kind = new HashMap<>();
        for (String k : kinds.trim().split("\\s+")) {
            if (k.length() > 1) {
                kind.put(Integer.valueOf(k.substring(0, k.length() - 1)), k.charAt(k.length() - 1));
            }
        }
        Map<Integer, List<Object>> fields = new HashMap<>();
        if (data == null) {
            return fields;
        }
        try {
            a in = new a(data, TAGS);
            for (int tag = in.e(); tag > 0; tag = in.e()) {
                Character k = kind.get(tag);
                Object v;
                if (k == null) {
                    in.f();
                    continue;
                }
                switch (k) {
                    case 's': v = in.a_3.b(); break;
                    case 'i': v = in.a(); break;
                    case 'l': v = in.c(); break;
                    case 'd': v = in.a.a(); break;
                    case 'z': v = in.b(); break;
                    default: v = in.a(tag).elementAt(0); break;
                }
                fields.computeIfAbsent(tag, t -> new ArrayList<>()).add(v);
            }
        } catch (Exception e) {
            // a malformed request: answer from what was read
        }
        return fields;
    }

    static String str(Map<Integer, List<Object>> f, int field) {
        List<Object> v = f.get(field);
        return v == null ? null : (String) v.get(0);
    }

    static long num(Map<Integer, List<Object>> f, int field, long otherwise) {
        List<Object> v = f.get(field);
        return v == null ? otherwise : ((Number) v.get(0)).longValue();
    }

    static byte[] msg(Map<Integer, List<Object>> f, int field) {
        List<Object> v = f.get(field);
        return v == null ? null : (byte[]) v.get(0);
    }

    static List<Object> all(Map<Integer, List<Object>> f, int field) {
        List<Object> v = f.get(field);
        return v == null ? new ArrayList<>() : v;
    }
}
