package com.fenvovel.datatypes.audio;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Reads a stored server audio rule into a PromptRule that composes its template from the
 * "values" (int[]) and "nodes" (AudioData[]) parameters.
 */
public final class AudioRuleParser {
    private AudioRuleParser() {
    }

    public static PromptRule parse(InputStream in) {
        return new PromptRule(in) {
            public AudioData build(Hashtable params) {
                return promptTemplate.compose((int[]) params.get("values"), (AudioData[]) params.get("nodes"));
            }
        };
    }
}
