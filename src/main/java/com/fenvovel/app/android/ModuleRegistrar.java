/*
 * Installs the Android implementation of each platform service into its global slot. Most init
 * methods install only when the slot is still null, so an earlier implementation is kept and
 * repeated calls change nothing. initMapEngine and initComm replace theirs on every call. Most
 * implementations are built from the Context in AppContextHolder, so setContext must have run
 * before those init calls.
 */
package com.fenvovel.app.android;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.app.ContactPickerBase;
import com.fenvovel.app.ModuleRegistrarBase;
import com.fenvovel.app.android.jni.JniGLMapEngine;
import com.fenvovel.backlight.BacklightController;
import com.fenvovel.backlight.android.AndroidBacklightController;
import com.fenvovel.comm.CommManager;
import com.fenvovel.comm.android.ConnectivityWatcher;
import com.fenvovel.io.IoFactory;
import com.fenvovel.io.android.AndroidIoFactory;
import com.fenvovel.location.LocationProviderRegistry;
import com.fenvovel.location.android.LocationProviderFactory;
import com.fenvovel.media.MediaBackend;
import com.fenvovel.media.android.AndroidMediaBackend;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.network.android.AndroidNetwork;
import com.fenvovel.nio.IoProvider;
import com.fenvovel.nio.android.AndroidIoProvider;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.radio.android.AndroidRadioProvider;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.telephony.TelephonyService;
import com.fenvovel.telephony.android.AndroidTelephony;
import com.fenvovel.telephony.android.BatteryMonitor;
import com.fenvovel.tnui.core.PlatformFactory;
import com.fenvovel.tnui.core.UiToolkit;
import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.android.WidgetFactory;

public final class ModuleRegistrar extends ModuleRegistrarBase
{

    @Override
    public final void initUi()
    {
        if (null == PlatformFactory.instance)
        {
            // Both factories are filled before UiToolkit.init, which runs on every call whether or
            // not they were already set.
            PlatformFactory.instance = new WidgetFactory();
        }
        
        if( GraphicsFactory.instance == null )
        {
        	GraphicsFactory.instance = new DensityScreen();
        }
        
        UiToolkit.init(AppContextHolder.getInstance().getContext(), ResourceManager
                .getInstance());
    }

    @Override
    public final void initBacklight()
    {
        if (null == BacklightController.instance)
        {
            // The backlight controller, like most services here, is built from the held Context
            // and fails to be useful without it.
            BacklightController.install(new AndroidBacklightController(
                    AppContextHolder.getInstance().getContext()));
        }
    }

    @Override
    public final void initIo()
    {
        if (null == IoFactory.instance)
        {
            IoFactory.init(new AndroidIoFactory(AppContextHolder.getInstance().getContext()));
        }
    }
    
    @Override
    public final void initNio()
    {
        if (null == IoProvider.instance)
        {
            // One of the few providers built without the Context.
            IoProvider.init(new AndroidIoProvider());
        }
    }

    @Override
    public final void initLocation()
    {
        if (null == LocationProviderRegistry.instance)
        {
            LocationProviderRegistry.setInstance(new LocationProviderFactory(
                    AppContextHolder.getInstance().getContext()));
        }
    }

    @Override
    public final void initMedia()
    {
        if (null == MediaBackend.instance)
        {
            MediaBackend.install(new AndroidMediaBackend(AppContextHolder.getInstance().getContext()));
        }
    }

    @Override
    public final void initNetwork()
    {
        if (null == NetworkStatusHolder.instance)
        {
            // The network status holder also gets an implementation built without any Context.
            NetworkStatusHolder.init(new AndroidNetwork());
        }
    }

    @Override
    public final void initPersistent()
    {
        if (null == StoreFactory.instance)
        {
            // Passes the holder itself as the SqliteContext, so stores use the database handle
            // that AppContextHolder.openDatabase opens.
            StoreFactory.init(new AndroidStoreFactory(), AppContextHolder.getInstance());
        }
    }

    
    @Override
    public final void initTelephony()
    {
        if (null == TelephonyManager2.instance)
        {
            TelephonyManager2.setInstance(new AndroidTelephony(AppContextHolder.getInstance().getContext()));
        }
    }
    
    
    
    @Override
    public final void initCellTelephony()
    {   
        if ( null == TelephonyService.instance )
        {
            // The telephony service slot is filled with a BatteryMonitor built from the held
            // Context.
            final BatteryMonitor monitor = new BatteryMonitor(
                    AppContextHolder.getInstance().getContext());
            TelephonyService.setInstance(monitor);
        }
    
    }
    
    
    
    @Override
    public final void initRadio()
    {   
        if (null == RadioProvider.instance )
        {
            // The radio provider slot is filled only on the first call, with a provider built from
            // the held Context.
            RadioProvider.setInstance(new AndroidRadioProvider(
                    AppContextHolder.getInstance().getContext()));
        }
    
    }

    @Override
    public final void initMapEngine()
    {
        // No null check: each call gives the map manager a new JniGLMapEngine.
        MapManager.getInstance().setMapEngine(new JniGLMapEngine());
    }

    @Override
    public final void initApp()
    {  
        if ( null == ContactPickerBase.instance )
        {
            // ContactLookup becomes the shared picker instance, so its startPicker and findContact
            // serve all callers of that slot.
            final ContactPickerBase theContactPicker = new ContactLookup();
            ContactPickerBase.instance = theContactPicker;
        }
    }
    
    @Override
    public final void initComm()
    {
        // A new watcher is made on every call, and its context field is set before it is
        // registered with CommManager.
        final ConnectivityWatcher watcher = new ConnectivityWatcher();
        watcher.context = AppContextHolder.getInstance().getContext();
        CommManager.setInstance(watcher);
    }
}
