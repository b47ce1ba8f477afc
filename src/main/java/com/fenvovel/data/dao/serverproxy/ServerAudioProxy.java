package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.cache.Cache;
import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.map.MapData;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.PromptRule;
import com.fenvovel.datatypes.audio.AudioRuleParser;
import com.fenvovel.datatypes.audio.AudioSource;
import com.fenvovel.io.IoFactory;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.preference.guidetone.GuideToneHolder;
import com.fenvovel.persistent.Store;
import com.fenvovel.util.BoxingCache;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Audio source backed by several stores: prompt audio in audioStore (speech off) or
 * secondaryAudioStore (speech on), parsed rules in ruleStore, and descriptive data split between
 * metaStore and poiStore. Prompt ids above 65535 are served from heap caches instead of stores.
 */
public class ServerAudioProxy extends BaseDao implements AudioSource
{

	// key for audioinventory
	private static int inventoryKey = -999;

	// cache for rule inventory
	private String ruleInventory;

	// enabled flag, mirrored in the meta store
	private boolean enabled;
	// store for audio file
	protected Store audioStore;
	// store for secondary audio file
	protected Store secondaryAudioStore;
	// store for rule file
	protected Store ruleStore;
	// store for metadata
	protected Store metaStore;
	// store for poi and map data
	protected Store poiStore;
	// store for the audio inventory
	protected Store inventoryStore;
	// cache for audio data on heap memory
	private Cache audioCache;

	// cache for rule objects on
	// heap
	// memory
	private Cache ruleObjectCache;

	// cache for navigation audio data, short
	// lifecycle on heap memory
	private Cache navAudioCache;

	// cache for traffic audio data, short
	// lifecycle on heap memory
	private Cache trafficAudioCache;

	// IO factory
	private IoFactory audioIo;

	// cache for inventory and saved on file
	private String audioInventory;

	/**
	 * Constructor
	 * 
	 * @param audioStore
	 *        the store of audio
	 * @param secondaryAudioStore
	 *        the store of secondary audio
	 * @param ruleStore
	 *        the store of rules
	 * @param metaStore
	 *        the store of meta data
	 * @param poiStore
	 *        the store of poi data
	 * @param inventoryStore
	 *        the store of audio inventory
	 * @param cache
	 *        the cache of audio
	 * @param ruleCache
	 *        the cache of rule
	 * @param navCache
	 *        cache for navigation audio data
	 * @param navRuleCache
	 *        cache for traffic audio data
	 * @param audioIo
	 *        the audio io factory
	 */
	public ServerAudioProxy(Store audioStore, Store secondaryAudioStore,
	        Store ruleStore, Store metaStore, Store poiStore,
	        Store inventoryStore, Cache cache, Cache ruleCache,
	        Cache navCache, Cache navRuleCache, IoFactory audioIo)
	{
		this.audioStore = audioStore;
		this.secondaryAudioStore = secondaryAudioStore;
		this.ruleStore = ruleStore;
		this.metaStore = metaStore;
		this.poiStore = poiStore;
		this.inventoryStore = inventoryStore;
		this.audioCache = cache;
		this.ruleObjectCache = ruleCache;
		this.navAudioCache = navCache;
		this.trafficAudioCache = navRuleCache;
		this.audioIo = audioIo;

		// The audio inventory written by saveAll is reloaded here; when absent the field stays
		// null and getAudioInventory reports "0". The rule inventory is rebuilt from ruleStore
		// instead.
		byte[] data = inventoryStore.get(inventoryKey);
		if(null != data)
			audioInventory = new String(data);

		refreshAudioRuleInventory();
	}

	/**
	 * Copy State from BaseAudioProxy
	 * 
	 * @param vboAudio
	 * @param nativeAudio
	 */
	public static void copyState(ServerAudioProxy vboAudio,
	        ServerAudioProxy nativeAudio)
	{
		// copy poi
		nativeAudio.setTitle(vboAudio.getTitle());
		// copy audio inventory caching from server.
		nativeAudio.setAudioInventory(vboAudio.getAudioInventory());
		// copy other
		nativeAudio.setBuildNumber(vboAudio.getBuildNumber());
		// Getters return "" or "0" for absent values, so those are written to the target rather
		// than skipped. setVersion and setBuildNumber need non-null input, which their getters
		// never return.
		nativeAudio.setVersion(vboAudio.getVersion());
		nativeAudio.setTag(vboAudio.getTag());
		nativeAudio.setDescription(vboAudio.getDescription());
		nativeAudio.setOwner(vboAudio.getOwner());
		nativeAudio.setProvider(vboAudio.getProvider());
		nativeAudio.setSource(vboAudio.getSource());
		nativeAudio.setCategory(vboAudio.getCategory());
	}

