package com.fenvovel.tnui.widget.android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config with at least the given depth and stencil sizes whose colour sizes match
 * exactly; the first config offered when none matches.
 */
class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;
    private final int depth;
    private final int stencil;

    ConfigChooser(GlSurfaceHost host, int red, int green, int blue, int alpha, int depth, int stencil) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.depth = depth;
        this.stencil = stencil;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] spec = {EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
                EGL10.EGL_NONE};
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config matches");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, spec, configs, configs.length, count);
        for (int i = 0; i < configs.length; i++) {
            EGLConfig config = configs[i];
            if (config != null && attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depth
                    && attribute(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= stencil
                    && attribute(egl, display, config, EGL10.EGL_RED_SIZE) == red
                    && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == green
                    && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blue
                    && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alpha) {
                return config;
            }
        }
        return configs[0];
    }

    private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int name) {
        int[] value = new int[1];
        return egl.eglGetConfigAttrib(display, config, name, value) ? value[0] : 0;
    }
}
