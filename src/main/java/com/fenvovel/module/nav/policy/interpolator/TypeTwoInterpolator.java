package com.fenvovel.module.nav.policy.interpolator;

import com.fenvovel.data.datatypes.route.RouteItemList;
import com.fenvovel.data.datatypes.route.RouteCache;
import com.fenvovel.data.datatypes.route.RouteItem;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.ResolverChain;
import com.fenvovel.module.nav.RouteResolver;
import com.fenvovel.module.nav.RouteResolverFactory;
import com.fenvovel.module.nav.policy.RouteRefPolicy;

/**
 * <p>Title: TypeTwoInterpolator</p>
 *
 * <p>Description: This is a special interpolator for creating resolver,
 * which generally will combine next turns with special behavior. this will be
 * used in two scenarios:</p>
 * <p>1) special verbosity, says "enter three turn lanes"; "exit with two lanes"
 *  </p>
 * <p>2) typical shields for route instruction.</p>
 *
 *
 */
public final class TypeTwoInterpolator
    implements RouteResolverFactory {

    /**
     * Constructor for initialize basic attributes.
     */
    public TypeTwoInterpolator() {
    }

    /**
     * Create resolver with giving flag and segments.
     * @param instruction  int instruction code
     * @param segs RouteSegment[] segment array
     * @param indx int index
     * @param flag boolean   buffer or not
     * @param chain  ResolverChain parent chain
     * @return return a RouteResolver
     */
    @Override
    public final RouteResolver createResolver(final int instruction,
                                              final RouteSegment[] segs,
                                              final int indx,
                                              final boolean flag,
                                              final ResolverChain chain) {
        RouteResolver retVal = null;

        // Only buffered requests with instruction 0, 26, 27 or 61 are examined here. All others go
        // straight to the next factory.
        if (flag) {
            switch (instruction) {
                case 0:
                case 26:
                case 27:
                case 61:
                    RouteSegment sgm = segs[indx];
                    // nsgm is null for the last segment, and RouteRefPolicy then writes only the
                    // 88 code.
                    RouteSegment nsgm = (indx < (segs.length - 1)) ?
                        segs[indx + 1] : null;
                    RouteItemList list = RouteCache.getInstance().getSegment(RouteManager.getInstance().getCurrentId(),
                        indx);
                    if (list != null && list.items != null) {
                        int size = list.items.size();
                        for (int i = 0; i < size; i++) {
                            RouteItem cmd = (RouteItem) list.items
                                .elementAt(i);
                            // Any type -2 command in this segment's list returns a reference
                            // policy at once and ends the chain walk.
                            if (cmd.type == -2) {
                                return new RouteRefPolicy(sgm, nsgm);
                            }
                        }
                    }
                    // When no type -2 command is found, the request falls through to the chain.
                    break;

            }
        }
        RouteResolverFactory next = chain.next();
        if (next == null) {
            retVal = null;
        }
        else {
            retVal = next.createResolver(instruction, segs, indx, flag, chain);
        }

        return retVal;
    }

}
