/*
 * Adds no members to GLES10Reader; it only also implements MapRenderListener.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.map.MapRenderListener;

final class DefaultGLES10Reader extends GLES10Reader implements MapRenderListener {
}
