package com.fenvovel.module.nav.policy;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.module.nav.RouteResolver;

/**
 * <p>Title: PlainPolicy</p>
 *
 * <p>Description: This is a RouteResolver and implement route instruction for
 * type of default instruction.</p>
 *
 */
public final class PlainPolicy
    implements RouteResolver {
    /**
     * Constructor for initialize basic attributes.
     */
    public PlainPolicy() {
    }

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

        TxNode codeNode = nodeFactory.createEmpty();
        codeNode.addValue(33);
        codeNode.addValue(instruction);
        parentNode.add(codeNode);

        // A 43/-1 name node with no string is always added. The output therefore keeps the shape
        // of the named policies without naming a road.
        TxNode nameNode = nodeFactory.createEmpty();
        nameNode.addValue(43);
        nameNode.addValue( -1);
        parentNode.add(nameNode);

        return parentNode;
    }
}
