/*
 * Supplies an Image on request through its one method, getSurface.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.graphics.Image;

public interface SurfaceProvider {

    Image getSurface();
}
