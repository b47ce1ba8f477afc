/*
 * Process-wide singleton that takes the application through start-up, foreground and background
 * changes, and shutdown. initialize stores the activity host and registers modules. It then picks
 * the server proxy, facade, corrector and skin from the build mode, resolves locale and feature
 * flags, and wires the network handler before opening the home screen. onActivate and onDeactivate
 * react to event strings from the host: they toggle the map, tracker and location service, and
 * forward events to registered ServerListListener objects. hideToBackground and onActivate share
 * pendingResume, so a runtime pause on one thread is later matched by a resume on another. exit
 * tears down and reloads the host.
 */
package com.fenvovel.app;

import com.fenvovel.app.android.ContactIntents;
import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.comm.CommManager;
import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.data.crypt.android.CryptManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.LogDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.dao.serverproxy.WlanAuthenticDao;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxSerializerFactory;
import com.fenvovel.data.serverproxy.ServerProxyConfig;
import com.fenvovel.data.serverproxy.impl.ffp.CellRssHolder;
import com.fenvovel.datatypes.nav.ValueBuffer;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.logger.Log2;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.DefaultModuleLauncher;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.ModuleNavigator;
import com.fenvovel.module.location.EncryptedLocationCorrector;
import com.fenvovel.module.location.LocationCorrector;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.location.PassThroughCorrector;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.nav.Navigation;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.telephony.TelephonyService;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.DaySkin;
import com.fenvovel.ui.DefaultSkin;
import com.fenvovel.ui.DefaultTheme;
import com.fenvovel.ui.NightSkin;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.tnui.text.TextContext;
import com.fenvovel.ui.tnui.text.TextContextHolder;

import java.util.Vector;

public final class AppLifecycleManager
{
    /**
     * Created eagerly by the static block, so getInstance never returns null.
     */
    private static AppLifecycleManager instance;

    /**
     * Assigned only in initialize; hideToBackground, onActivate and the background runnables
     * dereference it, so they need initialize to have reached that step.
     */
    protected AppRuntime runtime;

    private ActivityHost activity;

    private long startTimeMillis;

    private boolean exiting = false;

    private boolean started = false;

    /**
     * True from a stop or backlight-off deactivation until the next restart or backlight-on
     * activation, and checked by both handlers.
     */
    private boolean backgrounded;

    /**
     * Set by hideToBackground when not exiting, and consumed by the next restart or backlight-on
     * activation, which resumes the runtime if it is active.
     */
    private boolean pendingResume = false;

    /**
     * Holds only ServerListListener objects, without duplicates, as addListener enforces.
     */
    private Vector listeners = new Vector();

    /**
     * Records whether the map was live when the app went to the background; onActivate restores
     * the map and tracker only when it is true.
     */
    private boolean uiEnabled = true;

    /**
     * Set by the pause event and cleared by the resume event, independently of backgrounded.
     */
    private boolean paused = false;

    /**
     * Cached result of the host's isLocked, refreshed only by updateOptionsShown.
     */
    private boolean optionsShown = false;

    static
    {
        instance = new AppLifecycleManager();
    }

    private AppLifecycleManager()
    {
    }

    public static AppLifecycleManager getInstance()
    {
        return instance;
    }

    /**
     * Delivers an activation event through onUpdated as a one-element array holding the event
     * string.
     */
    private void dispatchActivate( String keyEvent )
    {
        for ( int i = 0; i < listeners.size(); ++i )
        {
            Object listener = listeners.elementAt( i );
            if ( listener instanceof ServerListListener )
            {
                ( (ServerListListener) listener ).onUpdated( new String[]
                    { keyEvent } );
            }
        }
    }

    /**
     * Same walk as dispatchActivate, but the deactivation event goes through onLoaded.
     */
    private void dispatchDeactivate( String keyEvent )
    {
        for ( int i = 0; i < listeners.size(); ++i )
        {
            Object listener = listeners.elementAt( i );
            if ( listener instanceof ServerListListener )
            {
                ( (ServerListListener) listener ).onLoaded( new String[]
                    { keyEvent } );
            }
        }
    }

