/*
 * Turns a raw distance and a unit index into a spoken number plus a unit prompt. build scales the
 * distance and rounds it by range. It picks a unit id from one of two tables, depending on whether
 * the scaled value reached 1000, then composes the template. When the rule is constructed with
 * tagCategories set, every node of the result is marked with a TTS category.
 */
package com.fenvovel.module.media.rule;

import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.PromptRule;

import java.io.InputStream;
import java.util.Hashtable;

public final class DistanceRule extends PromptRule{
	/**
	 * Each table here is indexed by "dist_unit", so only 0 and 1 are valid; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] speedUnitIds = new int[]{407, 405};
	private static int[] distanceUnitIds = new int[]{411, 
		409};
	private static final int[] offsets = new int[]{50, 264};
	private static final int[] scales = new int[]{9119, 29919};
	private static final int[] multipliers = new int[]{164, 31};
	private boolean tagCategories;
	DistanceRule(InputStream in, boolean tagCategories){
		super(in);
		this.tagCategories = tagCategories;
	}
	/**
	 * Recursively sets the category on the prompt of this node and of every descendant. Nodes
	 * without a prompt are skipped but still descended into.
	 */
	private void tagCategory(AudioData parent){
		AudioPrompt prompt = parent.getPrompt();
		if(prompt != null){
			prompt.setCategory("TTS_AUDIO_CATEGORY"); 
		}
		int subCount = parent.getChildCount();
		if(subCount == 0) return;
		for(int i = 0;i < subCount;i++){
			tagCategory(parent.getChild(i));
		}
	}
	@Override
	public final AudioData build(Hashtable params){
		Integer distance = (Integer) params.get("distance");
		int distUnit = ((Integer) params.get("dist_unit")).intValue();
		long lVal = distance.intValue();
		// fixed-point scaling of the raw distance for the selected unit
		long distVal = lVal * scales[distUnit] >> 13;
		boolean isSpeedDistUnit = false;
		if(distVal < 1000){
			// Below 10 the value is multiplied by 10 (7 becomes 70). From 10 to 999 the last digit
			// is dropped and the value is multiplied by 100 (111 becomes 1100).
			if(distVal < 10){
				distVal *= 10;
			} else {
				distVal = distVal / 10 * 100;
			}
		} else {
			// Values of 1000 or more are rescaled again. For example, 2000 with unit 0 gives
			// (2000+50)*164 = 336200, and >>14 gives 20. Results above 200 are then rounded down
			// to a multiple of ten, and a result of 0 is raised to 1.
			distVal = (distVal + offsets[distUnit]) * multipliers[distUnit] >> 
				14;
			if(distVal == 0) distVal = 1;
			// Both branches set the flag, so every value that reached 1000 uses speedUnitIds and
			// every smaller value uses distanceUnitIds.
			if(distVal > 200){
				distVal = distVal / 10 * 10;
				isSpeedDistUnit = true;
			}else{
				isSpeedDistUnit = true;
			}
		}
		int unitId = 0;
		if(isSpeedDistUnit){
			unitId = speedUnitIds[distUnit];
		} else {
			unitId = distanceUnitIds[distUnit];
		}
		AudioData prompt = promptTemplate.compose(
			new int[]{
				(int) distVal, unitId
			}, null);
		if(tagCategories) tagCategory(prompt);
		return prompt;
	}
}
