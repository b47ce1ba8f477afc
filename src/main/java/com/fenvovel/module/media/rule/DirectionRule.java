/*
 * Composes a direction prompt: the integer under "direction" fills the template's number slot and
 * the "street_name" audio fills its audio slot.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class DirectionRule extends PromptRule{
	DirectionRule(InputStream in){
		super(in);
	}
	@Override
	public final AudioData build(Hashtable params){
		// buildParams does not put "direction", so callers must add it or unboxing throws
		// NullPointerException.
		int direction = ((Integer) params.get("direction")).intValue();
		AudioData mainName = (AudioData) params.get("street_name");
		return promptTemplate.compose(
			new int[]{direction},
			new AudioData[]{mainName});
	}
}
