package com.fenvovel.module.map;

import com.fenvovel.tnui.core.ValueArgs;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.IntegerUtil;

final class NinetyPercentProvider implements ValueProvider {

    /**
     * The map screen.
     * */
    private AddressMapScreen screen;

    /**
     * Constructor.
     * 
     * @param screen
     *            the map screen.
     */
    NinetyPercentProvider(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public Object getValue(ValueArgs cell) {
        // Ninety percent of the top bar title value, truncated toward zero. For example, 50 gives
        // 45 and 55 gives 49.
        return IntegerUtil.valueOf(((AddressMapModel) screen.model).topBarTitle.getInt() * 90 / 100);
    }

}
