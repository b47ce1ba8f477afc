/*
 * Expands a stored tree of audio prompts into a flat prompt array for the given parameters.
 * buildCategories creates an empty root, fillPrompt walks the template depth-first and appends
 * each copied prompt as a direct child of that root, and the inherited flatten turns the result
 * into an array. A placeholder node's slot is filled by the distance rule's output instead. The
 * template is set once in the constructor and is not changed afterwards.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.util.Hashtable;

public final class ComposedPromptRule extends PromptRule{
	private AudioData prompt;
	public ComposedPromptRule(AudioData prompt){
		super(null);
		this.prompt = prompt;
	}
	/**
	 * Pre-order walk: a node's own prompt is appended before its children's, so the output order
	 * follows the template's reading order. A node with no prompt adds nothing, but its children
	 * are still visited.
	 */
	private void fillPrompt(Hashtable params, AudioData srcPrompt, 
		AudioData composedPrompt){
		if(srcPrompt.getPrompt() != null){
			AudioPrompt audioPrompt = srcPrompt.getPrompt();
			int audioPromptType = audioPrompt.getType();
			// type -2 is filled in with the output of the distance rule
			if(audioPromptType == -2){
				// Rule id 1 is looked up through the shared RuleManager for every placeholder. If
				// that rule is unavailable, loadRule returns null and the build call throws
				// NullPointerException.
				PromptRule rrule = ((MiscDao) ServerProxy.getInstance()).getRuleManager().
					loadRule((byte) 1);
				AudioData rulePrompt = rrule.build(params);
				composedPrompt.addChild(rulePrompt);
			} else {
				AudioData prompt = AudioPrompts.createAudio(audioPrompt);
				composedPrompt.addChild(prompt);
			}
		}
		if(srcPrompt.getChildCount() <= 0){ return; }
		for(int i = 0;i < srcPrompt.getChildCount();i++){
			AudioData asubPrompt = srcPrompt.getChild(i);
			fillPrompt(params, asubPrompt, composedPrompt);
		}
	}
	@Override
	public final AudioPrompt[] buildCategories(Hashtable params){
		AudioPrompt[] prompts = null;
		if(prompt == null){
			prompts = null;
		}else{
			// The root carries no prompt of its own; it only collects the appended children.
			AudioData clone = AudioPrompts.createAudio((AudioPrompt)null);
			fillPrompt(params, prompt, clone);
			prompts = flatten(clone);
		}
		return prompts;
	}
	@Override
	public final AudioData build(Hashtable params){
		// This rule produces output only through buildCategories; build yields null.
		return null;
	}
}