    /**
     * Looks up a host property by command name; param is not used, and the result is null before a
     * host is set.
     */
    public final Object dispatchNativeCall( String command, Object[] param )
    {
        return ( activity != null ? activity.getProperty( command ) : null );
    }

    /**
     * Maps the requested code before applying it, and does nothing without a host. -1 becomes 4
     * only with the legacy picker. 0 becomes 1 on a non-tablet; on a tablet a screen-width value
     * of 2 keeps 0 and 1 gives 1, any other value keeps 0. Other codes pass through, so 0 on a
     * phone is sent as 1.
     */
    public final void setOrientation( int orientation )
    {
        if ( activity != null )
        {
            boolean tablet = ModuleConfig.isTablet();
            if ( orientation == -1 )
            {
                if ( ContactIntents.isLegacyPicker() )
                {
                    orientation = 4;
                }
            }
            else if ( orientation == 0 )
            {
                if ( !tablet )
                {
                    orientation = 1;
                }
                else
                {
                    int size = ( (DisplayCanvas) GraphicsFactory.instance ).getScreenWidth();
                    if ( size == 2 )
                    {
                        orientation = 0;
                    }
                    else if ( size == 1 )
                    {
                        orientation = 1;
                    }
                }
            }
            activity.setRequestedOrientation( orientation );
        }
    }

