package com.fenvovel.module.nav.policy.interpolator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fenvovel.module.nav.policy.BasePolicy;
import com.fenvovel.module.nav.policy.PlainPolicy;

/**
 * Turn-by-turn instructions: the last factory of the prompt chain picks how a turn is
 * worded from its instruction code; only buffered (spoken ahead) turns carry street names.
 */
public class CodeInterpolatorTest {

    @Test
    public void instructionCodesPickTheirWording() {
        CodeInterpolator factory = new CodeInterpolator();
        // arrival and similar codes: no street name in either mode
        assertTrue(factory.createResolver(20, null, 0, true, null) instanceof BasePolicy);
        // 14-16 and 88 are followed by an empty name node
        assertTrue(factory.createResolver(15, null, 0, false, null) instanceof PlainPolicy);
        assertTrue(factory.createResolver(88, null, 0, true, null) instanceof PlainPolicy);
        // an ordinary turn that is not spoken ahead has no name
        assertTrue(factory.createResolver(3, null, 0, false, null) instanceof BasePolicy);
        assertTrue(factory.createResolver(12, null, 0, false, null) instanceof BasePolicy);
    }
}
