package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.widget.RenderWidget;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The peer of a RenderWidget: a surface drawn by its own GLThread through the widget's renderer.
 * All GL threads share one GLThreadManager, whose monitor guards their state.
 */
final class GlSurfaceHost extends SurfaceView implements SurfaceHolder.Callback, Peer {
    /**
     * Wraps the GL of a new surface; none is set, so the context's GL is used as it is.
     */
    interface GLWrapper {
        GL wrapGL();
    }

    private static final GLThreadManager threadManager = new GLThreadManager();

    private final RenderWidget widget;
    private GLThread glThread;
    /** Tasks posted while no GL thread runs (the view between two screens), for the next thread. */
    private final java.util.ArrayList pendingTasks = new java.util.ArrayList();
    private boolean sizeChanged = true;
    private final GLSurfaceView.EGLConfigChooser configChooser;
    private final GLSurfaceView.EGLContextFactory contextFactory = new GLSurfaceView.EGLContextFactory() {
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
        }

        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    };
    private final GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory = new GLSurfaceView.EGLWindowSurfaceFactory() {
        public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        }

        public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
            egl.eglDestroySurface(display, surface);
        }
    };

    GlSurfaceHost(Context context, RenderWidget widget) {
        super(context);
        this.widget = widget;
        this.configChooser = new Rgb565ConfigChooser(this, false);
        getHolder().addCallback(this);
    }

    static GLThreadManager getThreadManager() {
        return threadManager;
    }

    static GLSurfaceView.EGLWindowSurfaceFactory getWindowSurfaceFactory(GlSurfaceHost host) {
        return host.windowSurfaceFactory;
    }

    static GLSurfaceView.EGLConfigChooser getConfigChooser(GlSurfaceHost host) {
        return host.configChooser;
    }

    static GLSurfaceView.EGLContextFactory getContextFactory(GlSurfaceHost host) {
        return host.contextFactory;
    }

    static GLWrapper getGLWrapper(GlSurfaceHost host) {
        return null;
    }

    /**
     * Bit 1 checks GL errors, bit 2 logs GL calls; both off.
     */
    static int getDebugFlags(GlSurfaceHost host) {
        return 0;
    }

    static boolean isSizeChanged(GlSurfaceHost host) {
        return host.sizeChanged;
    }

    static void setSizeChanged(GlSurfaceHost host, boolean changed) {
        host.sizeChanged = changed;
    }

    /**
     * RenderWidget commands: 40000001 starts rendering with the widget's renderer, 40000004 runs
     * a task on the GL thread, 40000005 sets the background colour, 40000006 asks for a frame,
     * 40000007 redraws the view.
     */
    @Override
    public Object dispatch(int command, Object[] args) {
        Object result = ViewCommands.executeViewCommand(this.widget, this, command, args);
        if (!ViewCommands.noResult.equals(result)) {
            return result;
        }
        switch (command) {
        case RenderWidget.PEER_RENDERER:
            if (this.glThread == null) {
                this.glThread = new GLThread(this, new GlDrawerSelector(this.widget.getRenderer()));
                synchronized (threadManager) {
                    this.glThread.eventQueue.addAll(this.pendingTasks);
                    this.pendingTasks.clear();
                }
                this.glThread.start();
            }
            break;
        case RenderWidget.PEER_RUN:
            synchronized (threadManager) {
                (this.glThread != null ? this.glThread.eventQueue : this.pendingTasks).add(args[0]);
                threadManager.notifyAll();
            }
            break;
        case RenderWidget.PEER_SET_BG:
            setBackgroundColor(((Integer) args[0]).intValue());
            break;
        case RenderWidget.PEER_INVALIDATE:
            if (this.glThread != null) {
                synchronized (threadManager) {
                    this.glThread.requestRender = true;
                    threadManager.notifyAll();
                }
            }
            break;
        case RenderWidget.PEER_REFRESH:
            postInvalidate();
            break;
        default:
            break;
        }
        return null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.glThread != null) {
            this.glThread.surfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.glThread != null) {
            synchronized (threadManager) {
                this.glThread.width = width;
                this.glThread.height = height;
                this.sizeChanged = true;
                this.glThread.requestRender = true;
                this.glThread.renderComplete = false;
                threadManager.notifyAll();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.glThread != null) {
            this.glThread.surfaceDestroyed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // a view moved to another screen (the shared map) gets its GL thread back after the detach
        if (this.glThread == null && this.widget.getRenderer() != null) {
            dispatch(RenderWidget.PEER_RENDERER, null);
        }
        this.widget.setActive(true);
    }

    /**
     * The GL thread ends with the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (this.glThread != null) {
            synchronized (threadManager) {
                this.glThread.shouldExit = true;
                // what the exiting thread has not run yet runs on the next one
                this.pendingTasks.addAll(this.glThread.eventQueue);
                this.glThread.eventQueue.clear();
                threadManager.notifyAll();
            }
            this.glThread = null;
        }
        this.widget.setActive(false);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the map takes the whole gesture: its moves and release follow the press
        InputMenuHandler.onTouchEvent(this.widget, event);
        return true;
    }

    @Override
    public void setFocused(boolean focused) {
        setFocusable(focused);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void repaint() {
        postInvalidate();
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isFocusable2() {
        return requestFocus();
    }

    @Override
    public int getWidth2() {
        return getWidth();
    }

    @Override
    public int getHeight2() {
        return getHeight();
    }

    @Override
    public int getPreferredWidth() {
        return getLeft();
    }

    @Override
    public int getPreferredHeight() {
        return getTop();
    }

    @Override
    public Widget getWidget() {
        return this.widget;
    }
}