    /**
     * Must run before the other methods, since it sets activity and runtime. Any exception aborts
     * the remaining steps and is only logged, so later wiring such as the runtime, the wlan
     * session or the home screen may stay unset.
     */
    public final void initialize( ActivityHost activity )
    {
        this.activity = activity;
        startTimeMillis = System.currentTimeMillis();
        exiting = false;
        started = true;
        try
        {
            Log2.init();
            ModuleRegistrarBase.getInstance().registerLogging();
            ModuleRegistrarBase.getInstance().registerTelephony();
            ModuleRegistrarBase.getInstance().registerRadio();
            ModuleRegistrarBase.getInstance().registerComm();
            ModuleRegistrarBase.getInstance().registerThreadPool();
            ModuleRegistrarBase.getInstance().registerCrypt();
            ModuleRegistrarBase.getInstance().registerStorage();
            ModuleRegistrarBase.getInstance().registerLocale();
            ModuleRegistrarBase.getInstance().registerMedia();
            ModuleRegistrarBase.getInstance().registerLog();
            ModuleRegistrarBase.getInstance().registerUi();
            ModuleRegistrarBase.getInstance().registerSkin();
            ModuleRegistrarBase.getInstance().registerMap();
            ModuleRegistrarBase.getInstance().registerLocation();
            RadioProvider.instance.addListener( CellRssHolder.getInstance() );

            TaskScheduler.getInstance().startHandler();
            CommManager.instance.start();

            TextContext textContext = TextContextHolder.getInstance();
            ResourceManager resource = ResourceManager.getInstance();
            // The resource manager becomes the text style only the first time; incrementing offset
            // means a later initialize leaves the style alone.
            if ( textContext.offset <= 0 )
            {
                textContext.style = resource;
                textContext.offset++;
            }

            // initial server proxy

            if ( ModuleConfig.isEncryptedMode() )
            {
                // Encrypted mode: navigator builds use the default launcher as facade, others the
                // module navigator. The skin follows night mode, and map, timeout and navigation
                // limits are fixed here.
                ServerProxy.setInstance( new MiscDao() );
                if ( ModuleConfig.isNavigatorMode() )
                {
                    ModuleFacade.setInstance( new DefaultModuleLauncher() );
                }
                else
                {
                    ModuleFacade.setInstance( new ModuleNavigator() );
                }

                LocationCorrector.instance = new EncryptedLocationCorrector();
                Skin.setInstance( ModuleConfig.isNightMode() ? new NightSkin() : new DaySkin() );
                MapConstants.capacity = 14;
                MapConstants.offset = 0;
                ServerProxyConfig.defaultTimeout = 90000;

                Navigation.fixHistorySize = 20;
                Navigation.trackingEnabled = false;

                // Fixed twelve-entry tuning table handed to Navigation in one ValueBuffer.
                ValueBuffer settings = new ValueBuffer();
                settings.values = new int[]
                    { 1, 12, 4, -4, 100, 120, 150, 1, 0, 4, 3, 2 };
                Navigation.applySettings( settings );
            }
            else
            {
                // Plain mode always uses a base ModuleFacade and a pass-through corrector; the
                // skin depends only on the carrier string.
                ServerProxy.setInstance( new MiscDao() );
                ModuleFacade.setInstance( new ModuleFacade() );
                LocationCorrector.instance = new PassThroughCorrector();
                if ( "cingular".equals( ModuleConfig.carrier ) )
                {
                    Skin.setInstance( new DefaultTheme() );
                }
                else
                {
                    Skin.setInstance( new DefaultSkin() );
                }
            }
            // Installed only if no factory exists yet, and it has to be in place before the wlan
            // session is deserialized further down.
            if ( SerializerFactory.instance == null )
            {
                SerializerFactory.setInstance( new TxSerializerFactory() );
            }

            // A stored user key that differs from the configured one flags the data for rebuild
            // and saves both configured keys, so the next start finds a match and skips this.
            String userKey = MiscDao.getInstance().getSettings().userKey;
            if ( !ModuleConfig.userKey.equals( userKey ) )
            {
                MiscDao.setRebuildRequired( true );
                MiscDao.getInstance().getSettings().setUserKey( ModuleConfig.userKey );
                MiscDao.getInstance().getSettings().setSecondaryKey( ModuleConfig.secondaryKey );
                MiscDao.getInstance().getSettings().save();
            }

            MediaAudioManager manager = MediaAudioManager.getInstance();
            String format = ModuleConfig.audioFormat;
            // MPEG is the default; only the exact strings amr and wav select another codec.
            String codec = "audio/mpeg";
            if ( "amr".equals( format ) )
            {
                codec = "audio/amr";
            }
            else if ( "wav".equals( format ) )
            {
                codec = "audio/wav";
            }

            manager.setCodec( codec );

            //initial current locale
            // pick the first comma-separated entry that contains the current mcc/mnc
            String mccMnc = TelephonyManager2.instance.getServiceState().mccMnc;
            String currentLocale = "";
            // Takes the whole first comma-separated entry whose text contains the mcc/mnc. For
            // mccMnc 310410 and list a310260,b310410, the first entry fails; index 7 gives 8 < 14,
            // so the tail b310410 is scanned and chosen. The loop ends once at most one character
            // follows the comma.
            if ( mccMnc != null && mccMnc.length() > 0 )
            {
                String entries = ModuleConfig.mccMncLocales;
                while ( true )
                {
                    int index = entries.indexOf( ',' );
                    if ( index == -1 )
                    {
                        index = entries.length();
                    }
                    String entry = entries.substring( 0, index );
                    if ( entry.indexOf( mccMnc ) != -1 )
                    {
                        currentLocale = entry;
                        break;
                    }
                    if ( index + 1 >= entries.length() - 1 )
                    {
                        break;
                    }
                    entries = entries.substring( index + 1 );
                }
            }
			// An empty result, from a missing mcc/mnc or no matching entry, falls back to the
			// configured default locale.
			if(currentLocale == null || currentLocale.length() == 0)
				currentLocale = ModuleConfig.defaultLocale;
			ResourceManager.getInstance().setLocale(currentLocale);

            // Both flags come from stored settings, but an override in the service state forces
            // both on before they are published to ModuleConfig.
            boolean feature1027 = ( (MiscDao) MiscDao.getInstance() ).getSettings().getBoolean( 1027 );
            boolean feature1033 = ( (MiscDao) MiscDao.getInstance() ).getSettings().getBoolean( 1033 );
            if ( TelephonyManager2.instance.getServiceState().overrideFeatures )
            {
                feature1027 = true;
                feature1033 = true;
            }
            ModuleConfig.setFeature1027Enabled( feature1027 );
            ModuleConfig.setFeature1033Enabled( feature1033 );
            Log2.enabled = ModuleConfig.loggingEnabled;
            // server urls.
            AppContext.getInstance().setServerUrls( ServerUrls.selectServerUrls() );
            AppContext.getInstance().load();
            addListener( NinetyPercentProvider.getInstance() );
            Log2.log( 0, "launch_app", "" );

            // One adaptive network handler serves as the network status handler and listens to
            // comm events. In navigator builds with a bound network manager it also listens to
            // network changes; exit removes the same registrations.
            AdaptiveNetworkHandler.init( StoreFactory.context, false );

            AdaptiveNetworkHandler networkHandler = AdaptiveNetworkHandler.getInstance();
            NetworkStatusHolder.setHandler( networkHandler );

            if ( ModuleConfig.isNavigatorMode() )
            {
                NetworkManager manager2 = NetworkManager.getInstance();
                if ( manager2.isBound() )
                {
                    manager2.addListener( networkHandler );
                }
            }

            CommManager.instance.addListener( networkHandler );
            networkHandler.updateProxy();
            TnuiCoreState.getInstance().setEnabled( true );
            TelephonyManager2.instance.addListener( MediaAudioManager.getInstance() );
            // Assigned only after network and telephony wiring has succeeded.
            runtime = AppRuntime.getInstance();

            // reset other components
            AppSession.instance.reset();

            CryptManager.init();
            // init wlan auth manager.
            WlanAuthenticDao wlanDao = MiscDao.getInstance().getWlanAuthenticDao();
            // The wlan session is loaded once: stored record 1001 is deserialized if present,
            // otherwise an empty session is created. The authenticated flag stops later calls from
            // reloading it.
            if ( !wlanDao.authenticated )
            {
                byte[] value = wlanDao.store.get( 1001 );
                if ( value != null )
                {
                    wlanDao.authInfo = SerializerFactory.instance.getWlanAuthSerializer()
                        .deserializeWlanAuth( value );
                }
                else
                {
                    wlanDao.authInfo = new WlanAuthSession();
                }
                wlanDao.authenticated = true;
            }

            // Runs last, and is skipped if anything above threw.
            ModuleFacade.getInstance().openEntryHome();
        }
        catch ( Exception ex )
        {
            Log2.logError( this.getClass().getName(), ex );
        }
    }

