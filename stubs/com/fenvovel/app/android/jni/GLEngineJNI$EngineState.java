/*
 * Stand-in for the native GL map engine (a renderer, not rebuilt here): the engine state under the
 * name the map renderer imports. See GLEngineBase.
 */
package com.fenvovel.app.android.jni;

public class GLEngineJNI$EngineState extends GLEngineBase.EngineState {
}
