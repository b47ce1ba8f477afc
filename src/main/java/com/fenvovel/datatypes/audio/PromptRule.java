package com.fenvovel.datatypes.audio;

import com.fenvovel.datatypes.GeoMath;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A rule that turns named parameters into a prompt tree. Its stored bytes, read from the stream
 * it is made from, are its template: little-endian int32 tokens, where a token n >= 0 speaks
 * prompt n, -1 - k speaks the k-th int argument as a prompt id and -1001 - k inserts the k-th node
 * argument. A rule with no bytes speaks every int argument, then every node argument.
 */
public abstract class PromptRule {

    /** The template read from the rule's bytes. */
    public static final class Template {
        private final int[] tokens;

        Template(byte[] data) {
            tokens = new int[data.length / 4];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = GeoMath.readInt(data, i * 4);
            }
        }

        /** The prompt tree for the arguments; either array may be null. */
        public AudioData compose(int[] values, AudioData[] nodes) {
            AudioData root = new AudioData(null);
            if (tokens.length == 0) {
                for (int i = 0; values != null && i < values.length; i++) {
                    root.addChild(new AudioData(AudioPrompts.fromId(values[i])));
                }
                for (int i = 0; nodes != null && i < nodes.length; i++) {
                    if (nodes[i] != null) {
                        root.addChild(nodes[i]);
                    }
                }
                return root;
            }
            for (int i = 0; i < tokens.length; i++) {
                int t = tokens[i];
                if (t >= 0) {
                    root.addChild(new AudioData(AudioPrompts.fromId(t)));
                } else if (t > -1001) {
                    int k = -1 - t;
                    if (values != null && k < values.length) {
                        root.addChild(new AudioData(AudioPrompts.fromId(values[k])));
                    }
                } else {
                    int k = -1001 - t;
                    if (nodes != null && k < nodes.length && nodes[k] != null) {
                        root.addChild(nodes[k]);
                    }
                }
            }
            return root;
        }
    }

    protected byte[] data = new byte[0];

    protected final Template promptTemplate;

    protected PromptRule(InputStream in) {
        if (in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                data = out.toByteArray();
            } catch (IOException e) {
                data = new byte[0];
            }
        }
        promptTemplate = new Template(data);
    }

    public abstract AudioData build(Hashtable params);

    /** The prompts of build's tree, in order. */
    public AudioPrompt[] buildCategories(Hashtable params) {
        AudioData tree = build(params);
        return tree == null ? null : flatten(tree);
    }

    /** Every prompt of the tree in pre-order. */
    protected static AudioPrompt[] flatten(AudioData tree) {
        Vector out = new Vector();
        collect(tree, out);
        AudioPrompt[] prompts = new AudioPrompt[out.size()];
        out.copyInto(prompts);
        return prompts;
    }

    private static void collect(AudioData node, Vector out) {
        if (node.getPrompt() != null) {
            out.addElement(node.getPrompt());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), out);
        }
    }
}
