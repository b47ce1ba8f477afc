package com.fenvovel.module.map;

import com.fenvovel.tnui.core.ValueArgs;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.IntegerUtil;

final class PercentOfValueProvider implements ValueProvider {

    private int value;

    PercentOfValueProvider(AddressMapScreen screen, int value) {
        this.value = value;
    }

    @Override
    public Object getValue(ValueArgs cell) {
        // Thirteen percent of the value fixed at construction, truncated. For example, 480 gives
        // 62.
        return IntegerUtil.valueOf(value * 13 / 100);
    }

}
