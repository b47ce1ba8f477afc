package com.fenvovel.app.android.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native micro engine (library OMS_HYBRID_ENGINE_LOCALSERVICE), which is not
 * rebuilt: creating the engine succeeds, so the app runs as on a phone whose engine started. Every
 * other native of MicroEngineJNI keeps Robolectric's empty answer (no TTS engine, no local data).
 * Registered for the launcher and tests in robolectric.properties.
 */
@Implements(MicroEngineJNI.class)
public class ShadowMicroEngineJNI {

    @Implementation
    protected static boolean createNativeEngine(String apiId, String[] dataPath) {
        return true;
    }
}
