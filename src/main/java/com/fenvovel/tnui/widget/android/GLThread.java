/*
 * A dedicated thread owns the EGL display, context and window surface, and renders frames through
 * a GlDrawerSelector. It talks to the UI thread through the flags below, guarded by the shared
 * thread manager's monitor. The surface callbacks set hasSurface and block until the loop
 * acknowledges. The loop waits on the same monitor until an event is queued or rendering can go
 * ahead, then creates the surface, sets up the drawer, resizes, draws and swaps outside the lock.
 * Context ownership is settled through GLThreadManager, and a release request or a context lost at
 * swap tears both the surface and the context down for re-creation.
 */
package com.fenvovel.tnui.widget.android;

import android.opengl.GLDebugHelper;
import android.view.SurfaceHolder;

import com.fenvovel.logger.Log2;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

final class GLThread extends Thread {
	/**
	 * Checked at the top of every locked pass. When it is set, the loop returns and the finally
	 * block releases EGL.
	 */
	boolean shouldExit;
	boolean exited;
	/**
	 * requestPaused is written by other threads, while paused is the loop's acknowledged state. It
	 * changes only inside the loop and is followed by notifyAll so waiters see it.
	 */
	boolean requestPaused;
	boolean paused;
	boolean hasEglContext;
	boolean hasEglSurface;
	/**
	 * Set by GLThreadManager.tryAcquire when another thread needs the single shared context.
	 */
	boolean shouldReleaseEglContext;
	/**
	 * Set on the locked pass after a frame that followed a size change has been swapped.
	 */
	boolean renderComplete;
	/**
	 * Set by surfaceCreated and surfaceDestroyed.
	 */
	private boolean hasSurface;
	/**
	 * The loop's acknowledgement that it has seen the surface disappear, and it is what the
	 * surface callbacks wait on.
	 */
	private boolean waitingForSurface;
	private EglHelper eglHelper;
	final GlSurfaceHost host;
	/**
	 * Runnables taken under the manager's monitor and run on this thread outside the lock, one per
	 * pass and ahead of any drawing.
	 */
	ArrayList eventQueue = new ArrayList();
	int width = 0;
	int height = 0;
	/**
	 * Starts true so the first frame is drawn even when renderMode is not 1.
	 */
	boolean requestRender = true;
	/**
	 * Mode 1 renders every pass. Any other value renders only while requestRender is set.
	 */
	int renderMode = 1;
	private GlDrawerSelector rendererHolder;

	GLThread(GlSurfaceHost host, GlDrawerSelector rendererHolder) {
		this.host = host;
		this.rendererHolder = rendererHolder;
	}

