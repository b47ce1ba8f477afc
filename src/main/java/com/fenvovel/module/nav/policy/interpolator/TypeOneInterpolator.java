package com.fenvovel.module.nav.policy.interpolator;

import com.fenvovel.data.datatypes.route.RouteItemList;
import com.fenvovel.data.datatypes.route.RouteCache;
import com.fenvovel.data.datatypes.route.RouteItem;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.nav.ResolverChain;
import com.fenvovel.module.nav.RouteResolver;
import com.fenvovel.module.nav.RouteResolverFactory;
import com.fenvovel.module.nav.policy.ConditionalNamePolicy;

/**
 * <p>Title: TypeOneInterpolator</p>
 *
 * <p>Description: This is a special interpolator for creating resolver,
 * which generally will combine preceding turns with special behavior. this will
 * be used in two scenarios:</p>
 * <p>1) special verbosity, says "enter three turn lanes"; "exit with two lane"
 * </p>
 * <p>2) typical shields for route instruction.</p>
 *
 *
 */
public final class TypeOneInterpolator
    implements RouteResolverFactory {

    /**
     * Constructor for initialize basic attributes.
     */
    public TypeOneInterpolator() {
    }

    /**
     * Route resolver factory used to create a RouteResolver.
     * @param instruction  int instruction code
     * @param segs RouteSegment[] segment array
     * @param indx int index
     * @param buffered boolean   buffer or not
     * @param chain  ResolverChain parent chain
     * @return return the RouteResolver needed
     */
    @Override
    public final RouteResolver createResolver(final int instruction,
                                              final RouteSegment[] segs,
                                              final int indx,
                                              final boolean buffered,
                                              final ResolverChain chain) {

        RouteResolver retVal = null;
        // segs[indx] must exist. nsegment is null for the last segment.
        RouteSegment segment = segs[indx];
        RouteSegment nsegment = (indx + 1 < segs.length) ? segs[indx + 1] : null;

        // The commands for the current segment decide whether a conditional policy replaces the
        // chain.
        RouteItemList list = RouteCache.getInstance().getSegment(RouteManager.getInstance().getCurrentId(), indx);

        if (list != null && list.items != null) {
            int size = list.items.size();
            for (int i = 0; i < size; i++) {
                RouteItem cmd = (RouteItem) list.items.elementAt(i);
                // The first type 1 command decides the result, and the rest of the chain is never
                // consulted.
                if (cmd.type == 1) {
                    try {
                        // Only an Integer value yields a policy; otherwise null is returned.
                        if (cmd.value instanceof Integer) {
                            int priorinst = ( (Integer) cmd.value).intValue();
                            // The Integer value becomes the stored prior instruction. The buffered
                            // flag is passed as useName, so names are emitted only for buffered
                            // output.
                            retVal = new ConditionalNamePolicy(priorinst,
                                segment, nsegment, buffered);
                        }

                    }
                    catch (Exception e) {
                    }
                    return retVal;
                }
            }
        }

        // With no type 1 command, the request goes to the next factory unchanged, or yields null
        // at the end of the chain.
        RouteResolverFactory next = chain.next();
        if (next == null) {
            retVal = null;
        }
        else {
            retVal =
                next.createResolver(instruction, segs, indx, buffered, chain);
        }

        return retVal;
    }

}
