package com.fenvovel.module.mapdatamanager;

import android.util.Xml;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.StoragePaths;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.map.MapData;
import com.fenvovel.data.datatypes.map.MapInfo;
import com.fenvovel.data.datatypes.map.MapProperty;
import com.fenvovel.data.datatypes.map.MapRecord;
import com.fenvovel.data.datatypes.map.MapRegion;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.oneboxsearch.DefaultCityListener;
import com.fenvovel.threadpool.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xmlpull.v1.XmlSerializer;

/**
 * This singleton manages all map region files on the device, including download, delete task.<br>
 * 
 * This class also provides APIs for setup map jar regions.
 * 
 */
public class RegionDataManager
{
	/**
	 * Singleton instance.
	 */
	private static RegionDataManager instance = new RegionDataManager();
	/**
	 * Internal regions list. Data structure: Map<regionName, RegionDataItem>.
	 */
	HashMap regionsByName = new HashMap();
	/**
	 * Waiting regions list. Data structure: RegionDataItem[1...N].
	 */
	private Vector waitingRegions = new Vector();
	/**
	 * Installed regions list. Data structure: RegionDataItem[1...N].
	 */
	private Vector installedRegions = new Vector();
	/**
	 * Downloading regions list. Data structure: RegionDataItem[1...N].
	 */
	private Vector downloadingRegions = new Vector();
	/**
	 * Queued regions list. Data structure: RegionDataItem[1...N].
	 */
	private Vector queuedRegions = new Vector();
	/**
	 * This thread pool runs the region operation tasks.
	 */
	private ThreadPool threadPool = ThreadPools.getPool(13);
	/**
	 * Map engine data manager. Used for install a region, and get regions information.
	 */
	MapEngineDataManager engine;
	private String lastMarker = "";
	private String serverVersion = "";
	String engineVersion = "";
	private String configVersion = "";
	private String appVersion = "";
	private String minVersion = "";
	private String maxVersion = "";
	/** region config xml file. */
	File regionConfigFile;
	private File regionListFile;
	private Vector regions;
	ProgressListener callback;
	private MapProperty primarySet;
	private MapProperty secondarySet;
	private MapProperty selectedSet;
	private MapProperty fallbackSet;
	boolean paused = false;
	/** The region whose download the mandatory region interrupted last. */
	private int pendingRegionId;

	/**
	 * create a region set from local list.
	 */
	private void initRegionLists()
	{
		// Clearing first keeps a rebuild from duplicating items in the lists and the map.
		clearRegionLists();
		// loadRegionList sets the regions field, which the loop below reads.
		loadRegionList();
		Vector partialRegions = new Vector();
		for (int i = 0; i < regions.size(); i++)
		{
			MapRegion map = (MapRegion) regions.elementAt(i);
			RegionDataItem region = new RegionDataItem(map);
			region.setDataDirectory(StoragePaths.downloadDir);
			region.setTempDirectory(configVersion);
			// The active flag lets sortRegionsByPriority move the pending search region to the
			// top.
			if (isCurrentSearchRegion(region)) {
				region.active = true;
			}
			// With duplicate names the map keeps the last item, but every item still goes into one
			// list.
			regionsByName.put(region.regionData.name, region);

			if (region.isNotDownloaded())
			{
				if (map.downloadSize != 0) {
					RegionDataItem mandatoryRegion = findRegion(map.name);
					// The lookup returns the item just stored under this name.
					threadPool.submit(new RegionOperationTask(this, 8, mandatoryRegion));
				}

				/** installed region list */
				installedRegions.addElement(region);
			}
			else
			{
				if (region.isUninstalling()) {
					/** queued region list */
					queuedRegions.addElement(region);

				}
				else if (region.isPartial()) {
					partialRegions.addElement(region);
				}
				else
				{
					/** waiting region list */
					waitingRegions.addElement(region);
				}
			}
		}

		// partial regions go to the front of the waiting list, keeping their order
		int pos = 0;
		// Walking the partial regions from last to first and always inserting at index 0 keeps
		// their original order. For example, partials A, B and waiting W give B, W and then A, B,
		// W.
		for (int i = partialRegions.size() - 1; i >= pos; --i)
		{
			waitingRegions.insertElementAt(partialRegions.elementAt(i), pos);
		}
	}

	/**
	 * Clear region collections.
	 */
	final void clearRegionLists()
	{
		regionsByName.clear();
		waitingRegions.clear();
		queuedRegions.clear();
		installedRegions.clear();
		downloadingRegions.clear();
	}

