/*
 * Turns navigation heading events and traffic incidents into arrays of audio prompts. It fills
 * parameter tables and hands them to prompt rules loaded from the rule manager.
 * buildNavigationAudio reads the route, segment index and mode from the event and chooses among a
 * sign-icon prompt, an exit prompt and a turn prompt. createTrafficPrompts builds an incident
 * prompt. dropUnavailableAudio then filters server-side prompts out of a built array and adjusts
 * the prompts just before them.
 */
package com.fenvovel.module.media;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.datatypes.audio.PromptRule;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.AudioSource;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.media.rule.ComposedPromptRule;
import com.fenvovel.module.media.rule.RuleManager;
import com.fenvovel.nav.event.HeadingEvent;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;

public final class AudioPromptFactory {
	/**
	 * Created eagerly at class load, so getInstance never returns null and needs no locking.
	 */
	private static AudioPromptFactory instance = new AudioPromptFactory();

	private AudioPromptFactory() {
	}

	public static AudioPromptFactory getInstance() {
		return instance;
	}

	public final AudioPrompt[] buildNavigationAudio(HeadingEvent eve) {
		MiscDao dao = (MiscDao) ServerProxy.getInstance();
		RuleManager mgr = dao.getRuleManager();
		// The event's accuracy field becomes voiceTraffic; the turn-prompt branch returns null
		// when it is 1 or less.
		int voiceTraffic = eve.accuracy;
		int distUnit = dao.getEventDao().getSettingValue(1);
		byte mode = eve.mode;

		// The event's speed field selects the route, and its altitude field is the segment index
		// within it.
		Route route = RouteManager.getInstance().findRoute(eve.speed);
		int spanId = eve.altitude;
		// The sign-type check is made only for an in-range segment in mode 0, 1 or 2; mode 0 takes
		// the left icon, 2 the right icon and 1 the sign icon.
		if (spanId>=0 && spanId<route.getSegmentCount() &&
				(mode==1 || mode==0 || mode==2)) {
			RouteSegment currentIcon = route.getSegment(spanId);
			if(currentIcon.getSignType()==1) {
				Hashtable params=RuleManager.buildParams(voiceTraffic,distUnit,-1,-1,null,false,-1,-1,null,false);
				AudioData audioPrompt=null;
				if(mode==0)audioPrompt=currentIcon.getLeftIcon();
				else if(mode==2)audioPrompt=currentIcon.getRightIcon();
				else if(mode==1)audioPrompt=currentIcon.getSignIcon();
				// A sign segment with no icon for the mode returns null here instead of falling
				// through to the branches below.
				return audioPrompt!=null?(new ComposedPromptRule(audioPrompt)).buildCategories(params):null;
			}
		}

		int status = eve.status;
		int direction = eve.getDirection();
		// map the event direction to the rule's direction code
		switch (direction) {
			// Any direction other than 1 to 4 is passed on unchanged.
			case 1:
				direction = 43;
				break;
			case 2:
				direction = 44;
				break;
			case 3:
				direction = 45;
				break;
			case 4:
				direction = 46;
				break;
		}

		AudioPrompt[] ret = null;
		if (mode == 3) {
			RouteSegment segment = null;
			// An index at or past the end leaves the segment null, and the prompt is then built
			// without a street name instead of being dropped.
			if (spanId < route.getSegmentCount()) {
				segment = route.getSegment(spanId);
			}

			PromptRule rule = mgr.loadRule((byte) 6);
			if(rule == null){
				ret = null;
			}else if(segment != null && segment.getExitIcon() == null){
				ret = null;
			}else{
				AudioData street = segment == null ? null : segment.getExitIcon();
				Hashtable params = new Hashtable();
				if (street != null) {
					params.put("street_name", street);
				}
				params.put("direction", BoxingCache.valueOf(direction));
				params.put("turn_type", BoxingCache.valueOf(status));
				ret = rule.buildCategories(params);
			}
		}else{
			RouteSegment curSpan = null;
			if (spanId < route.getSegmentCount()) {
				curSpan = route.getSegment(spanId);
			}
			RouteSegment nextSpan = null;
			// The bounds checks give up to three consecutive segments. With 7 segments and index
			// 5, the current segment is 5 and the next is 6. The third is null because 5 is not
			// below 7 - 2.
			if (spanId < (route.getSegmentCount() - 1)) {
				nextSpan = route.getSegment(spanId + 1);
			}
			RouteSegment thirdSpan = null;
			if (spanId < (route.getSegmentCount() - 2)) {
				thirdSpan = route.getSegment(spanId + 2);
			}

			if (curSpan != null) {
				boolean priority = curSpan.getPriority() == 1;
				byte spanDirection = curSpan.getDirection();

				// Mode 1 selects rule type 3; every other mode, 0 and 2 included, keeps rule type
				// 4.
				int ruleType = 4;
				if (mode != 2 && mode != 0) {
					if (mode == 1) {
						ruleType = 3;
					}
				}
				PromptRule rule = mgr.loadRule((byte) ruleType);
				if(rule == null){
					ret = null;
				}else{
					AudioData next = nextSpan == null ? null : nextSpan.getExitIcon();
					AudioData over = thirdSpan == null ? null : thirdSpan.getExitIcon();

					// drop street names whose server prompts are not saved locally
					boolean isCustom = true;
					if (next != null) {
						for (int i = 0; i < next.getChildCount(); i++) {
							AudioData segment = next.getChild(i);
							if (segment.getPrompt() != null) {
								int promptId = segment.getPrompt().getId();
								// Only ids of 0x10000 and above are looked up in the saved store.
								// One missing child discards the whole street audio, not just that
								// child.
								if (promptId >= 0x10000 && dao.getSavedDao().getAudioBytes(promptId) == null) {
									isCustom = false;
									break;
								}
							}
						}
					}
					if (isCustom == false) {
						next = null;
					}

					// Resetting the flag makes the check for the street after next independent of
					// the result for the next street.
					isCustom = true;
					if (over != null) {
						for (int i = 0; i < over.getChildCount(); i++) {
							AudioData segment = over.getChild(i);
							if (segment.getPrompt() != null) {
								int promptId = segment.getPrompt().getId();
								if (promptId >= 0x10000 && dao.getSavedDao().getAudioBytes(promptId) == null) {
									isCustom = false;
									break;
								}
							}
						}
					}
					if (isCustom == false) {
						over = null;
					}

					if (voiceTraffic <= 1) {
						ret = null;
					} else {
						// The next segment's direction and turn are passed as -1 when there is no
						// next segment.
						Hashtable params = RuleManager.buildParams(voiceTraffic,
																   distUnit,
																   spanDirection,
																   curSpan.getTurn(),
																   next,
																   priority,
																   nextSpan == null ? -1 : (int) nextSpan.getDirection(),
																   nextSpan == null ? -1 : (int) nextSpan.getTurn(),
																   over,
																   false);
						ret = rule.buildCategories(params);
					}
				}
			}
		}
		return ret;
	}
	