	/**
	 * Does nothing unless an EGL surface exists. The context is unbound before the surface is
	 * destroyed, and the field is nulled so the next surface creation does not destroy it again.
	 */
	private void releaseSurface() {
		if(this.hasEglSurface) {
			this.hasEglSurface = false;
			EglHelper helper = this.eglHelper;
			if(helper.eglSurface != null && helper.eglSurface != EGL10.EGL_NO_SURFACE) {
				helper.egl.eglMakeCurrent(helper.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				GlSurfaceHost.getWindowSurfaceFactory(helper.surfaceView).destroySurface(helper.egl, helper.eglDisplay, helper.eglSurface);
				helper.eglSurface = null;
			}
		}

	}

	/**
	 * Finishes the helper's EGL state, then gives up ownership through the manager so a waiting
	 * thread can acquire it.
	 */
	private void releaseEglContext() {
		if(this.hasEglContext) {
			this.eglHelper.finish();
			this.hasEglContext = false;
			GlSurfaceHost.getThreadManager().releaseIfOwner(this);
		}

	}

	private void runLoop() throws InterruptedException {
		this.eglHelper = new EglHelper(this.host);
		this.hasEglContext = false;
		this.hasEglSurface = false;
		// createEglContext, createEglSurface and sizeChanged are set inside the lock and acted on
		// outside it, so slow EGL and GL work never holds the shared monitor.
		boolean wantRenderNotification = false;
		GL10 gl = null;
		boolean askedToReleaseEglContext = false;
		boolean lostEglContext = false;
		int surfaceWidth = 0;
		boolean createEglSurface = false;
		int surfaceHeight = 0;
		boolean createEglContext = false;
		Runnable event = null;

		try {
			boolean doRenderNotification = false;
			boolean sizeChanged = false;
			while(true) {
				synchronized(GlSurfaceHost.getThreadManager()) {
					while(true) {
						if(this.shouldExit) {
							return;
						}

						// Queued events take priority: the loop leaves the lock with the event and
						// runs it without drawing.
						if(!this.eventQueue.isEmpty()) {
							event = (Runnable)this.eventQueue.remove(0);
							break;
						}

						if(this.paused != this.requestPaused) {
							this.paused = this.requestPaused;
							GlSurfaceHost.getThreadManager().notifyAll();
						}

						// The release was asked for by another thread. askedToReleaseEglContext
						// makes the next render pass skip one acquire attempt so the context is
						// not taken straight back.
						if(this.shouldReleaseEglContext) {
							this.releaseSurface();
							this.releaseEglContext();
							this.shouldReleaseEglContext = false;
							askedToReleaseEglContext = true;
						}

						// Set after eglSwapBuffers reports context loss. Both objects are dropped
						// so the next render pass rebuilds them.
						if(lostEglContext) {
							this.releaseSurface();
							this.releaseEglContext();
							lostEglContext = false;
						}

						if(this.hasEglSurface && this.paused) {
							this.releaseSurface();
							this.releaseEglContext();
							if(GlSurfaceHost.getThreadManager().shouldTerminateEglWhenPausing()) {
								this.eglHelper.finish();
							}
						}

						// The EGL surface is released before waitingForSurface is set, so
						// surfaceDestroyed returns only once EGL has let go of the window.
						if(!this.hasSurface && !this.waitingForSurface) {
							if(this.hasEglSurface) {
								this.releaseSurface();
							}

							this.waitingForSurface = true;
							GlSurfaceHost.getThreadManager().notifyAll();
						}

						if(this.hasSurface && this.waitingForSurface) {
							this.waitingForSurface = false;
							GlSurfaceHost.getThreadManager().notifyAll();
						}

						if(doRenderNotification) {
							doRenderNotification = false;
							this.renderComplete = true;
							GlSurfaceHost.getThreadManager().notifyAll();
							wantRenderNotification = false;
						}

						if(this.shouldRender()) {
							if(!this.hasEglContext) {
								if(askedToReleaseEglContext) {
									askedToReleaseEglContext = false;
								} else if(GlSurfaceHost.getThreadManager().tryAcquire(this)) {
									try {
										EglHelper helper = this.eglHelper;
										// Gets and initialises the display, then chooses a config
										// and creates a context. The surface stays null until it
										// is built outside the lock.
										helper.egl = (EGL10)EGLContext.getEGL();
										helper.eglDisplay = helper.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
										if(helper.eglDisplay == EGL10.EGL_NO_DISPLAY) {
											throw new RuntimeException("eglGetDisplay failed");
										}

										int[] version = new int[2];
										if(!helper.egl.eglInitialize(helper.eglDisplay, version)) {
											throw new RuntimeException("eglInitialize failed");
										}

										helper.eglConfig = GlSurfaceHost.getConfigChooser(helper.surfaceView).chooseConfig(helper.egl, helper.eglDisplay);
										helper.eglContext = GlSurfaceHost.getContextFactory(helper.surfaceView).createContext(helper.egl, helper.eglDisplay, helper.eglConfig);
										if(helper.eglContext == null || helper.eglContext == EGL10.EGL_NO_CONTEXT) {
											helper.eglContext = null;
											helper.handleEglError("createContext");
										}

										helper.eglSurface = null;
									} catch (RuntimeException ex) {
										// Ownership is dropped before rethrowing so other threads
										// are not left waiting on a context that was never made.
										GlSurfaceHost.getThreadManager().releaseIfOwner(this);
										throw ex;
									}

									this.hasEglContext = true;
									GlSurfaceHost.getThreadManager().notifyAll();
									createEglContext = true;
								}
							}

							// A new context, or a surface released earlier, triggers surface
							// creation plus a resize in the same pass.
							if(this.hasEglContext && !this.hasEglSurface) {
								this.hasEglSurface = true;
								createEglSurface = true;
								sizeChanged = true;
							}

							if(this.hasEglSurface) {
								// A host size change is consumed once and copied into locals for
								// the resize outside the lock. Otherwise requestRender is cleared,
								// so outside mode 1 no further frame is drawn until one is
								// requested.
								if(GlSurfaceHost.isSizeChanged(this.host)) {
									surfaceWidth = this.width;
									surfaceHeight = this.height;
									GlSurfaceHost.setSizeChanged(this.host, false);
									wantRenderNotification = true;
									sizeChanged = true;
								} else {
									this.requestRender = false;
								}

								GlSurfaceHost.getThreadManager().notifyAll();
								break;
							}
						}

						// Nothing to do yet. Any notifyAll on the manager, from callbacks, pause
						// requests or ownership changes, wakes the loop to re-check.
						GlSurfaceHost.getThreadManager().wait();
					}
				}

				if(event != null) {
					event.run();
					event = null;
					continue;
				}

				// Because a new context always sets createEglSurface as well, this block runs
				// before setupDrawer in the same pass, so gl is already valid there.
				if(createEglSurface) {
					EglHelper helper = this.eglHelper;
					SurfaceHolder holder = this.host.getHolder();
					if(helper.egl == null) {
						throw new RuntimeException("egl not initialized");
					}

					if(helper.eglDisplay == null) {
						throw new RuntimeException("eglDisplay not initialized");
					}

					if(helper.eglConfig == null) {
						throw new RuntimeException("mEglConfig not initialized");
					}

					if(helper.eglSurface != null && helper.eglSurface != EGL10.EGL_NO_SURFACE) {
						helper.egl.eglMakeCurrent(helper.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
						GlSurfaceHost.getWindowSurfaceFactory(helper.surfaceView).destroySurface(helper.egl, helper.eglDisplay, helper.eglSurface);
					}

					helper.eglSurface = GlSurfaceHost.getWindowSurfaceFactory(helper.surfaceView).createWindowSurface(helper.egl, helper.eglDisplay, helper.eglConfig, holder);
					GL surfaceGl;
					createSurface: {
						// EGL_BAD_NATIVE_WINDOW leaves the GL null, which ends the loop below.
						// Other failures go to reportEglError.
						if(helper.eglSurface == null || helper.eglSurface == EGL10.EGL_NO_SURFACE) {
							// EGL_BAD_NATIVE_WINDOW
							if(helper.egl.eglGetError() == 12299) {
								Log2.log(3, helper.getClass().getName(), "EglHelper:createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
								surfaceGl = null;
								break createSurface;
							}

							EglHelper.reportEglError("createWindowSurface");
						}

						if(!helper.egl.eglMakeCurrent(helper.eglDisplay, helper.eglSurface, helper.eglSurface, helper.eglContext)) {
							helper.handleEglError("eglMakeCurrent");
						}

						surfaceGl = helper.eglContext.getGL();
						// An installed wrapper replaces the context's GL before debug wrapping.
						if(GlSurfaceHost.getGLWrapper(helper.surfaceView) != null) {
							surfaceGl = GlSurfaceHost.getGLWrapper(helper.surfaceView).wrapGL();
						}

						// bit 1: check GL errors, bit 2: log GL calls
						if((GlSurfaceHost.getDebugFlags(helper.surfaceView) & 3) != 0) {
							// configFlags 1 turns on error checking in GLDebugHelper, and a
							// LogWriter receives call logs only when bit 2 is set.
							int configFlags = 0;
							if((GlSurfaceHost.getDebugFlags(helper.surfaceView) & 1) != 0) {
								configFlags = 1;
							}

							surfaceGl = GLDebugHelper.wrap(surfaceGl, configFlags, (GlSurfaceHost.getDebugFlags(helper.surfaceView) & 2) != 0 ? new LogWriter() : null);
						}
					}

					gl = (GL10)surfaceGl;
					// No usable window surface, so the thread stops and the finally block releases
					// EGL.
					if(gl == null) {
						return;
					}

					GlSurfaceHost.getThreadManager().checkRenderer(gl);
					createEglSurface = false;
				}

				if(createEglContext) {
					this.rendererHolder.setupDrawer(gl);
					createEglContext = false;
				}

				if(sizeChanged) {
					// Uses the size captured under the lock. Both values stay 0 until the host
					// reports its first size change.
					this.rendererHolder.resize(surfaceWidth, surfaceHeight);
					sizeChanged = false;
				}

				this.rendererHolder.draw();
				EglHelper helper = this.eglHelper;
				boolean swapOk;
				if(!helper.egl.eglSwapBuffers(helper.eglDisplay, helper.eglSurface)) {
					switch(helper.egl.eglGetError()) {
					// A bad native window is logged and treated as a successful swap, so the loop
					// carries on.
					case 12299:
						Log2.log(3, helper.getClass().getName(), new StringBuffer().append("EglHelper:eglSwapBuffers returned EGL_BAD_NATIVE_WINDOW. tid=").append(Thread.currentThread().getId()).toString());
						swapOk = true;
						break;
					// EGL_CONTEXT_LOST
					case 12302:
						swapOk = false;
						break;
					default:
						EglHelper.reportEglError("eglSwapBuffers");
						swapOk = true;
						break;
					}
				} else {
					swapOk = true;
				}

				if(!swapOk) {
					lostEglContext = true;
				}

				// The notification is posted on the next locked pass, where renderComplete is set
				// and waiters are woken.
				if(wantRenderNotification) {
					doRenderNotification = true;
				}
			}
		} finally {
			// Runs on every exit path (shouldExit, a null GL or an exception) and releases the
			// surface before the context.
			synchronized(GlSurfaceHost.getThreadManager()) {
				this.releaseSurface();
				this.releaseEglContext();
			}
		}
	}

	/**
	 * For example, a surface whose width is still 0 before the first size report is never rendered
	 * to.
	 */
	boolean shouldRender() {
		return !this.paused && this.hasSurface && this.width > 0 && this.height > 0 && (this.requestRender || this.renderMode == 1);
	}

	/**
	 * Called from the surface's thread. It blocks until the loop clears waitingForSurface or the
	 * thread has exited, and an interrupt is re-flagged while the wait goes on.
	 */
	public final void surfaceCreated() {
		synchronized(GlSurfaceHost.getThreadManager()) {
			hasSurface = true;
			GlSurfaceHost.getThreadManager().notifyAll();

			while(waitingForSurface && !exited) {
				try {
					GlSurfaceHost.getThreadManager().wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Blocks until the loop sets waitingForSurface, which happens only after the EGL surface is
	 * released, or until the thread exits.
	 */
	public final void surfaceDestroyed() {
		synchronized(GlSurfaceHost.getThreadManager()) {
			hasSurface = false;
			GlSurfaceHost.getThreadManager().notifyAll();

			while(!waitingForSurface && !exited) {
				try {
					GlSurfaceHost.getThreadManager().wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * An InterruptedException from the loop's wait ends the thread quietly. The finally block
	 * marks it exited and frees ownership, waking any blocked surface callback.
	 */
	public final void run() {
		this.setName("GLThread " + this.getId());

		try {
			this.runLoop();
		} catch (InterruptedException e) {
			return;
		} finally {
			GlSurfaceHost.getThreadManager().releaseThread(this);
		}

	}
}