	/**
	 * Unescape backslash and unicode escapes in the poi names
	 * 
	 * @param poi
	 *        the poi data whose names are unescaped
	 */
	private void unescapePoi(PoiCategoryNode poi)
	{
		// unescape backslash and unicode escapes in the name from server.
		String aux = poi.getName();

		if (null != aux)
		{
			String str = poi.getName();
			if (null != str)
			{
				int len = str.length();
				StringBuffer buf = new StringBuffer(len);
				for (int i = 0; i < len;)
				{
					// find character
					char ch = str.charAt(i++);
					if (ch == '\\')
					{
						ch = str.charAt(i++);
						if (ch == 'u')
						{
							// decoding unicode string
							int value = 0;

							for (int j = 0; j < 4; j++)
							{
								ch = str.charAt(i++);
								switch (ch)
								{
									case '0':
									case '1':
									case '2':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
										value = (value << 4) + ch - '0';
										break;
									case 'a':
									case 'b':
									case 'c':
									case 'd':
									case 'e':
									case 'f':
										value = (value << 4) + 10 + ch - 'a';
										break;
									case 'A':
									case 'B':
									case 'C':
									case 'D':
									case 'E':
									case 'F':
										value = (value << 4) + 10 + ch - 'A';
										break;
									default:
										// setName runs only after the loop, so this node's name
										// stays unchanged. The exception propagates out of
										// setLandmark before anything is stored.
										throw new IllegalArgumentException(
										        "Malformed \\uxxxx encoding.");
								}
							}

							buf.append((char) value);
						} else
						{
							if (ch == 't')
							{
								ch = '\t';
							} else if (ch == 'r')
							{
								ch = '\r';
							} else if (ch == 'n')
							{
								ch = '\n';
							} else if (ch == 'f')
							{
								ch = '\f';
							}

							buf.append(ch);
						}
					} else
						buf.append(ch);
				}
				poi.setName(buf.toString());
			}
		}

		// do the same for all the kids
		PoiCategoryNode child = null;
		// Recurses depth-first so every descendant name is unescaped before setLandmark serializes
		// the tree; null children are skipped.
		for (int i = 0; i < poi.getChildCount(); i++)
		{
			child = poi.getChild(i);
			if (null != child)
				unescapePoi(child);
		}
	}

	/**
	 * Get enabled variable from meta data
	 * 
	 * @return boolean value represents enabled from meta data
	 */
	public final boolean isEnabled()
	{
		if (null != metaStore)
		{
			byte[] bytObj = metaStore.get(3001113);
			if (null != bytObj)
			{
				String temp = new String(bytObj);

				// Only "1" sets the flag. Any other stored value leaves the field as it was, so a
				// true field stays true until setEnabled(false) runs.
				if ("1".equals(temp))
					enabled = true;
			}
		}

		// Without metaStore or a stored value this returns the last value given to setEnabled,
		// false initially.
		return enabled;
	}

	/**
	 * Get voice from poi store
	 * 
	 * @return voice string from poi store
	 */
	public final String getVoice()
	{
		byte[] data = poiStore.get(3001114);
		if (null != data)
			return new String(data);
		else
			return "";
	}

	/**
	 * Clear all caches and stores
	 */
	public final void clearAll()
	{
		if(null != navAudioCache)
			navAudioCache.clear();
		
		if(null != trafficAudioCache)
			trafficAudioCache.clear();
		
		if (null != ruleObjectCache)
			ruleObjectCache.clear();
		
		if (null != audioCache)
			audioCache.clear();

		// inventoryStore is not cleared, so an inventory saved earlier survives and is reloaded by
		// the next constructor.
		audioStore.clear();
		secondaryAudioStore.clear();
		ruleStore.clear();

		metaStore.clear();
		poiStore.clear();

		// Both inventories then read as "0" until refreshed or set.
		audioInventory = null;
		ruleInventory = null;
	}

