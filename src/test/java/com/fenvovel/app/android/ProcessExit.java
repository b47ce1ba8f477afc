package com.fenvovel.app.android;

import java.security.Permission;

/**
 * For the launcher (AppLauncher), the device's stand-in: System.exit ends only the process that
 * calls it (MaiTaiListener's own process, say), not the phone, so the call is refused with a
 * SecurityException that the launcher reports. Outside the packages Robolectric instruments, so
 * its checks run plainly.
 */
public final class ProcessExit extends SecurityManager {
    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkExit(int status) {
        throw new SecurityException("System.exit(" + status + ")");
    }
}