    /**
     * Ignores null and listeners already present, so each listener gets an event once.
     */
    public final void addListener( ServerListListener listener )
    {
        if ( listener != null && !listeners.contains( listener ) )
        {
            listeners.addElement( listener );
        }
    }

    /**
     * Acts only on the exact RESTART, BACKLIGHT_ON and RESUME strings, and ignores any other
     * value. For the first two, map, tracker and listeners are touched only when coming back from
     * the background, and map and tracker only if uiEnabled was set on leaving.
     */
    public final void onActivate( String keyEvent )
    {
        if ( "ACTIVIATE_TYPE_RESTART".equals( keyEvent )
                || "ACTIVIATE_TYPE_BACKLIGHT_ON".equals( keyEvent ) )
        {
            try
            {
                if ( backgrounded )
                {
                    if ( uiEnabled )
                    {
                        CitizenMapController.getInstance().showTraffic();
                        try
                        {
                            LocationTracker.getInstance().resume();
                        }
                        catch ( Exception e )
                        {
                            Log2.logError( this.getClass().getName(), e );
                        }
                        try
                        {
                            CitizenMapController.getInstance().pause();
                        }
                        catch ( Exception e )
                        {
                            Log2.logError( this.getClass().getName(), e );
                        }
                    }

                    try
                    {
                        LocationService.getInstance().start();
                    }
                    catch ( Exception ex )
                    {
                        Log2.logError( this.getClass().getName(), ex );
                    }

                    dispatchActivate( keyEvent );
                }
                // A pause started by hideToBackground is matched here by a resume on a new thread
                // if the runtime still reports active. Clearing the flag makes the resume run
                // once.
                if ( pendingResume && runtime.isActive() )
                {
                    Thread t = new Thread( new BackgroundResumer( this ) );
                    t.start();
                    pendingResume = false;
                }
            }
            catch ( Exception ex )
            {
                Log2.logError( this.getClass().getName(), ex );
            }
            // Cleared even after a failure above, and the location service is started again
            // whether or not the app had been in the background.
            backgrounded = false;
            try
            {
                LocationService.getInstance().start();
            }
            catch ( Exception ex )
            {
                Log2.logError( this.getClass().getName(), ex );
            }
        }
        else if ( "ACTIVIATE_TYPE_RESUME".equals( keyEvent ) )
        {
            // RESUME only clears paused and notifies; map and location stay as they are.
            paused = false;
            dispatchActivate( keyEvent );
            com.fenvovel.mvc.ActivityContext.notifyAppActive( true );
        }
    }

