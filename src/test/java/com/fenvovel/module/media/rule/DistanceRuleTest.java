package com.fenvovel.module.media.rule;

import static org.junit.Assert.assertArrayEquals;

import java.util.Hashtable;

import org.junit.Test;

import com.fenvovel.datatypes.audio.AudioPrompt;

/**
 * Turn-by-turn voice: the distance to the next turn is spoken as a rounded number and a
 * unit; short distances use the small unit, long ones the large unit.
 */
public class DistanceRuleTest {

    private static int[] speak(int distance, int unit) {
        Hashtable params = new Hashtable();
        params.put("distance", Integer.valueOf(distance));
        params.put("dist_unit", Integer.valueOf(unit));
        AudioPrompt[] prompts = new DistanceRule(null, true).buildCategories(params);
        int[] ids = new int[prompts.length];
        for (int i = 0; i < prompts.length; i++) {
            ids[i] = prompts[i].getId();
        }
        return ids;
    }

    @Test
    public void shortAndLongDistancesGetTheirUnits() {
        // 100 scales to 111, rounded down to tens and spoken times ten with the small unit
        assertArrayEquals(new int[] { 1100, 411 }, speak(100, 0));
        // 1000 scales to 1113, which is spoken as 11 of the large unit
        assertArrayEquals(new int[] { 11, 407 }, speak(1000, 0));
        // below ten the value is spoken times ten: 2 scales to 7
        assertArrayEquals(new int[] { 70, 409 }, speak(2, 1));
    }
}
