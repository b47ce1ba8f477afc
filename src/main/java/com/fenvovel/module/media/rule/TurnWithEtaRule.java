/*
 * Combines the distance rule (id 1) and the ETA rule (id 80), both built from the same params, as
 * the two audio arguments of this template, distance first.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class TurnWithEtaRule extends PromptRule{
	protected TurnWithEtaRule(InputStream in){
		super(in);
	}
	@Override
	public final AudioData build(Hashtable params){
		RuleManager ruleMgr = ((MiscDao) ServerProxy.getInstance()).getRuleManager();
		PromptRule distanceRule = ruleMgr.loadRule((byte) 1);
		// The shared params therefore need "distance", "dist_unit" and "eta_seconds". If either
		// rule cannot be loaded, loadRule returns null and the following build call throws
		// NullPointerException.
		PromptRule etaRule = ruleMgr.loadRule((byte) 80);
		AudioData distancePrompt = distanceRule.build(params);
		AudioData etaPrompt = etaRule.build(params);
		return promptTemplate.compose(null, 
			new AudioData[]{distancePrompt, etaPrompt});
	}
}
