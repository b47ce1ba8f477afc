/*
 * Wraps native map-engine calls for map data. Region lists come back as byte buffers that are
 * parsed into MapRecord arrays, version text is read through MicroEngineJNI, and install,
 * uninstall and recover calls are open to the package. The full region list is parsed once, cached
 * for the life of the object and handed out as copies. The existing-region list is cached under
 * the object's lock until saveState clears it, after which it is fetched from native code again. A
 * nonzero native status in a region buffer or from RemoveAll becomes a RegionDataException.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.datatypes.map.MapRecord;
import com.fenvovel.data.localproxy.util.CompactTxNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MapEngineDataManager
{  
   
	

	
	private byte rootInfoType;
	private byte mandatoryInfoType;
	private byte regionInfoType;
	private byte outlineInfoType;
	private byte versionInfoType;

	private MapRecord[] existingRegions;

	private MapRecord[] allRegions;

	
	
	
	
	
	
	public MapEngineDataManager()
	{
		new HashMap<>();
		
		// These codes go to native_getMapDataInfo in this order, and versionInfoType also serves
		// as the index of the version string in the result.
		this.rootInfoType =    0;
		this.mandatoryInfoType = 1;
		this.regionInfoType =    2;
		this.outlineInfoType =   3;
		this.versionInfoType =   4;

	}

	
	private native byte[] GetAllIdInfos();

	private native byte[] GetAllMandatoryInfos();

	private native byte[] GetExistingRegionInfos();

	
	private native byte[] GetRegionOutline(int regionID);

	
	private native int[] GetRegionalMapVersion();

	
	private native int checkDataAvailable(String regionId);

	
	private native int IsMandatoryInstalled();

	native int InstallMandatories(String filename);

	native int InstallRegionData(String dataDesc, String configFileName);

	
	native int InstallRegionConfigFile(String configFileName);

	
	native int RecoverData();

	private native int RemoveAll();

	native int UninstallRegionData(String regionId);

	/**
	 * 
	 * @param info
	 * @return
	 * @throws RegionDataException
	 */
	private MapRecord[] parseRegionInfos(byte[] info) throws RegionDataException
	{
		

		// The root node's first long is a status code: 0 means success, and any other value throws
		// with that code and an empty message.
		CompactTxNode root = CompactTxNode.parse(info, 0);

		
		int ret = (int) root.getLong(0);

		if (ret != 0)
		{
			throw (new RegionDataException(ret, ""));
		}

		List<MapRecord> list = new ArrayList<MapRecord>(50);
		// root.getFlags() serves as the child count; each child becomes one MapRecord, in order.
		for (int i = 0; i < root.getFlags(); i++)
		{

			CompactTxNode subNode = (CompactTxNode) root.getChild(i);

			
			MapRecord rec = new MapRecord(subNode);
			list.add(rec);
		}

		
		MapRecord[] recs = new MapRecord[list.size()];
		list.toArray(recs);

		
		return recs;
	}

	/**
	 * Returns one string per requested info type, with every entry starting as an empty string.
	 * The native result's first child holds the strings, and its getType() gives how many to read.
	 */
	private String[] readRegionNames()
	{
		byte[] dataTypes =
		{ rootInfoType, mandatoryInfoType, regionInfoType, outlineInfoType, versionInfoType };

		String[] names = new String[dataTypes.length];
		Arrays.fill(names, "");

		// Any exception is printed, and the array is returned with the entries read before it.
		try
		{
			byte[] buf = MicroEngineJNI.native_getMapDataInfo(dataTypes);

			if (buf != null)
			{
				CompactTxNode results = CompactTxNode.parse(buf, 0);

				if (results.getFlags() > 0)
				{
					CompactTxNode rootNode = (CompactTxNode) results.getChild(0);

					int num = rootNode.getType();

					for (int i = 0; i < num; i++)
					{
						names[i] = rootNode.getString(i);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return names;
	}

	/**
	 * get regional data version
	 * 
	 * @return regional data version
	 */
	public final String getDataVersion()
	{
		// Index 4 picks the fifth string, which is then trimmed, so " abc " becomes "abc".
		String version = this.readRegionNames()[this.versionInfoType];

		// strip off spaces from version
		if (null != version)
		{
			return version.trim();
		}
		else
		{
			return version;
		}
	}

	/**
	 * @return array of MapRecord, each object represent an region
	 * @throws RegionDataException
	 */
	public final MapRecord[] getAllRegions() throws RegionDataException
	{
		// Parsed on the first call only. If parsing throws, allRegions stays null and the next
		// call tries again.
		if (this.allRegions == null)
		{
			this.allRegions = this.parseRegionInfos(GetAllIdInfos());
		}

		// return a copy
		MapRecord[] out = new MapRecord[this.allRegions.length];
		// This is a shallow copy: callers may change the array without touching the cache, but the
		// MapRecord objects are shared.
		System.arraycopy(this.allRegions, 0, out, 0, this.allRegions.length);
		return out;
	}

	
	/**
	 * Drops the cached existing-region list, so the next getExistingRegions parses fresh native
	 * data.
	 */
	public final void saveState()
	{
		synchronized (this)
		{
			this.existingRegions = null;
		}
	}

	/**
	 * call native method and handle return value
	 * 
	 * @return array of MapRecord
	 * @throws RegionDataException
	 */
	public final MapRecord[] getExistingRegions() throws RegionDataException
	{
		MapRecord[] out;

		// The lock keeps the cache and saveState from interleaving; the cached array itself is
		// returned, not a copy.
		synchronized (this)
		{
			if (this.existingRegions != null)
			{
				out = this.existingRegions;
			}
			else
			{
				this.existingRegions = this.parseRegionInfos(GetExistingRegionInfos());
				out = this.existingRegions;
			}
		}

		return out;
	}

	
	

	/**
	 *  true if mandatory has been installed
	 */
	public final boolean isMandatoryInstalled()
	{
		try
		{
			// Native 0 means installed; any other code, or any Throwable such as
			// UnsatisfiedLinkError when the library is not loaded, gives false.
			return (this.IsMandatoryInstalled() == 0);
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	/**
	 * 
	 * @return true if mandatory usable
	 */
	public final boolean isMandatoryUsable()
	{
		try
		{
			// Only code -121 counts as unusable, so 0 or any other code gives true, while a thrown
			// Throwable gives false.
			return (this.IsMandatoryInstalled() != -121);
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	
	/**
	 * 
	 * @throws RegionDataException
	 */
	public final void destroy() throws RegionDataException
	{
		// Removes all installed data natively; a nonzero status throws with that code.
		int status = this.RemoveAll();
		if (status != 0)
		{
			throw new RegionDataException(status, "");
		}
	}
}
