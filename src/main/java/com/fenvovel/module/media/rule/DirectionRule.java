package com.fenvovel.module.media.rule;

import com.fenvovel.datatypes.audio.PromptNode;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class DirectionRule extends PromptRule{
	DirectionRule(InputStream in){
		super(in);
	}
	@Override
	public final PromptNode build(Hashtable params){
		// direction must be present; a missing street_name passes null into the only node slot.
		int direction = ((Integer) params.get("direction")).intValue();
		PromptNode mainName = (PromptNode) params.get("street_name");
		return promptTemplate.compose(
			new int[]{direction},
			new PromptNode[]{mainName});
	}
}