	/**
	 * Flush all the stores
	 */
	public final void saveAll()
	{
		audioStore.flush();
		secondaryAudioStore.flush();
		ruleStore.flush();
		metaStore.flush();
		poiStore.flush();
		// A null inventory is not written, so the previously stored inventory is kept.
		if (null != audioInventory)
		{
			inventoryStore.put(inventoryKey, audioInventory.getBytes());
			inventoryStore.flush();
		}
	}

	/**
	 * Remove audio specified by voice ID
	 * 
	 * @param id
	 *        the voice ID to be removed
	 */
	public final void removeAudio(int id)
	{
		audioStore.remove(id);
	}

	/**
	 * Store audio data specified by voice ID
	 * 
	 * @param id
	 *        the voice id to be stored
	 * @param data
	 *        the audio data to be stored
	 */
	public final void storeAudio(int id, byte[] data)
	{
		audioStore.put(id, data);
	}

	/**
	 * Put Map data into poi store
	 * 
	 * @param region
	 *        the region map data to be put
	 */
	public final void setRegion(MapData region)
	{
		if (null != region)
		{
			poiStore.put(300109,
			        SerializerFactory.instance.getMapSerializer().serializeMap(
			                region));
		}
	}

	/**
	 * Store the poi data to poi store as destination
	 * 
	 * @param destination
	 *        the poi data to be put
	 */
	public final void setDestination(PoiCategoryNode destination)
	{
		if (null != destination)
		{
			poiStore.put(300107,
			        SerializerFactory.instance.getPoiSerializer()
			                .serializePoiDetail(destination));
		}
	}

	/**
	 * Store the coordinates to poi store
	 * 
	 * @param coordinate
	 *        the coordinates to be put
	 */
	public final void setCoordinate(StringList coordinate)
	{
		if (null != coordinate)
		{
			poiStore.put(300105,
			        SerializerFactory.instance.getPrimitiveSerializer()
			                .serializeStringList(coordinate));
		}
	}

	/**
	 * Store the verson information string to meta store
	 * 
	 * @param version
	 *        the verson information to be stored
	 */
	public final void setVersion(String version)
	{
		// version must be non-null.
		metaStore.put(300001, version.getBytes());
	}

	/**
	 * Store the extra data in vector into meta store
	 * 
	 * @param data
	 *        the vector to be stored
	 */
	public final void setEntries(Vector data)
	{
		if (null != data)
		{
			metaStore.put(3001115,
			        SerializerFactory.instance.getVectorSerializer().serializeVector(data));
		}
	}

	/**
	 * Set enabled variable
	 */
	public final void setEnabled(boolean enabled)
	{
		if (null != metaStore)
		{
			String temp = "0";
			if (enabled)
				temp = "1";

			// Persisted as "1" or "0"; isEnabled only acts on "1".
			metaStore.put(3001113, temp.getBytes());
		}

		// The field is updated even without metaStore, so isEnabled still reflects this call.
		this.enabled = enabled;
	}

	/**
	 * Set extra payload data into poi store
	 * 
	 * @param payload
	 *        the eyrta payload data to be stored
	 */
	public final void setPayload(byte[] payload)
	{
		if (null != payload)
		{
			poiStore.put(3001112, payload);
		}
	}

