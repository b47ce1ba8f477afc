/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.fenvovel.tnui.core;

public interface Marker {
}
