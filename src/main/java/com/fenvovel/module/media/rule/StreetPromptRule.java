/*
 * Wraps the distance rule's output in this rule's template as its only audio argument, with no
 * numbers. It therefore reads only "distance" and "dist_unit" from params.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class StreetPromptRule extends PromptRule{
	StreetPromptRule(InputStream in){
		super(in);
	}
	@Override
	public final AudioData build(Hashtable params){
		// Fetched through RuleManager on each call, so the cached distance rule instance is
		// reused.
		PromptRule distanceRule = ((MiscDao) ServerProxy.getInstance()).getRuleManager().loadRule(
			(byte) 1);
		return promptTemplate.compose(null, 
		   new AudioData[]{distanceRule.build(params)});
	}
}
