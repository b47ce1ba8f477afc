package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.persistent.Store;

import java.util.Enumeration;

/**
 * Server-pushed key/value configuration, held in memory and persisted as one serialized StringMap
 * under key 400001.
 */
public class ServerDrivenConfig extends BaseDao
{
	// config store
	private Store store;
	// hashtable for config value
	private StringMap config = new StringMap();
	// string for key indicator
	private static String keySeparator = ".";
	// string for filed indicate
	private static String fieldSeparator = "~-~";
	// server version info store
	private String serverVersionInfo;

	/**
	 * Constructor
	 * 
	 * @param store
	 */
	public ServerDrivenConfig(Store store)
	{
		this.store = store;

		// The store may be null; then the config starts empty and setConfig only updates memory.
		if (null != this.store
		        && this.store
		                .containsKey(400001))
		{
			StringMap config = loadConfig();
			setConfig(config);
		}
	}

	/**
	 * Get server version info string
	 * 
	 * @return server version info string
	 */
	public final String getServerVersionInfo()
	{
		return serverVersionInfo;
	}

	/**
	 * Resolves a config value, falling back to stored keys qualified by
	 * map, language and country
	 * 
	 * @param key
	 *        key could be STRING like "ENABLED" or a qualified expression
	 * @return the resolved value
	 */
	public final String resolveValue(String key)
	{
		String super_key = key;

		// STARTUP_PAGE never reads the config: it is "maps" when authorization value 122 is 0,
		// otherwise "AC".
		if ("STARTUP_PAGE".equals(super_key))
		{
			if (MiscDao.getInstance().getSettings().getInt(122) == 0)
			{
				return "maps";
			}

			return "AC";
		}

		String retValue = config.get(key);

		// An exact key with a non-empty value wins; an empty value counts as missing.
		if (retValue != null && retValue.length() > 0)
			return retValue;
		else
		{
			// The region and the three-letter language and country of the app's locale.
			java.util.Locale locale = java.util.Locale.forLanguageTag(ResourceManager.getInstance().getLocale().replace('_', '-'));
			String sMapCode = ModuleConfig.region;
			String sLang3C = locale.getISO3Language();
			String sCountry3C = locale.getISO3Country();

			Enumeration enumer = config.map.keys();
			while (enumer.hasMoreElements())
			{
				String storedKey = (String) enumer.nextElement();
				String storedVal = config.get(storedKey);

				String incoming_compare = keySeparator + key + fieldSeparator;
				String stored_compare = keySeparator + storedKey + fieldSeparator;

				// Matches a stored key whose last fields are the query, e.g. query "ENABLED"
				// matches "M1..USA.ENABLED" but not "M1..USA.NOT_ENABLED". Among several matches,
				// the winner depends on the map's enumeration order.
				if (stored_compare.indexOf(incoming_compare) != -1)
				{
					// now we compare incoming language/country/map against
					// passed in values.
					String sSuperMap = "";
					String sSuperLang = "";
					String sSuperCountry = "";

					String sCurField = "";
					int iFieldCount = 0;

					// Dot-separated prefixes are read as map, language and country, and any
					// further prefix overwrites the country. The text after the last dot is not
					// compared, and an empty field matches any value. "M1..USA.ENABLED" gives map
					// "M1", language "" and country "USA".
					while (true)
					{
						int iPos = storedKey.indexOf(keySeparator);
						if (iPos == -1)
							break;

						if (iPos == 0)
							sCurField = "";
						else
							sCurField = storedKey.substring(0, iPos);

						if (iFieldCount == 0)
						{
							sSuperMap = sCurField;
						} else if (iFieldCount == 1)
						{
							sSuperLang = sCurField;
						} else
						{
							sSuperCountry = sCurField;
						}

						storedKey = storedKey.substring(iPos
						        + keySeparator.length());
						iFieldCount++;
					}

					// see if this stored key is relevant for this query.
					if ((sMapCode.equals(sSuperMap) || sSuperMap.length() == 0)

					&& (sLang3C.equals(sSuperLang) || sSuperLang.length() == 0)

					&& (sCountry3C.equals(sSuperCountry) || sSuperCountry
					        .length() == 0))
						return storedVal;
				}
			}
		}

		// With no match, the exact lookup result is returned, null or empty.
		return retValue;
	}

	/**
	 * Set config data to config store
	 * 
	 * @param aux
	 */
	public final void setConfig(StringMap aux)
	{
		if (null != aux)
		{
			// Replaces the whole map rather than merging; a null argument is ignored.
			config = aux;

			serverVersionInfo = config
			        .get("SERVER_DRIVEN_VERSION_INFO");

			if (null != store)
				store.put(400001,
				        SerializerFactory.instance.getPrimitiveSerializer()
				                .serializeStringMap(aux));
		}
	}

	/**
	 * Get int value from resolved config value
	 * 
	 * @param key
	 * @return the int value, or -1 if missing or not a number
	 */
	public final int getIntValue(String key)
	{
		int retValue = -1;
		String value = resolveValue(key);

		// -1 covers missing, blank and non-numeric values. The value is not trimmed before
		// parsing, so " 5" also gives -1.
		if (value == null || value.trim().length() == 0)
			return retValue;

		try
		{
			retValue = Integer.parseInt(value);
		} catch (Exception ex)
		{
			Log2.logError(getClass().getName(), ex);
		}

		return retValue;
	}

	/**
	 * save store
	 */
	public synchronized final void save()
	{
		if (null != store)
			store.flush();
	}

	/**
	 * clear store
	 */
	public synchronized final void flush()
	{
		// Clears the persisted store only; the in-memory config is kept until setConfig replaces
		// it.
		if (null != store)
			store.clear();
	}

	/**
	 * Load config from store
	 * 
	 * @return StringMap that contains config data
	 */
	public final StringMap loadConfig()
	{
		if (null != store)
		{
			byte[] bytData = store
			        .get(400001);
			if (null != bytData)
			{
				return SerializerFactory.instance.getPrimitiveSerializer().deserializeStringMap(bytData);
			}
		}

		return null;
	}
}
