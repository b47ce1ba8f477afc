/*
 * Gets the download's progress, which UpgradeTask forwards to the screen.
 */
package com.fenvovel.module.upgrade;

interface UpgradeListener {
    void onProgress( int i );
}
