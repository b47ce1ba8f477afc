/*
 * Runs one startup pass: restores the saved locale, starts the entry flow, waits for the map
 * engine, and fills the profile with device data and user defaults. It then starts location from
 * the configured GPS source and starts logging and background services. Last it installs the
 * offline engine config and mandatory regions before restarting the flow. The whole pass holds
 * lock, which stop() also takes, so stop() can only set cancelled after a running pass ends.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.app.ServiceListener;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.app.android.StoragePaths;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.gps.GpsDataSource;
import com.fenvovel.io.IoFactory;
import com.fenvovel.location.LocationProviderRegistry;
import com.fenvovel.location.SocketLocationProvider;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.ResourceImageTable;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.OperatorInfo;
import com.fenvovel.telephony.ServiceState2;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import java.io.IOException;
import java.io.InputStream;

/**
 * One startup pass, run as a TaskLoop, that restores the profile, starts GPS and prepares offline
 * data between provider.start() and provider.restartFlow().
 */
class StartupTask implements TaskLoop
{
    public StartupTask(EntryFlow provider)
    {
        this.provider = provider;
    }
            
    @Override
    public final void runLoop(int runCount)
    {
        try
        {
            synchronized (lock)
            {
            	// check if we have a user language selection on last run
            	String startupLocale = MiscDao.getInstance().getProfileDao().profile.user.locale;
            	// A null or blank saved locale leaves the resource manager on its current locale;
            	// the profile locale is checked again further down.
            	if (startupLocale != null && startupLocale.trim().length() != 0)
            	{
            		// use the selectable locale on last run
            		ResourceManager.getInstance().setLocale(startupLocale);
            		// the preferences' titles and labels in that language
            		MiscDao.getInstance().getSettings().loadPreferences();
            	}
            	
            	Log2.log(0, getClass().getName(), "size: " + ResourceImageTable.imageFileNames.size());
            	
                // Any exception from here on skips the remaining steps, including
                // provider.restartFlow(), and is only logged.
                provider.start();
                
                // Called before any profile or location work, so the rest of the pass runs only
                // after waitForEngine returns.
                CitizenMapController.getInstance().waitForEngine();
    
                // get info needed mis logging.
                String version = ModuleConfig.version;
                String model = ModuleConfig.model;
                String vendor = ModuleConfig.vendor;
                ServiceState2 ss = TelephonyManager2.instance.getServiceState();
                // platformType 1 maps to ANDROID and 0 to RIM; any other value leaves
                // ModuleConfig.platform as it was.
                if (ss.platformType == 1)
                {
                    ModuleConfig.platform = "ANDROID";
                }
                else if (ss.platformType == 0)
                {
                    ModuleConfig.platform = "RIM";
                }
                
                // The network name comes from the operator info when roaming and from the cell
                // carrier otherwise, trimmed; it stays empty when that source or its name is null.
                String mispname = "";
                if (RadioProvider.instance.isRoaming())
                {
                    OperatorInfo opInfo = TelephonyManager2.instance.getOperatorInfo();
                    if (opInfo != null && opInfo.name != null)
                    {
                        mispname = opInfo.name.trim();
                    }
                }
                else
                {
                    CellInfo cellInfo = RadioProvider.instance.getCellInfo();
                    if (cellInfo != null && cellInfo.carrier != null)
                    {
                        mispname = cellInfo.carrier.trim();
                    }
                }
    
                // cleanup init states
                if (ModuleConfig.isDownloadFlagSet() == true)
                {
                    // download flag is set, but we have not finished.
                    if (MiscDao.getInstance().getDownloadDao().isDownloadFinished() == false)
                    {
                        // cleanup region data
                        MiscDao.getInstance().getProfileDao().clearRegionData();
                        // cleanup POI data
                        MiscDao.getInstance().getDownloadDao().clearPoiData();
                        // cleanup map cache
                        MiscDao.getInstance().getProfileDao().clearMapCache();
                        //cleanup data cache
                        MiscDao.getInstance().getDownloadDao().clearDataCache();
                    }
                }
    
                // Device fields are overwritten on every start, while the user and account fields
                // below are only filled when null or blank.
                MiscDao.getInstance().getProfileDao().profile.device.vendor = vendor;
                MiscDao.getInstance().getProfileDao().profile.device.platform = ModuleConfig.platform;
                MiscDao.getInstance().getProfileDao().profile.device.version = version;
                MiscDao.getInstance().getProfileDao().profile.device.protocolVersion = ModuleConfig.protocolVersion;
                MiscDao.getInstance().getProfileDao().profile.device.osVersion = ss.osVersion;
                MiscDao.getInstance().getProfileDao().profile.device.gpsType = "AGPS";
                MiscDao.getInstance().getProfileDao().profile.device.networkName = mispname;
                
                // default client geo id
                if (MiscDao.getInstance().getProfileDao().profile.user.region == null || MiscDao.getInstance().getProfileDao().profile.user.region.trim().length() == 0)
                {
                    MiscDao.getInstance().getProfileDao().profile.user.region = ModuleConfig.defaultRegion;
                }
                
                // default language
                
                if (MiscDao.getInstance().getProfileDao().profile.user.locale != null 
                && MiscDao.getInstance().getProfileDao().profile.user.locale.trim().length() != 0)
                {
                    // A saved locale is applied again; otherwise the current resource locale is
                    // written back into the profile.
                    ResourceManager.getInstance().setLocale(MiscDao.getInstance().getProfileDao().profile.user.locale);
                }
                else
                {
                    MiscDao.getInstance().getProfileDao().profile.user.locale = ResourceManager.getInstance().getLocale();
                }
                
                // default carrier code
                if (MiscDao.getInstance().getProfileDao().profile.user.carrier == null || MiscDao.getInstance().getProfileDao().profile.user.carrier.trim().length() == 0)
                {
                    MiscDao.getInstance().getProfileDao().profile.user.carrier = "203";
                }
                
                // default model
                if (MiscDao.getInstance().getProfileDao().profile.device.model == null || MiscDao.getInstance().getProfileDao().profile.device.model.trim().length() == 0)
                {
                    MiscDao.getInstance().getProfileDao().profile.device.model = model;
                }
                
                // default name
                if (MiscDao.getInstance().getProfileDao().profile.account.name == null 
                || MiscDao.getInstance().getProfileDao().profile.account.name.trim().length() == 0)
                {
                    MiscDao.getInstance().getProfileDao().profile.account.name = ModuleConfig.defaultName;
                }
                
                String token = MiscDao.getInstance().getPushDao().token;
                String appId = MiscDao.getInstance().getPushDao().appId;
    
                // When either push field is null or blank, the push store receives the app and
                // protocol versions; this relies on device.version and protocolVersion having been
                // set above.
                if (token == null || token.trim().length() <= 0 
                || appId == null || appId.trim().length() <= 0)
                {
                    // set the app version
                    MiscDao.getInstance().getPushDao().setAppVersion(MiscDao.getInstance().getProfileDao().profile.device.version);
                    // set the protocol version
                    MiscDao.getInstance().getPushDao().setProtocolVersion(MiscDao.getInstance().getProfileDao().profile.device.protocolVersion);
                    // set the app java jar version
                    MiscDao.getInstance().getPushDao().updateJarVersion();
                }
                
                // prepare send geo queue
                MiscDao.getInstance().getMisLogCacheDao().loadAndPruneLogEntries();
    
                // The before and after entries bracket the GPS start-up in the log queue.
                Log2.enqueue(0, "before_start_gps", "", null, null, true);
    
                // gps source 1 unless another one is configured
                int startupType = 1;
                // A negative setting keeps type 1. Examples: -1 gives 1 and gps-179; 3 gives
                // mviewer; 9 falls to default and gps-179. Types 0, 1 and any unknown value share
                // the same source string.
                int configuredType = MiscDao.getInstance().getSettings().getInt(1001);
                if (configuredType >= 0)
                {
                    startupType = configuredType;
                }
                
                String strType = null;
                
                switch (startupType)
                {
                    case 0:
                        strType = "gps-179";
                        break;
                        
                    case 1:
                        strType = "gps-179";
                        break;
                        
                    case 2:
                        strType = "along_route";
                        break;
                                        
                    case 3:
                        strType = "mviewer";
                        break;
                    
                    case 4:
                        strType = "replay";
                        break;
                
                    default:
                        strType = "gps-179";
                        break;
                }
                
                // The source is set before start(), so the location service begins with it.
                GpsDataSource gpsSource = new GpsDataSource(strType, null);
                LocationService.getInstance().setDataSource(gpsSource);
                LocationService.getInstance().start();
    
    
                Log2.enqueue(0, "after_start_gps", "", null, null, true);
    
                // initial mviewer address if mviewer source
                if (startupType == 3)
                {
                    // Connects the mviewer provider on port 11159 only when a non-blank address is
                    // stored under setting 1026; the cast relies on the registry holding a
                    // SocketLocationProvider under mviewer.
                    String mviewerAddress = MiscDao.getInstance().getSettings().getString(1026);
    
                    if (mviewerAddress != null && mviewerAddress.trim().length() > 0)
                    {
                        SocketLocationProvider prov = (SocketLocationProvider)LocationProviderRegistry.instance.getProvider("mviewer");
                        prov.connect(mviewerAddress, 11159);                        
                    }
                }
    
                // trigger delayed browser cache
                ThreadPools.getPool(2).submit(new DelayedBrowserTask());
    
                // sending
                MisLogManager.getInstance().execute(System.currentTimeMillis());
                
                // Send timing log after send geo info up
                TimingStatsLog log = MisLogManager.getInstance().getHelpers().createLog();
                MisLogManager.getInstance().register(log);
    
                ServiceListener.getInstance().start();
                
                // now check NAV service could recover this flag
                if (NavServiceHolder.getNavService() != null)
                {
                    // Both recover flags are sent only when a nav service is available.
                    NavServiceHolder.getNavService().sendForeground(ModuleConfig.firstRecoverFlag);
                    NavServiceHolder.getNavService().sendForeground(ModuleConfig.secondRecoverFlag);
                }
                
                // unzip the native engine config if needed
                RegionDataManager dataManager = RegionDataManager.getInstance();
                // Runs only when updateOptionsShown() reports false and the engine config is not
                // installed; after a successful unzip it is called once more, and a second false
                // is logged as an engine creation failure.
                if (AppLifecycleManager.getInstance().updateOptionsShown() == false && dataManager.isEngineConfigInstalled() == false)
                {
                    InputStream isEngineConfig = null;
                    try {
                            isEngineConfig = IoFactory.instance.openAsset("offlineMapEngineConfig");
                            boolean ret = AndroidPlatform.getInstance().unzip(isEngineConfig, StoragePaths.microConfigDir, false);
                            if (ret == true)
                            {
                                if (AppLifecycleManager.getInstance().updateOptionsShown() == false)
                                {
                                  Log2.log (0, StartupTask.class.getName(), "native engine create fail");
                                }
                            }
                            else
                            {
                            	// A failed unzip is only logged and the pass continues.
                            	Log2.log (1, StartupTask.class.getName(), "unzip : offlineMapEngineConfig failed ");
                            }
                    } catch (IOException ioE) {
                            // An IOException from opening or unzipping is printed and startup
                            // continues; the finally block closes the stream and ignores close
                            // errors.
                            ioE.printStackTrace();
                    } finally {
                            if (isEngineConfig != null) { try { isEngineConfig.close(); } catch (IOException closeE) { } }
                    }           
                }
                
                // make sure the mandatory region is ready
                dataManager.checkMandatoryRegion();
    
                // Same pattern for TTS: on false the mandatory regions are installed and
                // syncTtsState() is tried once more; either failure is only logged.
                if (AppLifecycleManager.getInstance().syncTtsState() == false)
                {
                    boolean isTtsInstalled = dataManager.installMandatoryRegions();
                    if (isTtsInstalled == true) 
                    {
                        if (AppLifecycleManager.getInstance().syncTtsState() == false)
                        {
                            Log2.log (0, StartupTask.class.getName(), "tts engine create fail");
                        }
                    }
                    else
                    {
                        Log2.log(0, StartupTask.class.getName(), "install mandatory fail ");
                    }
                }
                
                // Reached only when no step above threw.
                provider.restartFlow();
                
            }
        }
        catch (Exception e)
        {
            Log2.logError(getClass().getName(), e);
        }
    }
    
    
    private EntryFlow provider;
    
    @Override
    public void stop()
    {
        synchronized (lock)
        {
            // Set and notified under the same lock that runLoop holds, so this call blocks until a
            // running pass finishes.
            cancelled = true;
            lock.notify();
        }       
    }
    
    @Override
    public boolean isStopped()
    {
        // cancelled is volatile, so this read needs no lock and sees the value stop() wrote.
        return cancelled;
    }
    
    private Object lock = new Object();
    private volatile boolean cancelled;
}
