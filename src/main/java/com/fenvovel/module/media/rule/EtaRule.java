/*
 * Composes an arrival-time prompt: the integer under "eta_seconds" is the template's only number
 * argument, and there are no audio arguments.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class EtaRule extends PromptRule{
	protected EtaRule(InputStream in){
		super(in);
	}
	@Override
	public final AudioData build(Hashtable params){
		// buildParams does not set "eta_seconds"; if it is missing, unboxing throws
		// NullPointerException.
		int seconds = ((Integer) params.get("eta_seconds")).intValue();
		return promptTemplate.compose(
			new int[]{seconds}, null);
	}
}
