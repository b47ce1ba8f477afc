/*
 * Paints a horizontal line from x -120 to 0 at y 0, then clips later drawing to its own bounds;
 * the controller is ignored.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.tnui.graphics.Graphics;

final class OffsetPainterAlt extends DrawState
    {
        OffsetPainterAlt(final LocateFamilyController owner)
        {
        }

        @Override
        public final void drawTo(final Graphics g)
        {
            g.drawLine(-120, 0, 0, 0);
            g.setClipBounds(getBounds());
        }

    }
