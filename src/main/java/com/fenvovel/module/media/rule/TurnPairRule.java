/*
 * Joins two already built turn prompts, read from "current_turn_prompt" and "next_turn_prompt", as
 * the two audio arguments of its template in that order. TurnPromptRule fills these keys in a
 * fresh map for tight turns.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class TurnPairRule extends PromptRule{
	TurnPairRule(InputStream in){
		super(in);
	}
	@Override
	public final AudioData build(Hashtable params){
		AudioData curTurnPrompt = (AudioData) params.get("current_turn_prompt");
		AudioData nextTurnPrompt = (AudioData) params.get("next_turn_prompt");
		return promptTemplate.compose(
			null, new AudioData[]{curTurnPrompt, nextTurnPrompt});		
	}
}
