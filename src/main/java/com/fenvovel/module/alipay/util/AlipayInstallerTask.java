package com.fenvovel.module.alipay.util;

/**
 * Waits, at most a minute, for the Alipay package to be installed, then tells the installer's
 * callback so that the progress dialog closes.
 */
public final class AlipayInstallerTask implements Runnable {

    private final AlipayInstaller installer;

    public AlipayInstallerTask(AlipayInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        for (int i = 0; i < 60 && !installer.isInstalled(); i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        installer.callback.sendEmptyMessage(0);
    }
}
