/*
 * Prefixes a turn instruction with its distance. The distance rule (id 1) builds from params, as
 * does the turn type rule (id 18) when "is_destination" is true or the turn prompt rule (id 3)
 * otherwise. The two results become this template's audio arguments, distance first.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class TurnWithDestinationRule extends PromptRule{
	TurnWithDestinationRule(InputStream in){
		super(in);
	}
	@Override
	public final AudioData build(Hashtable params){
		RuleManager ruleMgr = ((MiscDao) ServerProxy.getInstance()).getRuleManager();
		PromptRule distRule = ruleMgr.loadRule((byte) 1);
		boolean isDestination = 
			((Boolean) params.get("is_destination")).booleanValue();
		// Both candidate rules read the same map, so params must satisfy whichever one is picked;
		// the full map from buildParams satisfies both.
		PromptRule turnRule = (isDestination)?
			ruleMgr.loadRule((byte) 18):
			ruleMgr.loadRule((byte) 3);
		AudioData distPrompt = distRule.build(params);
		AudioData turnPrompt = turnRule.build(params);
		return promptTemplate.compose(
			null, 
			new AudioData[]{distPrompt, turnPrompt});
	}
}
