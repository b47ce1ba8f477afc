package com.fenvovel.module.nav.policy.interpolator;

import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.nav.ResolverChain;
import com.fenvovel.module.nav.RouteResolver;
import com.fenvovel.module.nav.RouteResolverFactory;
import com.fenvovel.module.nav.policy.BasePolicy;
import com.fenvovel.module.nav.policy.DisplayNamePolicy;
import com.fenvovel.module.nav.policy.PlainPolicy;
import com.fenvovel.module.nav.policy.RouteNamePolicy;

/**
 * <p>Title: CodeInterpolator</p>
 *
 * <p>Description: This is a route interpolator for route instruction </p>
 *
 */
public final class CodeInterpolator
    implements RouteResolverFactory {

    /**
     * Constructor for initialize basic attributes.
     */
    public CodeInterpolator() {
    }

    /**
     * Route resolver factory used to create a RouteResolver.
     * @param instruction  int instruction code
     * @param segs RouteSegment[] segment array
     * @param indx int index
     * @param buffered boolean
     * @param chain  ResolverChain parent chain
     * @return RouteResolver resolver
     */
    @Override
    public final RouteResolver createResolver(int instruction,
                                              RouteSegment[] segs, int indx,
                                              boolean buffered,
                                              ResolverChain chain) {

        RouteResolver retVal = null;
		// Only buffered calls get the name-bearing policies.
		boolean display = buffered;
        // The codes in this first group always map to BasePolicy, whatever the buffered flag.
        switch (instruction) {
            case 62:
            case 63:

            case 20:
            case 21:
            case 97:
            case 50:
            case 51:

            case 98:
            case 99:


            case 114:
            case 113:
                retVal = new BasePolicy();
                break;
				// Codes 12, 13 and 60 get the display name only when buffered.
				case 12:
				case 13:
                case 60:
					retVal = display ? new DisplayNamePolicy(segs[indx]) : (RouteResolver)
						new BasePolicy();
                break;
            // These codes get PlainPolicy in both modes, so an empty name node always follows.
            case 16:
            case 15:
            case 14:
            case 88:
                retVal = new PlainPolicy();
                break;

            default:
                if (display) {
                    RouteSegment c = segs[indx];
                    // The look-ahead segments become null near the end of the array, and
                    // RouteNamePolicy accepts both nulls. For example, with 5 segments and indx 3,
                    // n is segs[4] and n1 is null.
                    RouteSegment n = (indx < segs.length - 1) ? segs[indx + 1] : null;
                    RouteSegment n1 = (indx < (segs.length - 2)) ? segs[indx + 2] : null;

                    retVal = new RouteNamePolicy(482, c, n, n1);
                }
                else {
                    retVal = new BasePolicy();
                }
				break;
        }

        return retVal;
    }

}
