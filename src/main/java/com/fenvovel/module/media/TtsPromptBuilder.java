/*
 * Builds text-to-speech prompt arrays for a heading event. buildPrompts finds the current and next
 * route segments, then asks a resolver, chosen partly by segment direction, to fill a TxNode tree.
 * appendPrompts walks that tree depth first. Each leaf becomes a street-name text prompt, a spoken
 * distance followed by a unit prompt, or a prompt looked up by id. Every prompt returned carries
 * the local TTS category.
 */
package com.fenvovel.module.media;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.data.localproxy.util.DefaultTxNodeFactory;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.nav.RouteResolver;
import com.fenvovel.module.nav.RouteResolverFactory;
import com.fenvovel.module.nav.RouteResolverHolder;
import com.fenvovel.module.nav.policy.PolicyCodes;
import com.fenvovel.module.nav.policy.interpolator.CodeInterpolator;
import com.fenvovel.module.nav.policy.interpolator.TypeMinusOneInterpolator;
import com.fenvovel.module.nav.policy.interpolator.TypeOneInterpolator;
import com.fenvovel.module.nav.policy.interpolator.IndexedSpeedInterpolator;
import com.fenvovel.module.nav.policy.interpolator.TypeTwoInterpolator;
import com.fenvovel.module.nav.policy.interpolator.TypeZeroInterpolator;
import com.fenvovel.nav.event.HeadingEvent;

import java.util.Vector;

public final class TtsPromptBuilder {
	private TxNodeFactory dataProvider;

	private AudioPrompts audioFactory;

	private RouteResolverHolder interpolators;
	
	private static TtsPromptBuilder instance;

	/**
	 * Only the first entry of each unit table is read, by the distance formatting in
	 * appendPrompts.
	 */
	private static int[] kilometerUnitIds;
	private static int[] meterUnitIds;

	static {
		int[] reservedIds = { 50, 264 };
		int[] reservedFactors = { 9119, 29919 };
		int[] reservedCodes = { 164, 31 };
		int[] reservedUnitIds = { 496, 494 };
		kilometerUnitIds = new int[] { 497, 495 };
		meterUnitIds = new int[] { 494, 487 };
		RouteResolverFactory[] resolvers = { new TypeZeroInterpolator(), new TypeOneInterpolator(),
				new TypeTwoInterpolator(), new IndexedSpeedInterpolator(), new CodeInterpolator(),
				new TypeMinusOneInterpolator() };
		// The singleton is built in the static initializer from the default node factory, the
		// shared prompt factory and the six resolvers above.
		instance = new TtsPromptBuilder(DefaultTxNodeFactory.getInstance(), AudioPrompts.getInstance(),
				new RouteResolverHolder(resolvers));
	}

	private TtsPromptBuilder(TxNodeFactory dataProvider, AudioPrompts audioFactory,
			                 RouteResolverHolder interpolators) {
		this.dataProvider = dataProvider;
		this.audioFactory = audioFactory;
		this.interpolators = interpolators;
	}

	public static TtsPromptBuilder getInstance(){
		return instance;
	}