	/**
	 * get audio data for an audio prompt
	 * 
	 * @param aAudioPrompt
	 *        the audio prompt
	 * @return the audio data byte array for the prompt
	 */
	@Override
	public final byte[] loadAudio(AudioPrompt aAudioPrompt)
	{
		byte[] bytdata = null;

		if (null == aAudioPrompt)
			return null;
		
		// no audio for id -1
		if (aAudioPrompt.getId() == -1)
		{
			return null;
		}

		// Ids above 65535 are dynamic prompts held in heap caches. Only TTS-category prompts play
		// while speech is on, and only non-TTS prompts while it is off. A mismatch returns null
		// with no store or guide-tone fallback.
		if (aAudioPrompt.getId() > 65535)
		{
			
			boolean isProperVoice = false;
			/*
			 * if tts on, just load all tts voices.
			 * if tts off, just load all dynamic voices.
			 */
			boolean isTtsVoice = "TTS_AUDIO_CATEGORY".equals(aAudioPrompt.getCategory());

			if((TTSEngineProxy.getInstance().isSpeechOn() && isTtsVoice) 
					|| (!TTSEngineProxy.getInstance().isSpeechOn() && !isTtsVoice))
						isProperVoice = true;
			
			if(!isProperVoice)
				return null;
			
			// try read from cache first, avoid io
			Object obj = null;
			
			// The category picks the cache: "nav" and "traffic" have their own short-lived caches,
			// and everything else uses audioCache.
			if("nav".equals(aAudioPrompt.getCategory()))
			{
				obj = navAudioCache.get(BoxingCache.valueOf(aAudioPrompt.getId()));
			}
			else if("traffic".equals(aAudioPrompt.getCategory()))
			{
				obj = trafficAudioCache.get(BoxingCache.valueOf(aAudioPrompt.getId()));
			}
			else
			{
				obj = audioCache.get(BoxingCache.valueOf(aAudioPrompt.getId()));
			}
			
			// On a cache miss the id falls through to the store lookup below.
			if(obj instanceof byte[])
			{
				return (byte[])obj;
			}

		}

		// Speech on reads the secondary store, speech off the primary one, under the same id.
		if (TTSEngineProxy.getInstance().isSpeechOn())
		{
			bytdata = readSecondaryAudio(aAudioPrompt.getId());
		} else
		{
			bytdata = readAudio(aAudioPrompt.getId());
		}

		// Missing or empty audio falls back to the guide tone for the id, which may itself be
		// null.
		if (null == bytdata || 0 == bytdata.length)
		{
			bytdata = GuideToneHolder.getInstance().getAudio(aAudioPrompt.getId());
		}

		return bytdata;
	}

	/**
	 * Store secondary audio data specified by voice ID
	 * 
	 * @param id
	 *        the voice ID to be stored
	 * @param data
	 *        the audio data to be stored
	 */
	public final void storeSecondaryAudio(int id, byte[] data)
	{
		secondaryAudioStore.put(id, data);
	}

	/**
	 * Set landmark from poi contents for one landmark
	 * 
	 * @param landmark
	 *        the poi data to be stored
	 */
	public final void setLandmark(PoiCategoryNode landmark)
	{
		if (null != landmark)
		{
			// convert the escaped characters in the poi names
			// sent from server to readable characters
			unescapePoi(landmark);

			poiStore.put(300102,
			        SerializerFactory.instance.getPoiSerializer()
			                .serializePoiDetail(landmark));
		}
	}

	/**
	 * Set audio inventory specified by version string
	 * 
	 * @param audioinventory
	 *        the audio inventory version
	 */
	public final void setAudioInventory(String audioinventory)
	{
		audioInventory = audioinventory;
	}

	/**
	 * Get audio data specified by voice id
	 * 
	 * @param id
	 *        the voice ID to get data
	 * @return audio data buffer
	 */
	public final byte[] readAudio(int id)
	{
		return audioStore.get(id);
	}

	/**
	 * get voice ID array from audio store
	 * 
	 * @return the voice id array
	 */
	public final int[] listAudioIds()
	{
		// In the result, list[0] is one past the last filled slot. Primary ids follow from index
		// 1, then secondary ids shifted by 65535 so they cannot collide with primary ones. Ids of
		// 65535 or more are dropped by letting the next key overwrite their slot. Example: primary
		// keys 5 and 70000 with secondary key 7 give [3, 5, 65542, 0].
		try
		{
			// Sized for every key plus the header slot, so dropped ids leave only unused slots
			// beyond list[0].
			int[] list = new int[audioStore.count()
			        + secondaryAudioStore.count() + 1];
			int j = 1;
			Enumeration e = audioStore.keyEnumeration();
			while (e.hasMoreElements())
			{
				// Keys are enumerated as decimal strings; a non-numeric key throws and the whole
				// method returns null.
				list[j] = Integer.parseInt((String) e.nextElement());
				if (list[j] < 65535)
				{
					j++;
				}
			}
			Enumeration eSecondary = secondaryAudioStore.keyEnumeration();
			int i = j;

			while (eSecondary.hasMoreElements())
			{
				list[i] = Integer.parseInt((String) eSecondary.nextElement());
				if (list[i] < 65535)
				{
					i = i + 1;
					list[i - 1] += 65535;
				}
			}

			j = i;
			list[0] = j;
			return list;
		} catch (Exception e)
		{
			Log2.logError(getClass().getName(), e);
		}
		return null;
	}