	public static AudioPrompt[] createTrafficPrompts(long distanceAlongRoute,
	                                               int incidentType,
	                                               AudioData streetName,
	                                               AudioData crossStreetName,
	                                               int lanesClosed) {
		MiscDao dao = (MiscDao) ServerProxy.getInstance();
		RuleManager ruleManager = dao.getRuleManager();
		int distUnit = dao.getEventDao().getSettingValue(1);

		PromptRule rule = ruleManager.loadRule((byte) 15);
		Hashtable params = new Hashtable();
		// The distance is narrowed to int before boxing. The street and cross-street keys are
		// added only when a name is given, so the rule finds them only then.
		params.put("distance", BoxingCache.valueOf((int)distanceAlongRoute));
		params.put("dist_unit", BoxingCache.valueOf(distUnit));
		params.put("incident_type", BoxingCache.valueOf(incidentType));
		params.put("lanes_closed", BoxingCache.valueOf(lanesClosed));

		if (streetName != null) {
			params.put("street_name", streetName);
		}
		
		if (crossStreetName != null) {
			params.put("x_street_name", crossStreetName);
		}

		AudioPrompt[] result = rule.buildCategories(params);

		return result;
	}

	public static AudioPrompt[] dropUnavailableAudio(AudioPrompt[] prompts,
	                                                 boolean hasDedicatedServerPrompt,
	                                                 AudioSource source) {
		if (prompts == null) {
			return null;
		}

		// The count starts at the full length and drops for each entry set to null. The input
		// array is modified in place.
		int validPromptCount = prompts.length;
		for (int i = 0; i < prompts.length; i++) {
			// Every entry must be non-null on entry, because getId is called on each; this loop
			// nulls only the current and preceding entries, both already visited.
			AudioPrompt prompt = prompts[i];
			// Only ids above 0xffff are processed. Each such prompt is given the source for the
			// check below and has it cleared again afterwards.
			if (prompt.getId() > 0x0000ffff) {
				prompt.setSource(source);
				// The prompt is removed when a dedicated server prompt exists, or when it still
				// reports no source after being given this one.
				if (hasDedicatedServerPrompt ||
				    prompt.getSource() == null) {
					prompt = prompts[i];
					prompts[i] = null;
					validPromptCount--;
					int lastIndex = i - 1;
					// The preceding prompt is examined only if still present, so a neighbour
					// already dropped is not changed again.
					if (lastIndex >= 0 && prompts[lastIndex] != null) {
						switch (prompts[lastIndex].getId()) {
							case 11:
								// keep the prompt after all
								prompts[i] = prompt;
								validPromptCount++;
								break;
							case 15:
								// A preceding id 15 is replaced by the prompt with id 14, while
								// the current prompt stays removed.
								prompts[lastIndex] = AudioPrompts.fromId(14);
								break;

							// drop the preceding prompt as well
							case 0x01e2:
							case 0x0c52:
								prompts[lastIndex] = null;
								validPromptCount--;
								break;

							default:
								break;
						}
					}
				}
				prompt.setSource(null);
			}
		}

		// When nothing was removed, the original array is returned. Otherwise the non-null entries
		// are copied in order; five prompts with one removed, plus its preceding prompt dropped,
		// give a three-element array.
		if (validPromptCount != prompts.length && validPromptCount >= 0) {
			AudioPrompt[] selections = new AudioPrompt[validPromptCount];
			for (int i = 0, c = 0; i < prompts.length && c < validPromptCount; i++) {
				if (prompts[i] != null) {
					selections[c++] = prompts[i];
				}
			}
			return selections;
		}
		return prompts;
	}
}
