/*
 * Chooses a GLPixelReader variant for the GL interface and SDK level, and forwards draw and resize
 * calls to the shared GLRenderer. setupDrawer must run first, because drawer is null until then.
 */
package com.fenvovel.tnui.widget.android;

import android.os.Build;

import com.fenvovel.tnui.opengles.GLRenderer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GlDrawerSelector {
    GLPixelReader drawer;
    GLRenderer glCore;

    GlDrawerSelector(GLRenderer glCore) {
        this.glCore = glCore;
    }

    public void draw() {
        this.glCore.addCallback(this.drawer);
    }

    public void resize(int width, int height) {
        this.glCore.setViewport(width, height);
    }

    /**
     * The choice depends on two tests, GL11 support and SDK level 4 or higher. For example, GL11
     * on SDK 8 gives DefaultGLES10Reader, and a plain GL10 on SDK 3 gives GLPixelReader.
     */
    public void setupDrawer(GL10 gl) {
        if (gl instanceof GL11) {
            if (Integer.parseInt(Build.VERSION.SDK) >= 4) {
                this.drawer = new DefaultGLES10Reader();
            } else {
                this.drawer = new GL10Reader();
            }
        } else if (Integer.parseInt(Build.VERSION.SDK) >= 4) {
            this.drawer = new GLES10Reader();
        } else {
            this.drawer = new GLPixelReader();
        }
        drawer.setGl(gl);
        this.glCore.removeCallback(this.drawer);
    }
}
