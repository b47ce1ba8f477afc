/*
 * Exposes a GL context and whether that context is ready for use.
 */
package com.fenvovel.comm;

import javax.microedition.khronos.opengles.GL;

public interface GlSurface {

    public boolean isReady();

    public GL getGl();

}