	/**
	 * Clear the audio store
	 */
	public synchronized final void flushAudio()
	{
		audioStore.clear();
	}

	/**
	 * Cache audio data
	 * 
	 * @param id
	 *        voice ID
	 * @param data
	 *        what wanted to cache
	 */
	public final void cacheAudio(int id, byte[] data)
	{
		putAudioCache(id, data);
	}

	/**
	 * Set build number string
	 * 
	 * @param buildnumber
	 *        the build number
	 */
	public final void setBuildNumber(String buildnumber)
	{
		// buildnumber must be non-null.
		metaStore.put(300002, buildnumber.getBytes());
	}

	/**
	 * Read secondary audio data specified by voice ID
	 * 
	 * @param id
	 *        the voice id to be read
	 * @return audio data byte array
	 */
	public final byte[] readSecondaryAudio(int id)
	{
		return secondaryAudioStore.get(id);
	}

	/**
	 * Clear the secondary audio store
	 */
	public synchronized final void flushSecondaryAudio()
	{
		secondaryAudioStore.clear();
	}

	/**
	 * Remove audio specified by voice ID from secondary audio store
	 * 
	 * @param id
	 *        the voice id to be removed
	 */
	public final void removeSecondaryAudio(int id)
	{
		secondaryAudioStore.remove(id);
	}

	/**
	 * put audio into cache specified by voice ID
	 * 
	 * @param id
	 *        the voice ID to be put
	 * @param data
	 *        the audio data to be put
	 */
	public final void putAudioCache(int id, byte[] data)
	{
		try
		{
			audioCache.put(BoxingCache.valueOf(id), data);
		} catch (Exception e)
		{
			Log2.logError(getClass().getName(), e);
		}
	}

	/**
	 * Set titile into poi store
	 * 
	 * @param title
	 *        the title to be put into poi store
	 */
	public final void setTitle(String title)
	{
		if (null != title)
		{
			poiStore.put(300101, title.getBytes());
		}
	}

	/**
	 * flush data from rule store
	 */
	public synchronized final void flushRules()
	{
		ruleStore.clear();
	}

	/**
	 * Store rule data specified by ID
	 * 
	 * @param id
	 *        the rule ID to be stored
	 * @param data
	 *        the rule data to be stored
	 */
	public final void storeRule(int id, byte[] data)
	{
		ruleStore.put(id, data);
	}

	/**
	 * Set category string into poi store
	 * 
	 * @param category
	 *        the category string to be stored
	 */
	public final void setCategory(String category)
	{
		if (null != category)
		{
			poiStore.put(300104, category.getBytes());
		}
	}

	/**
	 * Get audio data from cache or store specified by voice ID
	 * 
	 * @param id
	 *        the voice ID to get data
	 * @return byte data buffer
	 */
	public final byte[] getAudioBytes(int id)
	{
		Integer oId = BoxingCache.valueOf(id);

		// Dynamic ids above 65535 come only from audioCache, never from a store, and give null
		// when absent. The nav and traffic caches are not consulted here.
		if (id > 65535)
		{
			return (byte[]) audioCache.get(oId);
		}

		if (TTSEngineProxy.getInstance().isSpeechOn())
		{
			return readSecondaryAudio(id);
		} else
		{
			return readAudio(id);
		}
	}

	/**
	 * Get version string from meta store
	 * 
	 * @return version string
	 */
	public final String getVersion()
	{
		String version = "0";
		byte[] data = metaStore.get(300001);
		// When key 300001 is missing or empty, 300006 is tried; "0" is returned when both are
		// empty.
		if ((null == data) || (0 == data.length))
		{
			data = metaStore.get(300006);
			if ((null != data) && (0 < data.length))
			{
				version = new String(data);
			}
		}

		if ((null == data) || (0 == data.length))
		{
			return version;
		}

		return new String(data);
	}

	/**
	 * remove rule specified by audio ID
	 * 
	 * @param id
	 *        the audioid to be removed
	 */
	public final void removeRule(int id)
	{
		ruleStore.remove(id);
	}

