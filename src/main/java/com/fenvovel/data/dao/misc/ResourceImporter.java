/*
 * Moves downloaded resources into the resource pool in one call to importResources. Every temp
 * cache entry is first copied into the resource cache. Each raw data entry is then routed by its
 * key path: keys containing "generic" go to image or binary bundles with the flag true, and other
 * keys become per-language strings or image and binary bundles with the flag false. Finally the
 * raw store is cleared, the settings are flushed and the pool is saved.
 */
package com.fenvovel.data.dao.misc;

import com.fenvovel.i18n.ResourcePool;
import com.fenvovel.io.IoFactory;
import com.fenvovel.io.PropertyStore;
import com.fenvovel.logger.Log2;
import com.fenvovel.persistent.Store;
import com.fenvovel.res.ResourceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * 
 * Import downloaded resources into form used in execution.
 *
 */
public final class ResourceImporter {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final ResourceImporter instance = new ResourceImporter();

	private ResourceImporter()
	{
		// nothing to do now
	}

	public static final ResourceImporter getInstance()
	{
		return instance;
	}

	public final void importResources()
	{
		/* copy from cache to resource store */
		CacheDao sz = MiscDao.getInstance().getTempCacheDao();
		CacheDao unc = MiscDao.getInstance().getResourceCacheDao();
		Store _scratch = sz.store; 
		Enumeration e = _scratch.keyEnumeration();
		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			unc.put(key, sz.get(key));
		}
		// The temp store is cleared only after every key has been copied. Both stores are then
		// flushed so the move is persisted.
		sz.store.clear();
		sz.store.flush();
		unc.store.flush();

		/* open raw data pool*/
		CacheDao ar = MiscDao.getInstance().getRawDataDao();

		/* iterate through entries*/
		boolean notMine;
		int ii;
		byte[] dat;
		String key;
		Enumeration e_ar = ar.store.keyEnumeration();
		while (e_ar.hasMoreElements())
		{
			key = (String) e_ar.nextElement();

			/* get data*/
			dat = ar.get(key);

			/* get key */
			ii = key.lastIndexOf('/');
			// Each raw key is split at its last '/'. For example, "res/strings/app/en.properties"
			// gives path "res/strings/app" and file name "en.properties". A key with no '/' makes
			// the substring call throw.
			String path = key.substring(0, ii);
			String psz = key.substring(ii+1);

			// "generic" is searched in the whole key, so a match in the file name also counts.
			notMine = key.indexOf("generic") != -1;
			if (notMine)
			{
				ii = path.lastIndexOf('/');
				String kbundle = path.substring(ii+1);

				/* is image? */
				ii = path.indexOf("images");
				// Images are checked before binaries, so a path containing both names goes to the
				// images bundle.
				if (ii != -1)
				{
					// Settings flag 1029 is set to false for every generic image or binary entry,
					// even when its data is null.
					MiscDao.getInstance().getSettings().putBoolean(1029, false);

					/* save into pool */
					ResourcePool bundle = ResourceManager.getInstance().getStringSource().getResourcePool();
					if (dat != null)
					{
						bundle.getBundle("images", kbundle, true).put(psz, dat);
					}
				}
				else
				{

					/* is binaries? */
					ii = path.indexOf("binaries");
					if (ii != -1)
					{
						MiscDao.getInstance().getSettings().putBoolean(1029, false);

						/* save into pool */
						ResourcePool bundle = ResourceManager.getInstance().getStringSource().getResourcePool();
						if (dat != null)
						{
							// Binary entries always use the bundle name "", whatever the last path
							// segment is.
							bundle.getBundle("binaries", "", true).put(psz, dat);
						}
					}
				}
			}
			else
			{
				ii = path.lastIndexOf('/');
				String bundle = path.substring(ii+1);

				/* is strings? */
				ii = path.indexOf("strings");
				// Strings are checked before images and binaries. The last path segment held in
				// bundle is used only by the image branch.
				if (ii != -1)
				{

					/* extract language code from file name */
					String language_code = psz;
					ii = psz.indexOf('.');
					// The language code is the file name up to its first '.', so "en.properties"
					// gives "en". A name with no '.' makes substring throw.
					language_code = language_code.substring(0, ii);

					/* decode properties file */
					PropertyStore p = IoFactory.instance.createPropertyStore();
					// Null data is loaded as empty input, which yields zero properties.
					ByteArrayInputStream s = new ByteArrayInputStream(dat != null ? dat : new byte[0]);
					try {
						p.load(s);
					} catch (IOException ee) {
						// A load failure is only logged; whatever properties were read are still
						// imported.
						Log2.logError(this.getClass().getName(), ee);
					}

					/* get strings */
					Log2.log(0, this.getClass().getName(), "----i18n---file: " + psz + ", string count: " + p.size());
					Enumeration eproperties = p.propertyNames();
					while (eproperties.hasMoreElements())
					{
						try {
							String k = (String) eproperties.nextElement();
							String v = p.getProperty(k);

							// Each property key must parse as an int. A non-numeric key is logged
							// and skipped without stopping the loop.
							ResourceManager.getInstance().getStringSource().getResourcePool().putString(Integer.parseInt(k), language_code, v);
							
						} catch (Exception ee) {
							Log2.logError(this.getClass().getName(), ee);
						}
					}
				}
				else
				{
					/* normal bundle */
					ii = path.indexOf("images");
					if (ii != -1)
					{
						
						
						/* save into pool */
						ResourcePool bundle2 = ResourceManager.getInstance().getStringSource().getResourcePool();
						if (dat != null)
						{
							bundle2.getBundle("images", bundle, false).put(psz, dat);
						}
					}
					else
					{
						/* is binaries? */
						ii = path.indexOf("binaries");
						if (ii != -1)
						{
							
							
							/* save into pool */
							ResourcePool bundle3 = ResourceManager.getInstance().getStringSource().getResourcePool();
							if (dat != null)
							{
								bundle3.getBundle("binaries", "", false).put(psz, dat);
							}
						}
					}
				}
			}
		}
		
		// The raw store is cleared only after every entry has been routed. Flushing the settings
		// persists any change to flag 1029, and the pool is saved last.
		ar.store.clear();
		ar.store.flush();
		
		MiscDao.getInstance().getSettings().store.flush();
		
		//now save data
		ResourceManager.getInstance().getStringSource().getResourcePool().save();
		
		Log2.log(0, this.getClass().getName(), "Finished");
	}

}
