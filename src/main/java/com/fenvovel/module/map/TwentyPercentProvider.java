package com.fenvovel.module.map;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.ValueArgs;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.IntegerUtil;

final class TwentyPercentProvider implements ValueProvider {

    TwentyPercentProvider(AddressMapScreen screen) {
    }

    @Override
    public Object getValue(ValueArgs cell) {
        // Twenty percent of the screen width, read on each call so width changes are picked up.
        // For example, 720 gives 144.
        return IntegerUtil.valueOf(ModuleConfig.getScreenWidth() * 20 / 100);
    }

}
