/*
 * Pushes the widget's proxy host, port and device string into the native map client support, then
 * notifies the engine with code 3; nothing happens until the map is ready and the engine is the
 * JNI implementation.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.JniGLMapEngine;
import com.fenvovel.app.android.jni.JniTnMapClientSupport;

final class ProxyConfigTask implements Runnable {
    private OpenGlMapWidget widget;

    ProxyConfigTask(OpenGlMapWidget owner) {
        widget = owner;
    }

    @Override
    public final void run() {
        if (widget.mapReady && widget.mapEngine instanceof JniGLMapEngine) {
            ((JniTnMapClientSupport) ((JniGLMapEngine) widget.mapEngine).getClientSupport())
                    .setProxyConfiguration(widget.proxyHost, widget.proxyPort, null, null);
            ((JniTnMapClientSupport) ((JniGLMapEngine) widget.mapEngine).getClientSupport())
                    .setDeviceString(widget.deviceString);
            widget.mapEngine.notify(3);
        }
    }
}
