package com.fenvovel.app;

/**
 * Installs the platform's implementation of each service. The lifecycle calls the register
 * entry points in its start order; each runs the init steps of that area, which the platform's
 * registrar implements.
 */
public abstract class ModuleRegistrarBase {

    private static ModuleRegistrarBase instance;

    public static ModuleRegistrarBase getInstance() {
        return instance;
    }

    public static void setInstance(ModuleRegistrarBase registrar) {
        instance = registrar;
    }

    public abstract void initUi();
    public abstract void initBacklight();
    public abstract void initIo();
    public abstract void initNio();
    public abstract void initLocation();
    public abstract void initMedia();
    public abstract void initNetwork();
    public abstract void initPersistent();
    public abstract void initTelephony();
    public abstract void initCellTelephony();
    public abstract void initRadio();
    public abstract void initMapEngine();
    public abstract void initApp();
    public abstract void initComm();

    /** Logging needs no platform service; Log2 writes through the sinks added at start. */
    public void registerLogging() {
    }

    public void registerTelephony() {
        initTelephony();
        initCellTelephony();
    }

    public void registerRadio() {
        initRadio();
    }

    public void registerComm() {
        initNetwork();
        initComm();
    }

    public void registerThreadPool() {
        initNio();
    }

    /** Crypto is plain Java; CryptManager.init runs later in the start. */
    public void registerCrypt() {
    }

    public void registerStorage() {
        initIo();
        initPersistent();
    }

    /** The locale is read from the stored preferences later in the start. */
    public void registerLocale() {
    }

    public void registerMedia() {
        initMedia();
    }

    /** The MIS log is sent by its own service. */
    public void registerLog() {
    }

    public void registerUi() {
        initUi();
        initApp();
    }

    public void registerSkin() {
        initBacklight();
    }

    public void registerMap() {
        initMapEngine();
    }

    public void registerLocation() {
        initLocation();
    }
}
