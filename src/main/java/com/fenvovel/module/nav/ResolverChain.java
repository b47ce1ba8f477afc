/*
 * Walks a factory array by position: next advances first and returns null past the end, reset
 * rewinds before the first item, and copy shares the array with its own index.
 */
package com.fenvovel.module.nav;

/**
 * Iterates over a list of resolver factories.
 */
public class ResolverChain {

    public RouteResolverFactory[] items;
    public int index = -1;

    public ResolverChain(RouteResolverFactory[] items, int index) {
        this.items = items;
        this.index = index;
    }
    public RouteResolverFactory next() {
        index++;
        return index < items.length ? items[index] : null;
    }
    public void reset() {
        index = -1;
    }
    public ResolverChain copy() {
        return new ResolverChain(items, index);
    }
    
}
