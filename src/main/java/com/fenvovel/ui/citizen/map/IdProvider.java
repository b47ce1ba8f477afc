/*
 * Implemented by objects that expose a single int identifier through getId.
 */
package com.fenvovel.ui.citizen.map;

public interface IdProvider {
   int getId();
}
