/*
 * Acts as the shared monitor that GLThreads wait on and decides which thread owns the EGL context.
 * It also tracks whether several contexts may coexist, a setting fixed lazily by initOnce and
 * checkRenderer. Methods that call notifyAll need the caller to hold this object's monitor, as
 * GLThread does, or they throw IllegalMonitorStateException.
 */
package com.fenvovel.tnui.widget.android;

import javax.microedition.khronos.opengles.GL10;

final class GLThreadManager {
    private boolean initialized;
    private int glesVersion;
    private boolean rendererChecked;
    private boolean multipleContextsAllowed;
    /**
     * The thread currently holding the context, or null when the context is free.
     */
    private GLThread eglOwner;

    GLThreadManager() {
    }

    /**
     * The fixed version value means multipleContextsAllowed becomes true on the first call.
     */
    private void initOnce() {
        if (!this.initialized) {
            // 0x20000: OpenGL ES 2.0
            glesVersion = 131072;
            if (this.glesVersion >= 131072) {
                this.multipleContextsAllowed = true;
            }
            this.initialized = true;
        }

    }

    /**
     * Called from GLThread.run's finally block. Setting exited releases surface callbacks waiting
     * on this thread.
     */
    public final synchronized void releaseThread(GLThread thread) {
        thread.exited = true;
        if (this.eglOwner == thread) {
            this.eglOwner = null;
        }
        this.notifyAll();
    }

    /**
     * The check runs only once. Below version 2.0 it reads GL_RENDERER and refuses multiple
     * contexts for a matching renderer prefix.
     */
    public final void checkRenderer(GL10 gl) {
        if (!this.rendererChecked) {
            this.initOnce();
			if (this.glesVersion < 131072) {
				// 7937: GL_RENDERER
				multipleContextsAllowed = !gl.glGetString(7937)
				.startsWith("Q3Dimension MSM7500 ");
				notifyAll();
			}
			rendererChecked = true;
		}

	}

	public final boolean shouldTerminateEglWhenPausing() {
		initOnce();
		return !multipleContextsAllowed;
	}

	/**
	 * A free or already-owned context is taken. Otherwise the call succeeds without ownership when
	 * multiple contexts are allowed. If not, it asks the owner to release and returns false so the
	 * caller waits.
	 */
	public final boolean tryAcquire(GLThread thread) {
		boolean acquired;
		if (this.eglOwner != thread && this.eglOwner != null) {
			this.initOnce();
			if (this.multipleContextsAllowed) {
				acquired = true;
			} else {
				if (this.eglOwner != null) {
					this.eglOwner.shouldReleaseEglContext = true;
					GlSurfaceHost.getThreadManager().notifyAll();
				}

				acquired = false;
			}
		} else {
			this.eglOwner = thread;
			this.notifyAll();
			acquired = true;
		}

		return acquired;
	}

	public final void releaseIfOwner(GLThread thread) {
		if (this.eglOwner == thread) {
			this.eglOwner = null;
		}

		this.notifyAll();
	}
}
