/*
 * Builds an incident announcement. The incident type and the closed-lane count are the number
 * arguments. The audio arguments are the distance rule's output, then the street name, then the
 * cross-street name.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class IncidentRule extends PromptRule{
	IncidentRule(InputStream in){
		super(in);
	}
	@Override
	public final AudioData build(Hashtable params){
		// The distance rule reads "distance" and "dist_unit" from this same map, so those keys
		// must be present alongside "incident_type" and "lanes_closed".
		PromptRule distanceRule = ((MiscDao) ServerProxy.getInstance()).getRuleManager().loadRule(
			(byte) 1);
		return promptTemplate.compose(
			new int[]{
				((Integer) params.get("incident_type")).intValue(), 
				((Integer) params.get("lanes_closed")).intValue()
			}, new AudioData[]{
			distanceRule.build(params),
			(AudioData) params.get("street_name"),
			(AudioData) params.get("x_street_name")
		});
	}
}
