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
 * <p>Title: IndexedSpeedInterpolator</p>
 *
 * <p>Description: This is a special interpolator for creating resolver,
 * which generally will combine the following turn with special behavior. this will be used in two scenarios:</p>
 * <p>1) special verbosity, says "enter three turn lanes"; "exit with two lanes" </p>
 * <p>2) typical speed variants for route instruction.</p>
 *
 *
 */
public final class IndexedSpeedInterpolator
    implements RouteResolverFactory {
	
	/**
	 * Extra instruction codes, indexed by the parsed command value minus one.
	 */
	private static final int[] turnCodes = 
		new int[] { 182, 183, 184, 185, 186, 187, 188 };

    /**
     * Constructor for initialize basic attributes.
     */
    public IndexedSpeedInterpolator() {
    }
	

    /**
     * Route resolver factory used to create a RouteResolver.
     * @param instruction  int instruction code
     * @param segs RouteSegment[] segment array
     * @param indx int index
     * @param buffered boolean
     * @param chain  ResolverChain parent chain
     * @return return route resolver
     */
    @Override
    public RouteResolver createResolver(int instruction,
                                        RouteSegment[] segs, int indx,
                                        boolean buffered, ResolverChain chain) {
	RouteSegment segment = null;
		
	// This factory only adds to the next factory's result, so without a next factory it returns
	// null.
	RouteResolverFactory next = chain.next();

    RouteResolver retVal = null;
	if (next == null) retVal = null;
	else if (instruction == 20) {
		// The first resolver is built from a copy of the chain, while the original chain is used
		// for the tail lookup below.
		retVal =
			next.createResolver(instruction, segs, indx, buffered, chain.copy());
		
		// Zero means no extra code was found. The last type -3 command with integer text wins, and
		// text that fails to parse keeps the previous value.
		int extraCode = 0;
		if (indx + 1 < segs.length) {
			segment = segs[indx + 1];
	    	// Commands are read from the data list of the following segment, not the current one.
	    	RouteItemList list = RouteCache.getInstance().getSegment(RouteManager.getInstance().getCurrentId(), indx + 1);

			if (list != null && list.items != null) {
				int size = list.items.size();
				for (int i = 0; i < size; i++) {
					RouteItem cmd = (RouteItem) list.items.elementAt(i);
					if (cmd.type == -3) {
                			try {
                			extraCode = Integer.parseInt(cmd.getStringValue());
                			}
							catch(Exception ex) {
								ex.printStackTrace();
							}
                	
					}
				}
		
			}

			// With an extra code, the following segment's resolver becomes the tail and the first
			// resolver serves both branches. turnCodes is indexed by value minus one, so value 1
			// selects 182 and value 7 selects 188.
			if (extraCode != 0) {
				instruction = segment.getDirection();
				RouteResolver tailPolicy = 
				next.createResolver(instruction, segs, indx + 1, buffered, chain);
				retVal = new CompositePolicy(retVal, retVal, tailPolicy,
										 segs[indx + 1].getDirection(), turnCodes[extraCode - 1]);
			}
		}						 					 						 				 
}
else 
	retVal =
		next.createResolver(instruction, segs, indx, buffered, chain);
        return retVal;
    }

}