    /**
     * forced skips all teardown: the host reloads right away with object as payload, and started
     * stays true. Otherwise navigation and audio stop and the payload is cleared before the shared
     * teardown.
     */
    public final void exit( boolean forced, Object object )
    {
        Log2.log( 0, "exit_app", "" );
        exiting = true;
        if ( forced )
        {
            activity.setPayload( object );
            activity.reload();
            return;
        }
        else
        {
            Navigation nav = Navigation.getInstance();
            if ( nav.isWorkerAlive() )
            {
                nav.stop();
            }
            MediaAudioManager.getInstance().getPlayer().stop();
            activity.setPayload( null );
        }

        try
        {
            // stop communication module
            CommManager.instance.stop();

            LocationTracker.getInstance().reset();
            CitizenMapController.getInstance().stopEngine();
            // View deletion is posted to the map controller as a MapViewCleaner instead of running
            // on this thread.
            CitizenMapController.getInstance().post( new MapViewCleaner( this ) );

            MiscDao dao = MiscDao.getInstance();
            dao.getSettings().store.flush();

            removeListener( NinetyPercentProvider.getInstance() );

            AdaptiveNetworkHandler networkHandler = AdaptiveNetworkHandler.getInstance();
            CommManager.instance.removeListener( networkHandler );
            NetworkManager manager2 = NetworkManager.getInstance();
            if ( ModuleConfig.isNavigatorMode() && manager2.isBound() )
            {
                NetworkManager.getInstance().removeListener( networkHandler );
            }

            NinetyPercentProvider loadingProvider = NinetyPercentProvider.getInstance();
            TaskScheduler.getInstance().removeTask( loadingProvider );
            TelephonyManager2.instance.removeListener( MediaAudioManager.getInstance() );
            TelephonyService.instance.onReset();
            MisLogManager.getInstance().saveQueuedLogs();
            dao = MiscDao.getInstance();
            LogDao logDao = dao.getLogDao();

            // The log store is tagged with the session's user id before it is flushed.
            logDao.setOwnerId( dao.getSession().getUserId() );
            logDao.store.flush();
        }
        catch ( Exception ex )
        {
            Log2.logError( this.getClass().getName(), ex );
        }
        finally
        {
            // Runs even when teardown threw: started is cleared, and logging shutdown and session
            // reset each sit in their own guard. MiscDao is then released and the host reloaded.
            started = false;

            try
            {
                Log2.shutdown();
            }
            catch ( Throwable ignore )
            {
                Log2.logError( this.getClass().getName(), ignore );
            }

            try
            {
                AppSession.instance.reset();
            }
            catch ( Throwable ignore2 )
            {
                Log2.logError( this.getClass().getName(), ignore2 );
            }

            MiscDao.release();
            activity.reload();
        }
    }

    /**
     * Null or absent listeners are ignored.
     */
    public final void removeListener( ServerListListener listener )
    {
        if ( listener != null && listeners.contains( listener ) )
        {
            listeners.removeElement( listener );
        }
    }

