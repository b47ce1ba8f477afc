/*
 * Returns the room left in a total after subtracting three insets, capped at a limit, as a layout
 * value for a widget.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class ClampedSpaceProvider implements ResourceLoader {
    private int total;
    private int firstInset;
    private int secondInset;
    private int thirdInset;
    private int limit;

    ClampedSpaceProvider(int total, int firstInset, int secondInset, int thirdInset, int limit) {
        this.total = total;
        this.firstInset = firstInset;
        this.secondInset = secondInset;
        this.thirdInset = thirdInset;
        this.limit = limit;
    }

    @Override
    public final Object load(EventHandler2 w) {
        int space = total - firstInset - secondInset - thirdInset;
        // Gives the smaller of limit and space. With total 300 and insets 10, 20 and 30, space is
        // 240: a limit of 200 gives 200 and a limit of 260 gives 240. Space is not floored at
        // zero, so large insets can give a negative result.
        return valueOf(limit <= space ? limit : space);
    }
}
