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
            cmdNode.addValue(33);
            cmdNode.addValue(490);

            TxNode cmdEndNode = nodeFactory.createEmpty();
            cmdEndNode.addValue(33);
            cmdEndNode.addValue( -2);

            parentNode.add(cmdNode);
            parentNode.add(cmdEndNode);
        }

        // Only the caller's instruction code is written and no name node follows. This is the
        // smallest output any policy produces.
        TxNode codeNode = nodeFactory.createEmpty();
        codeNode.addValue(33);
        codeNode.addValue(instruction);
        parentNode.add(codeNode);

        return parentNode;
    }

}
