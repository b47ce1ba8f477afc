/*
 * Reads pixels through the GL10 given to setGl and is also a MapRenderListener; its setGl only
 * forwards to the superclass.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.map.MapRenderListener;

import javax.microedition.khronos.opengles.GL10;

final class GL10Reader extends GLPixelReader implements MapRenderListener {
    @Override
    public final void setGl(GL10 gl) {
        super.setGl(gl);
    }
}
