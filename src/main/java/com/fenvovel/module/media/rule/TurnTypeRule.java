/*
 * Composes a turn-type prompt: "turn_type" fills the template's number slot, and "street_name"
 * fills the audio slot. buildParams leaves "street_name" out when it is null.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class TurnTypeRule extends PromptRule{
	TurnTypeRule(InputStream in){
		super(in);
	}	
	@Override
	public final AudioData build(Hashtable params){
		int turnType = ((Integer) params.get("turn_type")).intValue();
		AudioData mainName = (AudioData) params.get("street_name");
		return promptTemplate.compose(
			new int[]{turnType}, 
			new AudioData[]{mainName});
	}	
}
