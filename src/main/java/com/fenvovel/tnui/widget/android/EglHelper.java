package com.fenvovel.tnui.widget.android;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The EGL state of one GL thread; GLThread sets the fields up as it creates context and surface.
 */
final class EglHelper {
    final GlSurfaceHost surfaceView;
    EGL10 egl;
    EGLDisplay eglDisplay;
    EGLConfig eglConfig;
    EGLContext eglContext;
    EGLSurface eglSurface;

    EglHelper(GlSurfaceHost surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Destroys the context and ends the display connection.
     */
    void finish() {
        if (this.eglContext != null) {
            GlSurfaceHost.getContextFactory(this.surfaceView).destroyContext(this.egl, this.eglDisplay, this.eglContext);
            this.eglContext = null;
        }
        if (this.eglDisplay != null) {
            this.egl.eglTerminate(this.eglDisplay);
            this.eglDisplay = null;
        }
    }

    void handleEglError(String function) {
        reportEglError(function, this.egl.eglGetError());
    }

    static void reportEglError(String function) {
        reportEglError(function, ((EGL10) EGLContext.getEGL()).eglGetError());
    }

    private static void reportEglError(String function, int error) {
        throw new RuntimeException(function + " failed: EGL error 0x" + Integer.toHexString(error));
    }
}