	/**
	 * Load the region list from the saved data, or else from the region list file.
	 */
	private Vector loadRegionList()
	{
		// The saved list wins; the file is parsed only when nothing is saved.
		Vector result = ServerProxy.getInstance().getSavedDao().getEntries();
		if (result != null) {
			regions = result;
			updateRegionStates(result);
		}
		else
		{
			result = new Vector();
			if (regionListFile != null) {
				if (regionListFile.exists()) {
					try {
						FileInputStream stream = new FileInputStream(regionListFile);
						try {
							result = MapDataFileHelper.parseRegionList(stream);
							updateRegionStates(result);
							regions = result;
							// The parsed list is sorted by name with Locale.CHINA before saving, so
							// the saved copy keeps that order.
							Collections.sort(regions, new RegionNameComparator(Locale.CHINA));
						}
						finally {
							try {
								stream.close();
							}
							catch (IOException e)
							{
							}
						}
						// Saving the parsed list means the next load takes the saved path.
						saveRegionListToFile();
						return result;
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			// regions is never left null here; a missing or unreadable file gives an empty Vector.
			regions = result;
		}
		return regions;
	}

	/**
	 * Pause all current jobs.
	 */
	private void pauseAllJobs()
	{
		// Runs backwards because state 6 takes the item out of downloadingRegions. A forward loop
		// would skip the element that slides into the freed index.
		for (int i = downloadingRegions.size() - 1; i >= 0; --i)
		{
			RegionDataItem region = (RegionDataItem) downloadingRegions.elementAt(i);
			if (region != null) {
				region.unregisterDownload();
				updateRegionState(6, region);
			}
		}
	}

	private void resumeFirstJob()
	{
		if (downloadingRegions.size() > 0) {
			RegionDataItem region = (RegionDataItem) downloadingRegions.elementAt(0);
			if (region != null) {
				downloadRegion(region.regionData.name);
			}
		}
	}

	/**
	 * Delete all map data files.
	 */
	final void clearRegionFiles()
	{
		// Only direct children are deleted; a non-empty subdirectory fails to delete and is
		// logged.
		File dir = new File(StoragePaths.downloadDir);
		if (dir.exists()) {
			if (dir.isDirectory()) {
				deleteFilesIn(dir);
			}
			else {
				if (!dir.delete()) {
					Log2.log(1, RegionDataManager.class.getName(), "delete : " + dir.getAbsolutePath() + " failed ");
				}
			}
		}

		// The saved list is cleared too, so the next load falls back to the file.
		ServerProxy.getInstance().getSavedDao().clearEntries();
	}

	/** singleton. */
	public static RegionDataManager getInstance()
	{
		return instance;
	}

	/**
	 * Update a region state and move the region to the matching list.
	 * 
	 * @param state Target region state
	 * @param rdi RegionDataItem to be updated.
	 */
	private synchronized void updateRegionState(int state, RegionDataItem rdi)
	{
		switch (state)
		{
			case 1:
				installedRegions.removeElement(rdi);
				downloadingRegions.removeElement(rdi);
				queuedRegions.removeElement(rdi);
				waitingRegions.removeElement(rdi);
				waitingRegions.insertElementAt(rdi, 0);
				rdi.setState(1);
				break;
			case 2:
				waitingRegions.removeElement(rdi);
				installedRegions.removeElement(rdi);
				installedRegions.addElement(rdi);
				rdi.setState(2);
				break;
			case 3:
				installedRegions.removeElement(rdi);
				downloadingRegions.removeElement(rdi);
				queuedRegions.removeElement(rdi);
				waitingRegions.removeElement(rdi);
				waitingRegions.insertElementAt(rdi, 0);
				rdi.setState(3);
				break;
			case 5:
				waitingRegions.removeElement(rdi);
				queuedRegions.removeElement(rdi);
				downloadingRegions.removeElement(rdi);
				downloadingRegions.addElement(rdi);
				rdi.setState(5);
				break;
			case 6:
				downloadingRegions.removeElement(rdi);
				installedRegions.removeElement(rdi);
				queuedRegions.removeElement(rdi);
				queuedRegions.insertElementAt(rdi, 0);
				rdi.setState(6);
				break;
			case 7:
				waitingRegions.removeElement(rdi);
				queuedRegions.removeElement(rdi);
				downloadingRegions.removeElement(rdi);
				downloadingRegions.insertElementAt(rdi, 0);
				rdi.setState(7);
				break;
			case 8:
				downloadingRegions.removeElement(rdi);
				waitingRegions.removeElement(rdi);
				queuedRegions.removeElement(rdi);
				// Vector.remove(Object) behaves the same as removeElement here. The old entry is
				// dropped before it is appended again, so the item appears once.
				installedRegions.remove(rdi);
				installedRegions.addElement(rdi);
				rdi.setState(8);
				break;
			case 9:
				rdi.setState(9);
				break;
			case 10:
				downloadingRegions.removeElement(rdi);
				waitingRegions.removeElement(rdi);
				queuedRegions.removeElement(rdi);
				installedRegions.removeElement(rdi);
				installedRegions.addElement(rdi);
				rdi.setState(10);
				break;
			default:
				break;
		}

		// Every transition saves the MapRegion list in regions, not the item lists, so even state
		// 9 writes to the DAO.
		saveRegionListToFile();
	}

	/**
	 * Delete all files in the given directory.
	 */
	private static void deleteFilesIn(File dir)
	{
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (!files[i].delete()) {
				Log2.log(1, RegionDataManager.class.getName(), "delete : " + files[i].getAbsolutePath() + " failed ");
			}
		}
	}

	/**
	 * Check installed state for list of regions.
	 */
	private void updateRegionStates(Vector regionList)
	{
		// This local shadows the installedRegions field and holds engine records, not
		// RegionDataItems.
		MapRecord[] installedRegions = null;
		try {
			// If the engine throws, the records stay null and isRegionInstalled returns false for
			// every region, so no region gets status 2 or 4.
			installedRegions = engine.getExistingRegions();
		}
		catch (RegionDataException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < regionList.size(); i++)
		{
			MapRegion r = (MapRegion) regionList.elementAt(i);

			// Available and installed gives 2. Available, not installed, with a non-zero
			// downloadSize gives 6, and with a zero downloadSize gives 3. Unavailable gives 4 if
			// installed, else 1.
			if (isRegionAvailable(r.name)) {
				if (isRegionInstalled(r, installedRegions))
				{
					r.status = 2;
				}
				else
				{
					if (r.downloadSize != 0)
					{
						r.status = 6;
					}
					else
					{
						r.status = 3;
					}
				}
			}
			else {
				if (isRegionInstalled(r, installedRegions))
				{
					r.status = 4;
				}
				else {
					r.status = 1;
				}

			}
			// lastMarker ends as the build number of the last region in the list. An empty list
			// leaves it unchanged, but it is still saved.
			lastMarker = r.buildNumber;
		}

		ServerProxy.getInstance().getSavedDao().setBuildNumber(lastMarker);
	}

	/**
	 * @return true if the region is among the installed records.
	 */
	private boolean isRegionInstalled(MapRegion r, MapRecord[] installedRegions)
	{
		if (installedRegions == null)
		{
			return false;
		}
		if (r != null)
		{
			// The mandatory region is checked through the engine flag rather than the record list.
			if ("MandatoryRegionData".equals(r.name))
			{
				return engine.isMandatoryInstalled();
			}

			for (int j = 0; j < installedRegions.length; j++)
			{
				// Matches an engine record's version against the region id, not its name.
				if (installedRegions[j].version == r.id)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return true if the region's display name matches the pending search location.
	 */
	private static boolean isCurrentSearchRegion(RegionDataItem region)
	{
		String currentSearch = DefaultCityListener.getInstance().getPendingLocationName();
		// Both names are trimmed, so " Paris " matches "Paris".
		return currentSearch != null && region.regionData.displayName.trim().equals(currentSearch.trim());
	}

	/**
	 * Start a job. Queue the region if a download is running, else start its download.
	 */
	private void startRegionJob(RegionDataItem region)
	{
		boolean queue = false;
		// Only the head of downloadingRegions decides. If the head is not actively downloading,
		// the new region takes the head and starts.
		if (downloadingRegions.size() > 0)
		{
			RegionDataItem down = (RegionDataItem) downloadingRegions.elementAt(0);
			if (down.isDownloading())
			{
				queue = true;
			}
		}

		if (queue)
		{
			updateRegionState(5, region);
		}
		else
		{
			updateRegionState(7, region);
			region.registerDownload();
		}
	}

	/**
	 * Sort regions by priority so that the currently selected city region is first, mandatory is second.
	 */
	private static void sortRegionsByPriority(Vector regions)
	{
		RegionDataItem mandatory = null;
		RegionDataItem active = null;
		for (int i = 0; i < regions.size(); i++)
		{
			RegionDataItem last = (RegionDataItem) regions.elementAt(i);
			// Only the last mandatory and the last active item found are moved. active is inserted
			// after mandatory so it ends up first.
			if (last.isMandatory())
			{
				mandatory = last;
			}
			if (last.active)
			{
				active = last;
			}
		}

		if (mandatory != null)
		{
			regions.removeElement(mandatory);
			regions.insertElementAt(mandatory, 0);
		}

		if (active != null)
		{
			regions.removeElement(active);
			regions.insertElementAt(active, 0);
		}
	}

	/**
	 * Find and return a RegionDataItem with matching name.
	 */
	private RegionDataItem findRegion(String id)
	{
		return (RegionDataItem) regionsByName.get(id);
	}

	/**
	 * Reset the progress of every region.
	 */
	static void resetRegionState(RegionDataManager manager)
	{
		for (Map.Entry entry : (Set<Map.Entry>) manager.regionsByName.entrySet())
		{
			((RegionDataItem) entry.getValue()).resetProgress();
		}
	}

	public final MapProperty getPrimarySet()
	{
		return primarySet;
	}

	public final MapProperty getSecondarySet()
	{
		return secondarySet;
	}

	/**
	 * @return true if the engine's regions match the regions in the current map jar; false otherwise.
	 */
	public final boolean hasMatchingLocalRegions()
	{
		if (selectedSet != null)
		{
			return true;
		}

		String[] regions = ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().getLicenses();
		MapRecord[] installedRegions = null;
		try {
			installedRegions = engine.getAllRegions();
		}
		catch (RegionDataException e) {
			e.printStackTrace();
		}
		// Compares counts only, not names.
		return installedRegions != null && regions != null && installedRegions.length == regions.length;
	}

	/**
	 * @return true if all engine regions are installed, false otherwise.
	 */
	public final boolean hasAllRegionsInstalled()
	{
		MapRecord[] installedRegions = null;
		boolean result = false;
		try {
			installedRegions = engine.getExistingRegions();
			MapRecord[] regions = engine.getAllRegions();
			// Compares counts only; an engine error returns false.
			result = regions != null && installedRegions != null && regions.length == installedRegions.length;
		}
		catch (RegionDataException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @return Region names, or null if none are known.
	 */
	public final String[] getRegionNames()
	{
		String[] regionNames = null;

		if (selectedSet != null)
		{
			Vector datas = getOrderedRegions();
			if (datas.size() > 0)
			{
				int named = 0;
				for (int i = 0; i < datas.size(); i++)
				{
					RegionDataItem item = (RegionDataItem) datas.elementAt(i);
					if (item != null && !item.isMandatory())
					{
						named++;
					}
				}
				regionNames = new String[named];
				for (int i = 0, count = 0; i < datas.size(); i++)
				{
					RegionDataItem item = (RegionDataItem) datas.elementAt(i);
					if (item != null && !item.isMandatory())
					{
						regionNames[count++] = item.regionData.name;
					}
				}
			}
		}
		else if (fallbackSet != null)
		{
			HashMap regions = fallbackSet.values;
			if (regions != null)
			{
				regionNames = new String[regions.size()];
				Iterator i = regions.entrySet().iterator();
				// Names follow HashMap iteration order, not insertion order.
				for (int count = 0; i.hasNext(); count++)
				{
					Map.Entry entry = (Map.Entry) i.next();
					regionNames[count] = (String) entry.getKey();
				}
			}
		}

		return regionNames;
	}

	/**
	 * @return true if any region or mandatory is present, false otherwise.
	 */
	public final boolean hasUsableRegions()
	{
		// Returns false whenever options are not shown, whatever data is present.
		if (!AppLifecycleManager.getInstance().isOptionsShown())
		{
			return false;
		}

		MapRecord[] usableRegions = null;
		try {
			usableRegions = engine.getExistingRegions();
		}
		catch (RegionDataException e) {
			e.printStackTrace();
		}

		String[] allRegions = ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().getLicenses();
		
		if (allRegions == null || usableRegions == null)
		{
			return false;
		}
		
		int count = allRegions.length;
		// An installed mandatory with any jar region is enough; names are not checked.
		if (count > 0 && engine.isMandatoryInstalled())
		{
			return true;
		}

		boolean result = false;
		for (int index = 0; index < count; index++)
		{
			String regionName = allRegions[index];
			for (int installed = 0; installed < usableRegions.length; installed++)
			{
				MapRecord record = usableRegions[installed];
				if (record != null && regionName != null && regionName.equals(record.name))
				{
					result = true;
					// The break leaves only the inner loop; result stays true once set.
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Return true if regions are installed, downloading or queued, false otherwise.
	 */
	public final boolean hasRegions()
	{
		// The lists are built lazily on first use.
		if (regionsByName.size() == 0)
		{
			initRegionLists();
		}
		return (installedRegions.size() > 0 || queuedRegions.size() > 0 || downloadingRegions.size() > 0);
	}

	/**
	 * @return names of all engine regions, or null if they can't be read.
	 */
	public final String[] getInstalledRegionNames()
	{
		MapRecord[] records = null;
		try {
			records = engine.getAllRegions();
		}
		catch (RegionDataException e) {
			e.printStackTrace();
		}

		String[] result = null;
		if (records != null)
		{
			// Null records leave null entries at the same index.
			result = new String[records.length];
			for (int i = 0; i < records.length; i++)
			{
				MapRecord record = records[i];
				if (record != null)
				{
					result[i] = record.name;
				}
			}
		}
		return result;
	}

	/**
	 * Install mandatory regions from the micro data directory.
	 */
	public final boolean installMandatoryRegions()
	{
		boolean result = false;
		try {
			// A non-zero engine code is turned into an exception so both failures return false.
			int iResult = engine.InstallMandatories(StoragePaths.microDataDir);
			if (iResult != 0) {
				throw new RegionDataException(iResult, "");
			}
			result = true;
		}
		catch (RegionDataException rdex)
		{
			rdex.printStackTrace();
		}
		return result;
	}

	/**
	 * Whether the engine config has been unpacked into the config directory.
	 */
	public final boolean isEngineConfigInstalled()
	{
		String[] files = new File(StoragePaths.microConfigDir).list();
		return files != null && files.length > 0;
	}

	/**
	 * Creates the engine's data manager if none is yet (initEngine keeps it), then installs the
	 * mandatory regions unless the engine already has them.
	 */
	public final void checkMandatoryRegion()
	{
		if (engine == null)
		{
			engine = new MapEngineDataManager();
		}
		if (!engine.isMandatoryInstalled())
		{
			installMandatoryRegions();
		}
	}

	/**
	 * Return true if the engine exists and reports mandatory data as usable; false otherwise.
	 */
	public final boolean isEngineReady()
	{
		return engine != null ? engine.isMandatoryUsable() : false;
	}

	/**
	 * Return the region name for a given region id.
	 */
	public final String getRegionNameById(int id)
	{
		Set set = regionsByName.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			RegionDataItem item = (RegionDataItem) entry.getValue();
			if (id == item.regionData.id)
			{
				return item.regionData.name;
			}
		}
		// Returns "" when no region has this id.
		return "";
	}

	/**
	 * Set a region state.
	 */
	public final void setRegionStateByName(int state, String id)
	{
		updateRegionState(state, (RegionDataItem) regionsByName.get(id));
	}

	public final void setSelectedSet(MapProperty selectedSet)
	{
		this.selectedSet = selectedSet;
	}

	/**
	 * Set the progress listener.
	 */
	public final void setCallback(ProgressListener l)
	{
		callback = l;
	}

	/**
	 * Start or queue the download of the given region. The mandatory region is started first if it is not
	 * installed.
	 */
	public final void downloadRegion(String id)
	{
		RegionDataItem region = findRegion(id);
		// While paused is set, no region starts. Regions already downloading or not downloaded are
		// left alone.
		if (paused || region.isDownloading() || region.isNotDownloaded())
		{
			return;
		}

		// A downloaded region is installed instead of fetched again.
		if (region.isInstalled())
		{
			installRegion(id);
			return;
		}

		// Other regions wait on the mandatory region. If it is downloading, the region is queued.
		// Otherwise the current download and the region are queued and mandatory is started at the
		// head.
		if (!engine.isMandatoryInstalled())
		{
			RegionDataItem mandatoryRegion = findRegion("MandatoryRegionData");
			if (region.isMandatory())
			{
				// The mandatory region itself is started here only while it reports uninstalling;
				// otherwise the call only logs.
				if (region.isUninstalling())
				{
					updateRegionState(7, region);
					region.registerDownload();
				}
				Log2.log(0, RegionDataManager.class.getName(), "start job pass mandatory");
			}
			else if (mandatoryRegion.isUpdateAvailable() || mandatoryRegion.isNotDownloaded())
			{
				startRegionJob(region);
			}
			else if (mandatoryRegion.isDownloading())
			{
				/** mandatory is downloading: queue the region. */
				updateRegionState(5, region);
			}
			else
			{
				/** queue the current download and the region, then start mandatory. */
				if (downloadingRegions.size() > 0)
				{
					RegionDataItem current = (RegionDataItem) downloadingRegions.elementAt(0);
					if (current != null)
					{
						// The interrupted region's id is kept before it is queued behind
						// mandatory.
						pendingRegionId = current.regionData.id;
						updateRegionState(5, current);
					}
				}

				// The current download was appended first, so after mandatory finishes it runs
				// before this region.
				updateRegionState(5, region);
				updateRegionState(7, mandatoryRegion);
				mandatoryRegion.registerDownload();
			}
		}
		else
		{ /** mandatory installed: queue up region job. */
			startRegionJob(region);
		}
	}

	/**
	 * Start or queue the download of each given region.
	 */
	public final void downloadRegions(String[] regionIds)
	{
		// Null ids are skipped and the others are trimmed.
		for (int i = 0; i < regionIds.length; i++) {
			String region = regionIds[i];
			if (region != null) {
				downloadRegion(region.trim());
			}
		}
	}

	/**
	 * return whether the region at the lat and lon position is available and present in the engine data.
	 */
	public final boolean isLatLonInRegion(int lat, int lon)
	{
		if (AppLifecycleManager.getInstance().isOptionsShown())
		{
			String regionName = MicroEngineJNI.getRegionNameByLatLon(lat, lon);
			if (regionName != null)
			{
				// The region must be both available and present in the engine data.
				return isRegionAvailable(regionName) && isRegionInData(regionName);
			}
		}

		return false;
	}

	/**
	 * load currently available region data from configuration files.
	 */
	public final void loadRegionConfig()
	{
		MapData mapData = ServerProxy.getInstance().getSavedDao().getRegion();

		if (mapData != null) {
			serverVersion = mapData.serverVersion;
			configVersion = mapData.url;
			appVersion = mapData.appVersion;
			minVersion = mapData.minVersion;
			maxVersion = mapData.maxVersion;
			regionConfigFile = new File(StoragePaths.regionConfigFile);
			regionListFile = new File(StoragePaths.downloadConfigFile);
			// With no region list file, the download directory and the saved list are wiped first.
			// The directory is then re-created and the list XML is written from mapData.
			if (!regionListFile.exists())
			{
				this.clearRegionFiles();
				File f = new File(StoragePaths.downloadDir);
				if (!f.exists())
				{
					if (!f.mkdirs())
					{
						Log2.log(0, RegionDataManager.class.getName(), "create fail" + f.getAbsolutePath());
					}
				}

				String regionXml = mapData.regionListXml;
				if (regionXml != null)
				{
					// getBytes uses the platform default charset.
					MapDataFileHelper.saveBytesToFile(regionXml.getBytes(), regionListFile);
				}
			}

			// The config is rewritten when it is missing, or when the server version differs and
			// no region is installed, downloading or queued. hasRegions may build the lists as a
			// side effect.
			if (!regionConfigFile.exists() || (needsServerUpdate() && !hasRegions()))
			{
				String regionConfigXml = mapData.regionConfigXml;
				if (regionConfigXml != null)
				{
					regionConfigFile.getParentFile().mkdirs();
					MapDataFileHelper.saveBytesToFile(regionConfigXml.getBytes(), regionConfigFile);

					try
					{
						int iResult = engine.InstallRegionConfigFile(StoragePaths.regionConfigFile);
						if (iResult != 0)
						{
							throw new RegionDataException(iResult, "");
						}
						// re-create engine instances from new config file values.

						MicroEngineJNI.destroyNativeEngine();
						if (!AppLifecycleManager.getInstance().updateOptionsShown()) {
							Log2.log(0, RegionDataManager.class.getName(), "upgrade restart engine create fail");
						}

						TTSEngineProxy.getInstance().setMuted(false);

						engineVersion = engine.getDataVersion();
					}
					catch (RegionDataException re)
					{
						// On failure the config file written above stays on disk; the failure is
						// only logged.
						Log2.log(0, RegionDataManager.class.getName(), "install engine config");
					}
				}
			}
		}
	}

	/**
	 * Merge an offer's regions (map code to MapInfo) into the primary set, which is created on the
	 * first offer.
	 */
	public final void addToPrimary(MapProperty offer)
	{
		if (primarySet == null)
		{
			primarySet = new MapProperty();
		}
		primarySet.values.putAll(offer.values);
	}

	/**
	 * Drop an offer's regions from the primary set.
	 */
	public final void removeFromPrimary(MapProperty offer)
	{
		if (primarySet != null)
		{
			primarySet.values.keySet().removeAll(offer.values.keySet());
		}
	}

	/**
	 * Merge an offer's regions into the secondary set, which is created on the first offer.
	 */
	public final void addToSecondary(MapProperty offer)
	{
		if (secondarySet == null)
		{
			secondarySet = new MapProperty();
		}
		secondarySet.values.putAll(offer.values);
	}

	/**
	 * Drop an offer's regions from the secondary set.
	 */
	public final void removeFromSecondary(MapProperty offer)
	{
		if (secondarySet != null)
		{
			secondarySet.values.keySet().removeAll(offer.values.keySet());
		}
	}

	public final void setPrimarySet(MapProperty primarySet)
	{
		this.primarySet = primarySet;
	}

	/**
	 * Cancel the download of the given region and start the next downloading region.
	 */
	public final void cancelRegion(String id)
	{
		RegionDataItem region = findRegion(id);
		// Cancelling mandatory pauses every job, since the other regions depend on it.
		if (region.isMandatory())
		{
			region.unregisterDownload();
			pauseAllJobs();
			return;
		}
		else
		{
			// The cancelled region goes to the head of the queue, and then the new head of the
			// downloading list is started.
			updateRegionState(6, region);
			region.unregisterDownload();

			/** take next region and restart job. */
			if (downloadingRegions.size() > 0)
			{
				RegionDataItem queued = (RegionDataItem) downloadingRegions.elementAt(0);
				if (queued != null)
				{
					downloadRegion(queued.regionData.name);
				}
			}
		}
	}

	public final void initEngine()
	{
		if (engine == null)
		{
			engine = new MapEngineDataManager();
		}
		// engineVersion must be set before loadRegionConfig, because needsServerUpdate reads it.
		// States are refreshed only after the config is in place.
		engineVersion = engine.getDataVersion();
		loadRegionConfig();
		refreshRegionStates();
	}

	public final void setFallbackSet(MapProperty properties)
	{
		fallbackSet = properties;
	}

	/**
	 * Pause the given region.
	 */
	public final void pauseRegion(String id)
	{
		RegionDataItem region = findRegion(id);
		updateRegionState(6, region);
	}

	/**
	 * Refresh all region states.
	 */
	public final void refreshRegionStates()
	{
		if (regionsByName.size() == 0)
		{
			initRegionLists();
		}
		else
		{
			Vector datas = getOrderedRegions();
			for (int i = 0; i < datas.size(); i++)
			{
				RegionDataItem rdi = (RegionDataItem) datas.elementAt(i);
				if (rdi != null)
				{
					rdi.setDataDirectory(StoragePaths.downloadDir);
					rdi.setTempDirectory(configVersion);
					/** check if current search region for highlighting in the region list. */
					if (isCurrentSearchRegion(rdi))
					{
						rdi.active = true;
					}

					// Installable, non-partial, available regions go to the head of the waiting
					// list; installed, available regions go to installed.
					if (rdi.isInstallable())
					{
						if (!rdi.isPartial() && isRegionAvailable(rdi.regionData.name))
						{
							updateRegionState(3, rdi);
						}
					}
					else if (rdi.isInstalled())
					{
						if (isRegionAvailable(rdi.regionData.name))
						{
							updateRegionState(2, rdi);
						}
					}
				}
			}
		}
	}

	public final void setSecondarySet(MapProperty properties)
	{
		secondarySet = properties;
	}

	/**
	 * Install the given region on the background pool, then resume the first downloading region.
	 */
	public final void installRegion(String id)
	{
		RegionDataItem region = findRegion(id);
		// Only regions that are downloaded and have no update pending are installed, but the first
		// downloading region is resumed either way.
		if (!region.isNotDownloaded() && !region.isUpdateAvailable())
		{
			region.unregisterDownload();
			boolean uninstallW = false;
			// If any installed region has an update pending, the region gets state 10 instead of
			// 8. Both paths submit the same install task.
			for (int i = installedRegions.size() - 1; i >= 0; --i)
			{
				RegionDataItem installed = (RegionDataItem) installedRegions.elementAt(i);
				if (installed.isUpdateAvailable())
				{
					uninstallW = true;
					break;
				}
			}

			if (uninstallW)
			{
				updateRegionState(10, region);
				threadPool.submit(new RegionOperationTask(this, 0, region));
			}
			else
			{
				updateRegionState(8, region);
				threadPool.submit(new RegionOperationTask(this, 0, region));
			}
		}
		resumeFirstJob();
	}

	/**
	 * Save download regions list.
	 */
	public final void saveRegionList()
	{
		// Jobs are paused and pending pool tasks are cleared before writing, so no task changes
		// the lists mid-write.
		pauseAllJobs();
		threadPool.clear();

		Vector dataItems = getOrderedRegions();
		// An empty list leaves any existing file untouched.
		if (dataItems.size() <= 0)
			return;
		String xmlFileName = StoragePaths.downloadConfigFile;
		XmlSerializer serializer = Xml.newSerializer();
		FileOutputStream fos = null;
		try
		{
			File xmlFile = new File(xmlFileName);
			if (xmlFile.exists())
			{
				boolean success = xmlFile.delete();
				if (!success)
				{
					Log2.log(0, MapDataFileHelper.class.getName(), "delete fail :" + xmlFile.getAbsolutePath());
				}
			}
			// The file is deleted and recreated, and nothing is written unless createNewFile
			// succeeds.
			boolean createSuccess = xmlFile.createNewFile();

			if (createSuccess)
			{
				try
				{
					fos = new FileOutputStream(xmlFile);
					serializer.setOutput(fos, "UTF-8");
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}

				serializer.startDocument("UTF-8", true);
				serializer.startTag("", "Regional");
				for (int i = 0; i < dataItems.size(); i++)
				{
					RegionDataItem rgdd = (RegionDataItem) dataItems.elementAt(i);
					MapRegion data = rgdd.regionData;
					int id = data.id;
					String name = data.name;
					String display_name = data.displayName;
					String data_version = data.dataVersion;
					String build_number = data.buildNumber;
					String fileName = data.fileName;
					long totalSize = data.totalSize;
					long downloadSize = data.downloadSize;
					int status = data.status;
					// Id 9991 is written as a Mandatory element; every other id becomes a Region
					// element.
					if (id == 9991)
					{
						serializer.startTag("", "Mandatory");
					}
					else
					{
						serializer.startTag("", "Region");
					}
					// id, sizes and status are always written; the string attributes are left out
					// when null.
					serializer.attribute("", "id", data.id + "");
					if (name != null)
					{
						serializer.attribute("", "name", name);
					}

					if (display_name != null)
					{
						serializer.attribute("", "display_name", display_name);
					}

					if (data_version != null)
					{
						serializer.attribute("", "data_version", data_version);
					}

					if (build_number != null)
					{
						serializer.attribute("", "build_number", build_number);
					}
					serializer.attribute("", "totalsize", "" + totalSize);
					serializer.attribute("", "downloadsize", "" + downloadSize);
					serializer.attribute("", "status", "" + status);
					serializer.startTag("", "File");
					if (fileName != null)
					{
						serializer.attribute("", "name", fileName);
					}
					serializer.endTag("", "File");
					if (id == 9991)
					{
						serializer.endTag("", "Mandatory");
					}
					else
					{
						serializer.endTag("", "Region");
					}
				}
				serializer.endTag("", "Regional");
				serializer.endDocument();
				if (fos != null)
				{
					fos.flush();
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set the given region to state 2 and move installed regions with status 10 to state 8.
	 */
	public final void prioritizeRegion(String id)
	{
		setRegionStateByName(2, id);
		for (int i = installedRegions.size() - 1; i >= 0; i--)
		{
			RegionDataItem region = (RegionDataItem) installedRegions.elementAt(i);
			// Installed regions with status 10 are moved to state 8.
			boolean download = region.regionData.status == 10;
			if (download)
			{
				setRegionStateByName(8, region.regionData.name);
			}
		}
	}

	/**
	 * @return an ordered set of region data items: installed, downloading, queued, then waiting regions, with
	 *         mandatory and the active region moved to the top.
	 */
	public final Vector getOrderedRegions()
	{
		Vector orderedRegions = new Vector();
		for (int i = 0; i < installedRegions.size(); i++)
		{
			orderedRegions.addElement(installedRegions.elementAt(i));
		}
		for (int i = 0; i < downloadingRegions.size(); i++)
		{
			orderedRegions.addElement(downloadingRegions.elementAt(i));
		}
		for (int i = 0; i < queuedRegions.size(); i++)
		{
			orderedRegions.addElement(queuedRegions.elementAt(i));
		}
		for (int i = 0; i < waitingRegions.size(); i++)
		{
			orderedRegions.addElement(waitingRegions.elementAt(i));
		}

		// After concatenation the active region is moved to index 0 and mandatory to index 1.
		sortRegionsByPriority(orderedRegions);
		return orderedRegions;
	}

	/**
	 * Resume downloading regions.
	 */
	public final void resumeRegion(String id)
	{
		RegionDataItem l = findRegion(id);
		// A not-downloaded region gets task 1. Any other region is cancelled first if downloading,
		// then gets task 6. State 9 leaves list positions as they are.
		if (l.isNotDownloaded())
		{
			updateRegionState(9, l);
			threadPool.submit(new RegionOperationTask(this, 1, l));
		}
		else
		{
			if (l.isDownloading())
			{
				cancelRegion(id);
			}
			updateRegionState(9, l);
			threadPool.submit(new RegionOperationTask(this, 6, l));
		}
	}

	/**
	 * Pause all current jobs and reset the progress of all active regions.
	 */
	public final void stopAllJobs()
	{
		if (!paused)
		{
			for (int i = 0; i < installedRegions.size(); i++)
			{
				RegionDataItem region = (RegionDataItem) installedRegions.elementAt(i);
				region.resetProgress();
				updateRegionState(9, region);
			}
			// Runs backwards for the same reason as pauseAllJobs. State 6 moves the item to the
			// head of queuedRegions, and state 9 then only sets its state, so the item stays
			// queued.
			for (int i = downloadingRegions.size() - 1; i >= 0; --i)
			{
				RegionDataItem region = (RegionDataItem) downloadingRegions.elementAt(i);
				region.resetProgress();
				region.unregisterDownload();
				updateRegionState(6, region);
				updateRegionState(9, region);
			}
			// This loop also visits the items just moved here from downloadingRegions, so they are
			// reset a second time.
			for (int i = 0; i < queuedRegions.size(); i++)
			{
				RegionDataItem region = (RegionDataItem) queuedRegions.elementAt(i);
				region.resetProgress();
				updateRegionState(9, region);
			}
			// Once paused, downloadRegion refuses work and the hasDownloading, hasQueued and
			// hasWaiting checks report false.
			paused = true;
			threadPool.submit(new RegionOperationTask(this, 2, null));
		}
	}

	/**
	 * Stop specific region.
	 */
	public final void stopRegion(String id)
	{
		setRegionStateByName(3, id);
	}

	/**
	 * Get the display name of a region.
	 */
	public final String getRegionConfig(String rid)
	{
		RegionDataItem item = (RegionDataItem) regionsByName.get(rid);
		return item != null ? item.regionData.displayName : "";
	}

	/**
	 * Reset the position of all active regions and resume the first downloading region.
	 */
	public final void resetRegionJobs()
	{
		// All three loops run backwards because state 3 takes the item out of its list. Each item
		// is inserted at the head of waitingRegions, so installed items end up first, then
		// downloading, then queued.
		for (int i = queuedRegions.size() - 1; i >= 0; --i)
		{
			RegionDataItem region = (RegionDataItem) queuedRegions.elementAt(i);
			region.setPosition(0);
			updateRegionState(3, region);
		}
		for (int i = downloadingRegions.size() - 1; i >= 0; --i)
		{
			RegionDataItem region = (RegionDataItem) downloadingRegions.elementAt(i);
			region.setPosition(0);
			updateRegionState(3, region);
		}
		for (int i = installedRegions.size() - 1; i >= 0; --i)
		{
			RegionDataItem region = (RegionDataItem) installedRegions.elementAt(i);
			region.setPosition(0);
			updateRegionState(3, region);
		}
		resumeFirstJob();
	}

	/**
	 * Set or clear the pause flag that keeps new downloads from starting.
	 */
	static void setPaused(RegionDataManager manager, boolean paused)
	{
		manager.paused = paused;
	}

	/**
	 * After a successful install: the region moves to the installed list.
	 */
	public final void onRegionInstalled(String id)
	{
		updateRegionState(2, findRegion(id));
	}

	/**
	 * After a failed install: the region goes back to the head of the waiting list and its files
	 * are deleted on the pool without a further message.
	 */
	public final void removeRegion(String id)
	{
		RegionDataItem region = findRegion(id);
		updateRegionState(3, region);
		threadPool.submit(new RegionOperationTask(this, 8, region));
	}

	/**
	 * After a region's files were deleted: it is listed as not downloaded (state 1), as before its
	 * order, and no resume fetches it again.
	 */
	public final void onRegionDeleted(String id)
	{
		updateRegionState(1, findRegion(id));
	}

	/**
	 * Mark jobs as paused and submit the removal task.
	 */
	public final void removeRegion()
	{
		// Sets paused before the task runs, so no new download starts meanwhile.
		paused = true;
		threadPool.submit(new RegionOperationTask(this, 7, null));
	}

	/**
	 * Pause the given region; for mandatory or downloading regions all jobs are paused.
	 */
	public final void pauseDownload(String id)
	{
		RegionDataItem region = (RegionDataItem) regionsByName.get(id);
		if (region.isMandatory())
		{
			instance.pauseAllJobs();
			// A mandatory region with an update pending also falls through to state 6.
			if (!region.isUpdateAvailable())
			{
				return;
			}
		}
		else if (region.isDownloading())
		{
			instance.pauseAllJobs();
			return;
		}
		updateRegionState(6, region);
	}

	/**
	 * @return the size of the given region plus all downloading regions.
	 */
	public final long getRegionSizeWithDependencies(String id)
	{
		RegionDataItem list = (RegionDataItem) regionsByName.get(id);
		long size = list.regionData.totalSize;
		for (int i = 0; i < downloadingRegions.size(); i++)
		{
			RegionDataItem dep = (RegionDataItem) downloadingRegions.elementAt(i);
			size += dep.regionData.totalSize;
		}
		return size;
	}

	/**
	 * Pause all current jobs.
	 */
	public final void pauseAllJobsNow()
	{
		pauseAllJobs();
	}

	/**
	 * Take each region from the queue once.
	 */
	public final void drainFirstQueue()
	{
		// Each region queued at this point is visited once, through the state change in
		// downloadRegion or the state 5 update below; a region that neither moves stays queued.
		Vector pending = new Vector(queuedRegions);
		for (int n = 0; n < pending.size(); n++)
		{
			RegionDataItem queued = (RegionDataItem) pending.elementAt(n);
			if (!queuedRegions.contains(queued))
			{
				continue;
			}
			downloadRegion(queued.regionData.name);

			/** move a region still in the queue to the downloading list. */
			if (queued.isUninstalling())
			{
				updateRegionState(5, queued);
			}
		}
	}

	/**
	 * @return true if the region is available for download or ready to use, false otherwise.
	 */
	public final boolean isRegionAvailable(String region)
	{
		boolean result = false;
		// Any selected set makes every region count as available.
		if (selectedSet != null)
		{
			result = true;
		}
		else if (fallbackSet != null)
		{
			// In fallback mode, mandatory is available whenever the fallback set has entries; an
			// explicit entry for the name also counts.
			result = "MandatoryRegionData".equals(region) && fallbackSet.values.size() > 0;
			if (fallbackSet.values.get(region) != null)
			{
				result = true;
			}
		}
		else
		{
			String[] regions = ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().getLicenses();
			if (regions != null && regions.length > 0)
			{
				// With jar region names, mandatory is available if the jar lists any region.
				result = "MandatoryRegionData".equals(region);
				for (int i = 0; i < regions.length; i++)
				{
					String r = regions[i];
					if (r != null && r.equals(region))
					{
						result = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Start the current search region first, then take each region from the waiting list once.
	 */
	public final void drainWaitingQueue()
	{
		Set set = regionsByName.entrySet();
		RegionDataItem waiting = null;
		Iterator i = set.iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			waiting = (RegionDataItem) entry.getValue();
			// If several regions match, HashMap iteration order decides which one is taken.
			if (isCurrentSearchRegion(waiting))
			{
				break;
			}
			waiting = null;
		}

		// The search region is started before the rest of the waiting list, and only if it is
		// still waiting.
		if (waiting != null && waitingRegions.contains(waiting))
		{
			downloadRegion(waiting.regionData.name);
		}

		// As with the queue drain, each region waiting at this point is visited once, through
		// downloadRegion or the state 5 update; a region that neither moves stays waiting.
		Vector pending = new Vector(waitingRegions);
		for (int n = 0; n < pending.size(); n++)
		{
			waiting = (RegionDataItem) pending.elementAt(n);
			if (!waitingRegions.contains(waiting))
			{
				continue;
			}

			downloadRegion(waiting.regionData.name);

			/** move an installable region to the downloading list. */
			if (waiting.isInstallable())
			{
				updateRegionState(5, waiting);
			}
		}
	}

	/**
	 * @return true if the named region is present in the engine's existing regions.
	 */
	public final boolean isRegionInData(String regionName)
	{
		MapRecord[] records = null;
		try {
			records = engine.getExistingRegions();
		}
		catch (RegionDataException e) {
			e.printStackTrace();
		}

		// Blank names never match.
		if (regionName != null && regionName.trim().length() > 0)
		{
			if (records != null)
			{
				for (int index = 0; index < records.length; index++)
				{
					MapRecord record = records[index];
					if (record != null && regionName.equals(record.name))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Return RegionInfo for region.
	 */
	public final MapInfo getRegionInfo(String name)
	{
		MapInfo regionInfo = null;
		// The fallback set is checked before the secondary set; the primary set is not consulted.
		if (fallbackSet != null)
		{
			regionInfo = (MapInfo) fallbackSet.values.get(name);
			if (regionInfo != null)
			{
				return regionInfo;
			}
		}
		if (secondarySet != null)
		{
			regionInfo = (MapInfo) secondarySet.values.get(name);
			if (regionInfo != null)
			{
				return regionInfo;
			}
		}
		return null;
	}

	/**
	 * Check versions.
	 */
	public final boolean needsServerUpdate()
	{
		boolean needsUpdate = false;
		if (serverVersion == null || serverVersion.length() == 0)
		{
			serverVersion = ServerProxy.getInstance().getSavedDao().getVersion();
		}
		// A server version of "0" or an empty engine version never asks for an update. For
		// example, engine "12" and server "13" give true, and "13" and "13" give false.
		needsUpdate = !"0".equals(serverVersion) && engineVersion.length() > 0
				&& !engineVersion.equals(serverVersion);
		return needsUpdate;
	}

	/**
	 * Check versions.
	 */
	public final boolean hasNewerVersion()
	{
		String installedVersion = engineVersion;
		// compareTo is a string comparison, so "9" counts as newer than "10". minVersion only has
		// to be non-empty; it is not compared.
		return installedVersion != null && maxVersion != null && maxVersion.length() > 0
				&& installedVersion.compareTo(maxVersion) < 0 && minVersion != null && minVersion.length() > 0;
	}

	/**
	 * Clear all listeners for each region to avoid memory leaks.
	 */
	public final void clearCallbacks()
	{
		Set set = regionsByName.entrySet();
		Iterator i = set.iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			RegionDataItem region = (RegionDataItem) entry.getValue();
			// Dropping each region's listener and the callback keeps them from holding UI objects.
			region.setProgressListener(null);
		}
		callback = null;
	}

	/**
	 * Delete the region files if the engine version differs from the last marker.
	 */
	public final void clearStaleFiles()
	{
		if (lastMarker == null || lastMarker.length() == 0)
		{
			// An empty marker falls back to the saved engine version. A different engine version
			// wipes the files and the saved list.
			lastMarker = ServerProxy.getInstance().getSavedDao().getBuildNumber();
		}

		if (engineVersion.length() > 0 && !engineVersion.equals(lastMarker))
		{
			clearRegionFiles();
		}
	}

	/** Get Engine Version. */
	public final String getEngineVersion()
	{
		return engineVersion;
	}

	public final String getServerVersion()
	{
		return serverVersion;
	}

	public final String getLastMarker()
	{
		return lastMarker;
	}

	/** The range of data versions the server offers, shown with an available upgrade. */
	public final String getUpgradeNotes()
	{
		return minVersion + " - " + maxVersion;
	}

	public final String getAppVersion()
	{
		return appVersion;
	}

	/**
	 * True when a region besides the mandatory base data is installed, the extended data the
	 * vehicle route option needs.
	 */
	public final boolean hasExtendedData()
	{
		for (int i = 0; i < installedRegions.size(); i++)
		{
			if (!((RegionDataItem) installedRegions.elementAt(i)).isMandatory())
			{
				return true;
			}
		}
		return false;
	}

	public final boolean hasInstalledRegions()
	{
		return installedRegions.size() != 0;
	}

	public final boolean hasDownloadingRegions()
	{
		// While paused, the lists report as empty even if they hold items.
		return !paused && downloadingRegions.size() != 0;
	}

	public final boolean hasQueuedRegions()
	{
		return !paused && queuedRegions.size() != 0;
	}

	public final boolean hasWaitingRegions()
	{
		return !paused && waitingRegions.size() != 0;
	}

	public final long getWaitingSize()
	{
		long size = 0;
		for (int i = 0; i < waitingRegions.size(); i++)
		{
			RegionDataItem waiting = (RegionDataItem) waitingRegions.elementAt(i);
			size += waiting.regionData.totalSize;
		}
		return size;
	}

	public final void saveRegionListToFile()
	{
		ServerProxy.getInstance().getSavedDao().setEntries(regions);
	}
}
