package com.fenvovel.module.media.rule;

import com.fenvovel.datatypes.audio.PromptNode;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class TurnPairRule extends PromptRule{
	TurnPairRule(InputStream in){
		super(in);
	}
	@Override
	public final PromptNode build(Hashtable params){
		// Expects the two turn prompts that TurnPromptRule builds; the current turn is composed
		// before the next.
		PromptNode curTurnPrompt = (PromptNode) params.get("current_turn_prompt");
		PromptNode nextTurnPrompt = (PromptNode) params.get("next_turn_prompt");
		return promptTemplate.compose(
			null, new PromptNode[]{curTurnPrompt, nextTurnPrompt});		
	}
}
