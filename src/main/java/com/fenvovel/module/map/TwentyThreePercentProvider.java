package com.fenvovel.module.map;

import com.fenvovel.tnui.core.ValueArgs;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.IntegerUtil;

final class TwentyThreePercentProvider implements ValueProvider {

    private int value;

    TwentyThreePercentProvider(AddressMapScreen screen, int value) {
        this.value = value;
    }

    @Override
    public Object getValue(ValueArgs cell) {
        // Twenty-three percent of the value fixed at construction, truncated. For example, 480
        // gives 110.
        return IntegerUtil.valueOf(value * 23 / 100);
    }

}