	/**
	 * Set owner data into poi store
	 * 
	 * @param owner
	 *        the string owner to be put
	 */
	public final void setOwner(String owner)
	{
		if (null != owner)
		{
			poiStore.put(300108, owner.getBytes());
		}
	}

	/**
	 * Load audio rules from store or cache specified by ID
	 * 
	 * @param id
	 *        the ID
	 * @return PromptRule object
	 */
	public final PromptRule loadAudioRule(int id)
	{
		ByteArrayInputStream in = null;
		PromptRule rule = null;
		Integer aux = BoxingCache.valueOf(id);

		// Parsed rules are cached by id, so a rule is parsed once per successful load.
		if (ruleObjectCache.containsKey(aux))
			return (PromptRule) ruleObjectCache.get(aux);
		else
		{
			if (ruleStore.containsKey(id))
			{
				byte[] bytData = ruleStore.get(id);
	
				try
				{
					in = new ByteArrayInputStream(bytData);
					rule = AudioRuleParser.parse(in);
					ruleObjectCache.put(aux, rule);
				} catch (Exception ex)
				{
					// A parse failure is logged, nothing is cached and null is returned, so the
					// next call parses again.
					Log2.logError(getClass().getName(), ex);
				} finally
				{
					if (null != in)
						try
						{
							in.close();
						} catch (Exception ex)
						{
							Log2.logError(getClass().getName(), ex);
						}
				}
			}			
		}
		
		// Null also when the id is in neither the cache nor the store.
		return rule;
	}

	/**
	 * Get audio inventory from cached or stored
	 * 
	 * @return the inventory information
	 */
	public final String getAudioInventory()
	{
		return (null != audioInventory) ? audioInventory : "0";
	}

	/**
	 * Set tag into poi store
	 * 
	 * @param tag
	 *        the tag to be put into store
	 */
	public final void setTag(String tag)
	{
		if (null != tag)
		{
			poiStore.put(300106, tag.getBytes());
		}
	}

	/**
	 * Get build number from meta store
	 * 
	 * @return build number
	 */
	public final String getBuildNumber()
	{
		byte[] data = metaStore.get(300002);
		if ((null == data) || (0 == data.length))
		{
			return "0";
		}

		return new String(data);
	}

	/**
	 * Set Description string into poi store
	 * 
	 * @param description
	 *        the description string to be put
	 */
	public final void setDescription(String description)
	{
		if (null != description)
		{
			poiStore.put(300103,
			        description.getBytes());
		}
	}

	/**
	 * Get rule inventory
	 * 
	 * @return rule infor string
	 */
	public final String getRuleInventory()
	{
		return (null != ruleInventory) ? ruleInventory : "0";
	}

	/**
	 * Set label into meta store
	 * 
	 * @param label
	 *        the label string to be put into meta store
	 */
	public final void setLabel(String label)
	{
		if (null != label)
		{
			label = label.trim();

			metaStore.put(3001116, label.getBytes());
		}
	}

	/**
	 * Refresh audio inventory
	 */
	public synchronized final void refreshAudioInventory()
	{
		try
		{
			audioInventory = InventoryUtil.buildInventory(audioStore);

		} catch (Throwable e)
		{
			// "00" marks a failed build, distinct from the "0" that getAudioInventory reports when
			// no inventory is set.
			audioInventory = "00";
			Log2.log(2, getClass().getName(), "refreshAudioInventory : Error. "
			        + e.getMessage());
		}
	}

	/**
	 * Set provider string into poi store
	 * 
	 * @param provider
	 *        the string provider to be put
	 */
	public final void setProvider(String provider)
	{
		if (null != provider)
		{
			poiStore.put(300110, provider.getBytes());
		}
	}

	/**
	 * Refresh rule inventory from rule store
	 */
	public synchronized final void refreshAudioRuleInventory()
	{
		try
		{
			ruleInventory = InventoryUtil.buildInventory(ruleStore);
		} catch (Throwable e)
		{
			ruleInventory = "00";
			Log2.log(2, getClass().getName(),
			        "refreshAudioRuleInventory : Error. " + e.getMessage());
		}
	}

	/**
	 * Set source value into poi store
	 * 
	 * @param source
	 *        the string source to be put into poi store
	 */
	public final void setSource(String source)
	{
		if (null != source)
		{
			poiStore.put(300111, source.getBytes());
		}
	}