    /**
     * STOP and BACKLIGHT_OFF move the app to the background once; a repeat while backgrounded
     * returns early. If the map is already paused, uiEnabled is cleared so onActivate will not
     * restore it. Otherwise map and tracker switch to background mode and uiEnabled is set. PAUSE
     * only sets paused and notifies.
     */
    public final void onDeactivate( String keyEvent )
    {
        if ( "DEACTIVIATE_TYPE_STOP".equals( keyEvent )
                || "DEACTIVIATE_TYPE_BACKLIGHT_OFF".equals( keyEvent ) )
        {
            try
            {
                if ( backgrounded )
                    return;

                if ( CitizenMapController.getInstance().isPaused() )
                {
                    uiEnabled = false;
                }
                else
                {
                    CitizenMapController.getInstance().showIncidents();
                    try
                    {
                        LocationTracker.getInstance().pause();
                    }
                    catch ( Exception e )
                    {
                        Log2.logError( this.getClass().getName(), e );
                    }
                    try
                    {
                        CitizenMapController.getInstance().resume();
                    }
                    catch ( Exception e )
                    {
                        Log2.logError( this.getClass().getName(), e );
                    }
                    uiEnabled = true;
                }

                try
                {
                    Navigation nav = Navigation.getInstance();
                    // The location service is stopped only when no navigation worker is alive.
                    if ( !nav.isWorkerAlive() )
                    {
                        LocationService.getInstance().stop();
                    }
                }
                catch ( Exception ex )
                {
                    Log2.logError( this.getClass().getName(), ex );
                }

                dispatchDeactivate( keyEvent );
            }
            catch ( Exception ex )
            {
                Log2.logError( this.getClass().getName(), ex );
            }
            backgrounded = true;
        }
        else if ( "DEACTIVIATE_TYPE_PAUSE".equals( keyEvent ) )
        {
            paused = true;
            dispatchDeactivate( keyEvent );
            com.fenvovel.mvc.ActivityContext.notifyAppActive( false );
        }
    }

    public final boolean isOptionsShown()
    {
        return optionsShown;
    }

    /**
     * Non-forced exit with no payload.
     */
    public final void exitApp()
    {
        exit( false, null );
    }

    /**
     * The pause thread starts only when not exiting and the runtime is active. pendingResume is
     * still set whenever not exiting, and the payload is cleared in every case.
     */
    public final void hideToBackground()
    {
        Log2.log( 0, "hide_to_background", "" );
        try
        {
            if ( !exiting && runtime.isActive() )
            {
                Thread t = new Thread( new BackgroundPauser( this ) );
                t.start();
            }
        }
        catch ( Exception ex )
        {
            Log2.logError( this.getClass().getName(), ex );
        }
        finally
        {
            pendingResume = !exiting;
            activity.setPayload( null );
        }
    }

    public final boolean isInForeground()
    {
        return !this.backgrounded;
    }

    public final boolean isPaused()
    {
        return this.paused;
    }

    /**
     * Wall-clock milliseconds taken at the start of initialize.
     */
    public final long getStartTime()
    {
        return this.startTimeMillis;
    }

    public final boolean isExiting()
    {
        return exiting;
    }

    public final boolean isStarted()
    {
        return this.started;

    }

    public final void closeOptionsMenu()
    {
        activity.closeOptionsMenu();
    }

    public final ActivityHost getActivity()
    {
        return activity;
    }

    /**
     * Refreshes the cached flag from the host when one exists, otherwise returns the last cached
     * value.
     */
    public final boolean updateOptionsShown()
    {
        if ( activity != null )
        {
            optionsShown = activity.isLocked();
        }
        return optionsShown;
    }

    /**
     * Mute is what the host's createTtsEngine returns, or false without a host, and is pushed to
     * the TTS proxy in both cases.
     */
    public final boolean syncTtsState()
    {
        boolean mute = false;

        if ( activity != null )
        {
            mute = activity.createTtsEngine();
        }
        TTSEngineProxy.getInstance().setMuted( mute );
        return mute;
    }
}