	private void appendPrompts(TxNode node, Vector selections, String streetName, int vTrafficLevel) {
		if (node != null) {
			// The node's flags value serves as its child count, and a child with a positive value
			// is treated as a subtree and recursed into.
			int sCount = node.getFlags();
			for (int i = 0; i < sCount; i++) {
				TxNode subNode = node.getChild(i);
				if (subNode.getFlags() > 0) {
					appendPrompts(subNode, selections, streetName, vTrafficLevel);
				} else {
					// A leaf whose first long is 43 names a street: its own string when its type
					// is positive, otherwise the passed street name. With neither, nothing is
					// added.
					if (subNode.getLong(0) == 43) {
						String street = null;
						if (subNode.getType() > 0) {
							street = subNode.getString(0);
						} else {
							street = streetName;
						}
						if (street != null) {
							AudioPrompt prompt = AudioPrompts.fromBytes(street.getBytes());
							selections.addElement(prompt);
						}
					} else {
						int promptId = (int) subNode.getLong(1);
						// An id of -2 asks for the distance to be spoken, -1 adds nothing, and any
						// other id adds the prompt with that id.
						if (promptId == -2) {
							StringBuffer result = new StringBuffer();
							boolean largeUnit = false;
							// The shift applies to the whole product, since multiplication binds
							// tighter than >>.
							long distance = (long) vTrafficLevel * PolicyCodes.codeSetTwo[0] >> 13;
							// above 500 switch to the larger unit, counted in tenths
							if (distance > 500) {
								largeUnit = true;
								distance = (distance + PolicyCodes.codeSetOne[0]) * PolicyCodes.codeSetThree[0] >> 14;
							}
							int unitId;
							if (largeUnit) {
								// The large-unit value counts tenths, so 123 gives "12.3", 7 gives
								// "0.7" and 120 gives "12". At 200 tenths or more the decimal is
								// dropped, so 250 gives "25".
								String num = "" + distance;
								if (distance > 9) {
									result.append(num.substring(0, num.length() - 1));
								} else {
									result.append("0");
								}
								if (distance < 200 && distance % 10 != 0) {
									result.append(".");
									result.append(num.charAt(num.length() - 1));
								}
								unitId = kilometerUnitIds[0];
							} else {
								// The small unit is rounded down to tens above 9, so 487 becomes
								// 480 while 7 stays 7.
								if (distance > 9) {
									distance = distance / 10 * 10;
								}
								result.append(distance);
								unitId = meterUnitIds[0];
							}
							// The number goes in as a text segment, followed by the unit prompt.
							addTtsSegment(result.toString(), selections);
							AudioPrompt prompt = AudioPrompts.fromId(unitId);
							selections.addElement(prompt);
						} else if (promptId != -1) {
							AudioPrompt prompt = AudioPrompts.fromId(promptId);
							selections.addElement(prompt);
						}
					}
				}
			}
		}
	}

	public final void addTtsSegment(String content, Vector result) {
		// String.getBytes encodes with the platform default charset.
		AudioPrompt prompt = AudioPrompts.fromBytes(content.getBytes());
		prompt.setCategory("LOCAL_TTS_AUDIO_CATEGORY");
		result.addElement(prompt);
	}

	public final AudioPrompt[] buildPrompts(HeadingEvent eve, boolean streetExit) {

		String streetName = null;
		byte mode = eve.mode;

		// The event's speed field selects the route, its altitude field the segment index, and its
		// accuracy field the value used for spoken distances.
		Route route = RouteManager.getInstance().findRoute(eve.speed);
		int spanId = eve.altitude;
		int vTrafficLevel = eve.accuracy;

		Vector result = new Vector();
		RouteSegment currentSection = null;
		RouteSegment nextSection = null;

		if (spanId < route.getSegmentCount()) {
			currentSection = route.getSegment(spanId);
		}

		if (spanId < (route.getSegmentCount() - 1)) {
			nextSection = route.getSegment(spanId + 1);
		}

		if (currentSection != null) {
			if (nextSection != null) {
				// The next segment's name is used for street leaves that carry no name of their
				// own.
				streetName = nextSection.getName();
			}

			boolean nonTtsMode = mode != 1;
			byte direction = currentSection.getDirection();
			// The last argument lets the resolver use a street name only when streetExit is false
			// and the next segment has a name.
			RouteResolver interpolator = interpolators.resolve(direction, route, spanId,
					!streetExit && streetName != null);

			TxNode node = dataProvider.createEmpty();
			// With no resolver the node stays empty and no prompts are produced.
			if (interpolator != null) {
				interpolator.resolve(dataProvider, node, nonTtsMode, direction);
			}
			appendPrompts(node, result, streetName, vTrafficLevel);
		}

		// An index past the last segment gives an empty array, not null.
		AudioPrompt[] selections = new AudioPrompt[result.size()];
		result.copyInto(selections);

		// Every prompt is re-tagged here, id and street prompts included, so each element of the
		// array carries the local TTS category.
		for(int i=0; i < selections.length; i++){
			selections[i].setCategory("LOCAL_TTS_AUDIO_CATEGORY");
		}
		return selections;
	}
}
