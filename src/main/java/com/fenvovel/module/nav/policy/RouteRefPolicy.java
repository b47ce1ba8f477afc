package com.fenvovel.module.nav.policy;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.nav.RouteResolver;

/**
 * <p>Title: RouteRefPolicy</p>
 *
 * <p>Description: This is a RouteResolver and implement route instruction for
 * type of route names. They are reference type for junction direction, such as
 * enter right</p>
 *
 */
public final class RouteRefPolicy
    implements RouteResolver {
    /**
     * RouteSegment for current turn.
     */
    private RouteSegment segment;
    /**
     * RouteSegment for next turn.
     */
    private RouteSegment referenceSegment;

    /**
     * Constructor for initialize basic attributes.
     * @param curSgm  this is segment for current turn
     * @param refSgm  this is segment for next turn
     */
    public RouteRefPolicy(final RouteSegment curSgm,
                          final RouteSegment refSgm) {
        this.segment = curSgm;
        this.referenceSegment = refSgm;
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

        // Code 88 is written whatever instruction argument is passed.
        TxNode codeNode = nodeFactory.createEmpty();
        codeNode.addValue(33);
        codeNode.addValue(88);
        parentNode.add(codeNode);

        // The current segment must be non-null, because its destination is read before the
        // reference segment is checked.
        String str = segment.getDestination();
        // With no reference segment, only the code node is added.
        if (referenceSegment != null) {
            boolean resolved = false;
            String sourceStgQ = referenceSegment.getName();
            // For a type 11 reference, a non-empty current destination is written as the name.
            // Otherwise, or when that destination is empty, a bare 43/-1 node is added only if the
            // reference segment has a non-empty name.
            if (referenceSegment.getType() == 11) {
                if ( (str != null) && !"".equals(str)) {
                    TxNode nameNode = nodeFactory.createEmpty();
                    nameNode.addValue(43);
                    nameNode.addValue( -1);
                    nameNode.addString(str);
                    parentNode.add(nameNode);
                    resolved = true;
                }
            }

            if (!resolved && sourceStgQ != null && !"".equals(sourceStgQ)) {
                TxNode nameNode = nodeFactory.createEmpty();
                nameNode.addValue(43);
                nameNode.addValue( -1);
                parentNode.add(nameNode);
            }
        }

        return parentNode;
    }

}