	/**
	 * Get title string from poi store
	 * 
	 * @return title string store in poi
	 */
	public final String getTitle()
	{
		byte[] data = poiStore.get(300101);
		if (null != data)
			return new String(data);
		else
			return "";
	}

	/**
	 * Set voice string into poi store
	 * 
	 * @param voice
	 *        the string voice to be put into poi store
	 */
	public final void setVoice(String voice)
	{
		if (null != voice)
		{
			poiStore.put(3001114, voice.getBytes());
		}
	}

	/**
	 * get category string from poi store
	 * 
	 * @return the string category store in poi store
	 */
	public final String getCategory()
	{
		byte[] data = poiStore.get(300104);
		if (null != data)
			return new String(data);
		else
			return "";
	}

	/**
	 * Get owner string from poi store
	 * 
	 * @return the owner string store in poi
	 */
	public final String getOwner()
	{
		byte[] data = poiStore.get(300108);
		if (null != data)
			return new String(data);
		else
			return "";
	}

	/**
	 * Get destination data from poi store
	 * 
	 * @return the PoiCategoryNode object from poi store
	 */
	public final PoiCategoryNode getDestination()
	{
		byte[] data = poiStore.get(300107);
		if (null != data)
			return SerializerFactory.instance.getPoiSerializer().deserializePoiDetail(data);
		else
			return null;
	}

	/**
	 * Get tag string from poi store
	 * 
	 * @return the tag string store in poi
	 */
	public final String getTag()
	{
		byte[] data = poiStore.get(300106);
		if (null != data)
			return new String(data);
		else
			return "";
	}

	/**
	 * Get coordinate from poi store
	 * 
	 * @return the String coordinates from poi store
	 */
	public final StringList getCoordinate()
	{
		byte[] data = poiStore.get(300105);
		if (null != data)
			return SerializerFactory.instance.getPrimitiveSerializer()
			        .deserializeStringList(data);
		else
			return null;
	}

	/**
	 * Get landmark from poi store
	 * 
	 * @return PoicategoryNode object from poi store
	 */
	public final PoiCategoryNode getLandmark()
	{
		byte[] data = poiStore.get(300102);
		if (null != data)
			return SerializerFactory.instance.getPoiSerializer().deserializePoiDetail(data);
		else
			return null;
	}

	/**
	 * Get description string from poi store
	 * 
	 * @return the description string from poi store
	 */
	public final String getDescription()
	{
		byte[] data = poiStore.get(300103);
		if (null != data)
			return new String(data);
		else
			return "";
	}

	/**
	 * Get mapData object from poi store
	 * 
	 * @return Map data object from poi store
	 */
	public final MapData getRegion()
	{
		byte[] data = poiStore.get(300109);
		if (null != data)
			return SerializerFactory.instance.getMapSerializer().deserializeMap(data);
		else
			return null;
	}

	/**
	 * Get list from meta store
	 * 
	 * @return the list of string store in meta
	 */
	public final Vector getEntries()
	{
		byte[] data = metaStore.get(3001115);
		if (null != data)
			return SerializerFactory.instance.getVectorSerializer().deserializeVector(data);
		else
			return null;
	}

	/**
	 * Clear entries in meta store
	 */
	public final void clearEntries()
	{
		metaStore.remove(3001115);
	}

	/**
	 * Get label from meta store
	 * 
	 * @return the label string store in meta
	 */
	public final String getLabel()
	{
		byte[] data = metaStore.get(3001116);
		if (null != data)
			return new String(data);
		else
			return null;
	}

	/**
	 * Get provider string from poi store
	 * 
	 * @return the string provider store in poi
	 */
	public final String getProvider()
	{
		byte[] data = poiStore.get(300110);
		if (null != data)
			return new String(data);
		else
			return "";
	}

	/**
	 * Get extra payload data from poi store
	 * 
	 * @return the payload byte array store in poi
	 */
	public final byte[] getPayload()
	{
		return poiStore.get(3001112);
	}

	/**
	 * Get source string from poi store
	 * 
	 * @return the string source store in poi
	 */
	public final String getSource()
	{
		byte[] data = poiStore.get(300111);
		if (null != data)
			return new String(data);
		else
			return "";
	}
}
