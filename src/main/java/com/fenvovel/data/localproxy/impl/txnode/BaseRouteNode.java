/*
 * Base for native route nodes: a subclass's load fills routeData, getBytes returns it, and release
 * asks the engine to abort routing, printing any Throwable.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.localproxy.ByteDataSource;

public abstract class BaseRouteNode implements ByteDataSource {

    protected byte[] routeData;

    @Override
    public final byte[] getBytes() {
        return routeData;
    }


    @Override
    public final void release() {
        try {
            MicroEngineJNI.abortRouting();
        } catch (Throwable e) {
            e.printStackTrace();
        } 
    }
}
