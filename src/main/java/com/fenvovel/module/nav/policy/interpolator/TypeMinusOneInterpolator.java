package com.fenvovel.module.nav.policy.interpolator;

import com.fenvovel.data.datatypes.route.RouteItemList;
import com.fenvovel.data.datatypes.route.RouteCache;
import com.fenvovel.data.datatypes.route.RouteItem;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.ResolverChain;
import com.fenvovel.module.nav.RouteResolver;
import com.fenvovel.module.nav.RouteResolverFactory;
import com.fenvovel.module.nav.policy.BasePolicy;
import com.fenvovel.module.nav.policy.CompositePolicy;

/**
 * <p>Title: TypeMinusOneInterpolator</p>
 *
 * <p>Description: This is a special interpolator for creating speed instruction
 * with special behavior:</p>
 * <p>1) special verbosity, says "enter three turn lanes"; "exit with two lanes"
 * </p>
 *
 *
 */
public final class TypeMinusOneInterpolator
    implements RouteResolverFactory {

    /**
     * Constructor for initialize basic attributes.
     */
    public TypeMinusOneInterpolator() {
    }

    /**
     * Route resolver factory used to create a RouteResolver.
     * @param instruction  int instruction code
     * @param segs RouteSegment[] segment array
     * @param indx int index
     * @param buffered boolean
     * @param chain  ResolverChain parent chain
     * @return  RouteResolver resolver needed if any.
     */
    @Override
    public final RouteResolver createResolver(final int instruction,
                                              final RouteSegment[] segs,
                                              final int indx,
                                              final boolean buffered,
                                              final ResolverChain chain) {
        RouteResolver retVal = null;

        // This factory only wraps the next factory's result, so without a next factory it returns
        // null.
        RouteResolverFactory next = chain.next();
        if (next == null) {
            retVal = null;
        }
        else if (indx >= (segs.length - 1) || instruction == 20) {
            // The last segment has nothing after it to merge with, so it is passed on unchanged,
            // as is instruction 20.
            retVal =
                next.createResolver(instruction, segs, indx, buffered, chain);
        }
        else {
            RouteItemList list = RouteCache.getInstance().getSegment(RouteManager.getInstance().getCurrentId(), indx);

            if (list != null && list.items != null) {
                int size = list.items.size();
                for (int i = 0; i < size; i++) {
                    RouteItem cmd = (RouteItem) list.items.elementAt(i);
                    // Only the first type -1 command matters, and it returns a composite at once.
                    if (cmd.type == -1) {
                        RouteSegment s = segs[indx + 1];
                        String sourceStgQ = s.getName();
                        byte b = s.getDirection();
                        // strN is the name two segments ahead, or null when that segment does not
                        // exist.
                        String strN = indx + 2 < segs.length ?
                            segs[indx + 2].getName() : null;
                        // rr1 is built from a copy of the chain, while the original chain serves
                        // the tail lookup.
                        RouteResolver rr1 =
                            next.createResolver(instruction, segs, indx,
                                                buffered, chain.copy());
                        RouteResolver rr2 = null, rr3 = null;

                        // If the next two segments share a name, for example both named "A",
                        // unbuffered output is the base code followed by the next segment's own
                        // resolution. Otherwise rr1 serves both modes and the tail is a BasePolicy
                        // that writes the next segment's direction as a bare code.
                        if (sourceStgQ != null && sourceStgQ.equals(strN)) {
                            // Same name: resolve the next segment as the tail.
                            rr2 = new BasePolicy();
                            rr3 = next.createResolver(b, segs, indx + 1, buffered,
                                chain);
                        }
                        else {
                            rr3 = new BasePolicy();
                            rr2 = rr1;
                        }
                        return new CompositePolicy(rr1, rr2, rr3,
                                                   segs[indx + 1].getDirection());
                    }
                }
            }

            // With no type -1 command, the request is passed to the next factory unchanged.
            retVal = next.createResolver(instruction, segs, indx, buffered,
                                         chain);

        }

        return retVal;
    }

}
