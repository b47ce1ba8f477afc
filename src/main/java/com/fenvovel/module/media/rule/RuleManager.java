/*
 * Creates prompt rules by numeric id from serialized bytes in a Store, and keeps each created rule
 * in a Cache keyed by its boxed id. Rules reach each other through loadRule, so ids 1, 3, 5, 18
 * and 80 must map to the distance, turn prompt, turn pair, turn type and ETA rules their callers
 * expect. buildParams assembles the map read by the turn, turn-type and distance rules.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.cache.Cache;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;
import com.fenvovel.logger.Log2;
import com.fenvovel.persistent.Store;
import com.fenvovel.util.BoxingCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class RuleManager{
	private Store store;
	public Cache cache;
	public RuleManager(Store store, Cache cache){
		this.store = store;
		this.cache = cache;
		if(Log2.enabled){
			Log2.log(0, this.getClass().getName(), "RuleManager" + "<init>" + ": rules store size: " + store.count());
		}
	}
	/**
	 * Street names are stored only when non-null, so rules reading "street_name" or
	 * "next_street_name" get null otherwise. Keys such as "direction", "eta_seconds",
	 * "incident_type", "lanes_closed" and "x_street_name" are not set here and must be added by
	 * callers of those rules.
	 */
	public static Hashtable buildParams(int distance, int distUnit, int turnType,
		int exitNum, AudioData mainName, boolean isTightTurn,
		int nextTurnType, int nextExitNum, AudioData nextMainName,
		boolean isDestination){
		Hashtable params = new Hashtable();
		params.put("distance", BoxingCache.valueOf(distance));
		params.put("dist_unit", BoxingCache.valueOf(distUnit));
		params.put("turn_type", BoxingCache.valueOf(turnType));
		params.put("exit_num", BoxingCache.valueOf(exitNum));
		if(mainName != null) params.put("street_name", mainName);
		params.put("is_tight_turn", BoxingCache.valueOf(isTightTurn));
		params.put("next_turn_type", BoxingCache.valueOf(nextTurnType));
		params.put("next_exit_num", BoxingCache.valueOf(nextExitNum));
		if(nextMainName != null)
			params.put("next_street_name", nextMainName);
		params.put("is_destination", BoxingCache.valueOf(isDestination));
		return params;
	}
	public final PromptRule loadRule(byte id){
		PromptRule rrule = null;
		// Only a cache miss reads the store. A cached rule is returned without checking the speech
		// state again, so the tagging choice made for the distance rule on its first load stays in
		// effect while it is cached.
		if(!cache.containsKey(BoxingCache.valueOf(id))){
			boolean bool = TTSEngineProxy.getInstance().isSpeechOn();
      InputStream in = null;
      // With speech off, a missing store entry returns null immediately. With speech on, the rule
      // is still constructed, from a null stream.
      if(!bool){
        byte[] buff = store.get(id);
        if(buff == null) return null;
        in = new ByteArrayInputStream(buff);
      } else {
        byte[] buff = store.get(id);
        if(buff != null) in = new ByteArrayInputStream(buff);
      }
      try{
        switch(id){
        case 6:
          rrule = new DirectionRule(in);
          break;
        case 1:
          // The speech state doubles as the distance rule's tagCategories flag.
          rrule = new DistanceRule(in, bool);
          break;
        case 18:
          rrule = new TurnTypeRule(in);
          break;
        case 3:
          rrule = new TurnPromptRule(in);
          break;
        case 4:
          rrule = new TurnWithDestinationRule(in);
          break;
        case 5:
          rrule = new TurnPairRule(in);
          break;
        case 80:
          rrule = new EtaRule(in);
          break;
        case 81:
        // Ids 81 and 82 share a class but are cached under separate keys.
        case 82:
          rrule = new TurnWithEtaRule(in);
          break;
        case 15:
          rrule = new IncidentRule(in);
          break;
        case 19:
          rrule = new StreetPromptRule(in);
          break;
        }
        // An unknown id leaves rrule null, so nothing is cached; every later call for that id
        // reads the store again and returns null.
        if(rrule != null){
          try{
            // A failing cache put is logged and swallowed; the new rule is still returned, just
            // not cached.
            cache.put(BoxingCache.valueOf(id), rrule);
          }catch(Throwable e){
            Log2.logError(getClass().getName(), e);
          }
        }
      }finally{
        // The stream is closed right after construction, so each rule constructor must read what
        // it needs before returning.
        if(in != null){
          try{in.close();
          }catch(IOException ie){
            Log2.logError(getClass().getName(), ie);
          }
        }
      }
    }else{
      rrule = (PromptRule) cache.get(BoxingCache
        .valueOf(id));
    }
		return rrule;
	}
}
