package com.fenvovel.module.nav;

import com.fenvovel.datatypes.route.RouteSegment;

/**
 * Creates route resolvers.
 */

public interface RouteResolverFactory {

    /**
     * Creates a route resolver instance.
     * 
     * @param type
     *            Request type
     * @param segments
     *            Route segments
     * @param index
     *            Segment index
     * @param next
     *            Flag passed on by the caller.
     * @param chain
     *            Resolver chain.
     * @return Resolver instance.
     */
    public RouteResolver createResolver(int type, RouteSegment[] segments,
            int index, boolean next, ResolverChain chain);
}
