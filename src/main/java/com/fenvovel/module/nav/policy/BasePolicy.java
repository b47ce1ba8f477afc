package com.fenvovel.module.nav.policy;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.module.nav.RouteResolver;

/**
 * <p>Title: BasePolicy</p>
 *
 * <p>Description: This is a RouteResolver and implement route instruction for
 * type of default instruction, which will add instruction code directly.</p>
 *
 */
public final class BasePolicy
    implements RouteResolver {


    /**
     * Resolve a route instruction into the parent node.
     * @param nodeFactory TxNodeFactory factory
     * @param parentNode parent node
     * @param buffered boolean
     * @param instruction instruction code
     * @return the parent node
     */
    @Override
    public final TxNode resolve(TxNodeFactory nodeFactory,
                                TxNode parentNode, boolean buffered,
                                int instruction) {
        // The buffered prefix is the 490 then -2 pair shared by all policies.
        if (buffered) {
            TxNode cmdNode = nodeFactory.createEmpty();
            cmdNode.putLong(33);
            cmdNode.putLong(490);

            TxNode cmdEndNode = nodeFactory.createEmpty();
            cmdEndNode.putLong(33);
            cmdEndNode.putLong( -2);

            parentNode.add(cmdNode);
            parentNode.add(cmdEndNode);
        }

        // Only the caller's instruction code is written and no name node follows. This is the
        // smallest output any policy produces.
        TxNode codeNode = nodeFactory.createEmpty();
        codeNode.putLong(33);
        codeNode.putLong(instruction);
        parentNode.add(codeNode);

        return parentNode;
    }

}
