/*
 * An empty interface; SyncManager holds one as its observer, and cancel clears it.
 */
package com.fenvovel.module.sync.apache;

public interface SyncObserver {

}
