package com.fenvovel.module.nav;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;

/**
 * Route resolver instance.
 */

public interface RouteResolver {

    /**
     * Resolves a TxNode.
     * 
     * @param factory
     *            Node factory.
     * @param node
     *            Input TxNode.
     * @param parse
     *            Flag passed on by the caller.
     * @param city
     *            Value passed on by the caller.
     * 
     * @return TxNode object.
     */
    public TxNode resolve(TxNodeFactory factory, final TxNode node,
            final boolean parse, int city);
}
