package com.fenvovel.module.map;

import com.fenvovel.tnui.core.ValueArgs;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.IntegerUtil;

final class HeightSumProvider implements ValueProvider {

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
    HeightSumProvider(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public Object getValue(ValueArgs cell) {
        // One and a half times the overlay header plus the alternate menu icon button, using
        // integer division. For example, header 45 and button 30 give 67 + 30 = 97.
        return IntegerUtil.valueOf(((AddressMapModel) screen.model).overlayHeader.getInt() * 3 / 2 + ((AddressMapModel) screen.model).menuIconButtonAlt.getInt());
    }

}
