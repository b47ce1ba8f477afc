package com.fenvovel.module.nav.policy.interpolator;

import com.fenvovel.data.datatypes.route.RouteItemList;
import com.fenvovel.data.datatypes.route.RouteCache;
import com.fenvovel.data.datatypes.route.RouteItem;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.ResolverChain;
import com.fenvovel.module.nav.RouteResolver;
import com.fenvovel.module.nav.RouteResolverFactory;
import com.fenvovel.module.nav.policy.CompositePolicy;

/**
 * <p>Title: TypeZeroInterpolator</p>
 *
 * <p>Description: This will combine the following segment's instruction with
 * the current one as special verbosity :</p>
 * <p>'continue with three turn lanes'</p>
 *
 *
 */
public final class TypeZeroInterpolator
    implements RouteResolverFactory {

    /**
     * Constructor for initialize basic attributes.
     */
    public TypeZeroInterpolator() {
    }

    /**
     * Route resolver factory used to create a RouteResolver.
     * @param instruction  int instruction code
     * @param segs RouteSegment[] segment array
     * @param indx int index
     * @param buffered boolean
     * @param chain  ResolverChain parent chain
     * @return RouteResolver the needed resolver
     */
    @Override
    public final RouteResolver createResolver(final int instruction,
                                              final RouteSegment[] segs,
                                              final int indx,
                                              final boolean buffered,
                                              final ResolverChain chain) {
        RouteResolver retVal = null;

        RouteResolverFactory next = chain.next();
        if (next == null) {
            retVal = null;
        }
        else {
            // The current instruction is always resolved first, from a copy of the chain, so the
            // original chain remains available for the following segment.
            retVal =
                next.createResolver(instruction, segs, indx, buffered,
                                    chain.copy());

            // Merging needs a following segment and never applies to instruction 20.
            if (indx + 1 < segs.length && instruction != 20) {
                RouteItemList list = RouteCache.getInstance().getSegment(RouteManager.getInstance().getCurrentId(),
                    indx);

                if (list != null && list.items != null) {
                    int size = list.items.size();
                    for (int i = 0; i < size; i++) {
                        RouteItem cmd = (RouteItem) list.items
                            .elementAt(i);
                        // The first type 0 command wraps the result. Buffered output keeps only
                        // retVal, while unbuffered output appends 481 and the following segment's
                        // resolution.
                        if (cmd.type == 0) {
                            RouteSegment s = segs[indx + 1];
                            byte instr = s.getDirection();

                            // Flags 1, 0 and 2 are set on the following segment itself, before its
                            // resolver is built.
                            s.setFlag((byte) 1, true);
                            s.setFlag((byte) 0, true);
                            s.setFlag((byte) 2, true);

                            RouteResolver r =
                                next.createResolver(instr, segs, indx + 1,
                                                    buffered, chain);

                            // retVal serves as both branches, and the tail is resolved with the
                            // following segment's direction as its instruction.
                            retVal = new CompositePolicy(retVal, retVal, r,
                                                         segs[indx + 1].
                                                         getDirection());

                            // Any later type 0 commands are ignored.
                            break;
                        }
                    }
                }

            }

        }

        return retVal;
    }

}
