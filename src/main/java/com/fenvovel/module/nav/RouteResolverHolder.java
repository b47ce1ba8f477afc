/*
 * Rewinds the shared chain on each resolve, takes its first factory and passes the chain on so
 * resolution can continue with later factories; an empty array yields null.
 */
package com.fenvovel.module.nav;

import com.fenvovel.datatypes.route.Route;

/**
 * Starts resolving a route with the first factory of its chain.
 */
public class RouteResolverHolder {

    public ResolverChain chain;

    public RouteResolverHolder(RouteResolverFactory[] items) {
        chain = new ResolverChain(items, 0);
    }
    
    public RouteResolver resolve(int type, Route route, int index, boolean next) {
        chain.reset();
        final RouteResolverFactory item = chain.next();
        return item == null ? null : item.createResolver(
            type, route.getSegments(), index, next, chain);
    }
    

}
