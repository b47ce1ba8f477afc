/*
 * Builds the spoken turn instruction from turn type, exit number and street name. The current turn
 * is always composed. If "is_tight_turn" is true, the next turn is composed the same way, and both
 * prompts are passed in a new map to the turn pair rule (id 5), whose output replaces the single
 * prompt.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class TurnPromptRule extends PromptRule{
	TurnPromptRule(InputStream in){
		super(in);
	}
	/**
	 * Every turn uses the same template: turn type and exit number as the two numbers, and the
	 * street name (possibly null) as the one audio argument.
	 */
	private AudioData buildTurnPrompt(int turn, int exitNum, AudioData mainName){
		return promptTemplate.compose(
			new int[]{turn, exitNum}, 
			new AudioData[]{mainName});
	}
	@Override
	public final AudioData build(Hashtable params){
		RuleManager ruleMgr = ((MiscDao) ServerProxy.getInstance()).getRuleManager();
		int curTurn = ((Integer) params.get("turn_type")).intValue();
		int curExitNum = ((Integer) params.get("exit_num")).intValue();
		AudioData curMainName = (AudioData) params.get("street_name");
		AudioData curTurnPrompt = buildTurnPrompt(curTurn, curExitNum, curMainName);
		// "turn_type", "exit_num" and "is_tight_turn" must all be present, as buildParams sets
		// them; a missing one throws NullPointerException.
		boolean isTightTurn = ((Boolean) params.get("is_tight_turn")).
			booleanValue();
		if(isTightTurn){
			int nextTurn = ((Integer) params.get("next_turn_type")).intValue();
			int nextExitNum = ((Integer) params.get("next_exit_num")).intValue
				();
			AudioData nextMainName = (AudioData) params.get("next_street_name");
			AudioData nextTurnPrompt = buildTurnPrompt(nextTurn, nextExitNum, 
				nextMainName);
			PromptRule turnPairRule = ruleMgr.loadRule((byte) 5);
			// A separate map is built because the pair rule reads only the two prompt keys, not
			// the original parameters.
			Hashtable buildParams = new Hashtable();
			buildParams.put("current_turn_prompt", curTurnPrompt);
			buildParams.put("next_turn_prompt", nextTurnPrompt);
			return turnPairRule.build(buildParams);
		}else{
      return curTurnPrompt;
    }
	}
}
