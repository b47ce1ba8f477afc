package com.fenvovel.module.nav.policy;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.nav.RouteResolver;

/**
 * <p>Title: DisplayNamePolicy</p>
 *
 * <p>Description: This is a RouteResolver and implement route instruction for
 * type of route names. They are main type for junction direction for display.
 * </p>
 *
 */
public final class DisplayNamePolicy
    implements RouteResolver {
    /**
     * Route segment.
     */
    private RouteSegment segment;

    /**
     * Constructor for initialize basic attributes.
     * @param curSgm RouteSegment  this is segment for current turn
     */
    public DisplayNamePolicy(final RouteSegment curSgm) {
        this.segment = curSgm;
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
        // The buffered prefix is the same 490 then -2 pair written by every policy.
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

        // Code 154 goes before the name and the caller's instruction after it, which is the
        // reverse of the policies that lead with the instruction.
        TxNode codeNode = nodeFactory.createEmpty();
        codeNode.addValue(33);
        codeNode.addValue(154);
        parentNode.add(codeNode);

        TxNode nameNode = nodeFactory.createEmpty();
        // The segment must be non-null. The destination wins, and a null or empty destination
        // falls back to the segment name. A name node is always added, even when the name is also
        // empty.
        String str = segment.getDestination();
        if ( (str == null) || (str.length() == 0)) {
            str = segment.getName();
            nameNode.addValue(43);
            nameNode.addValue( -1);
            nameNode.addString(str);
            parentNode.add(nameNode);
        }
        else {
            nameNode.addValue(43);
            nameNode.addValue( -1);
            nameNode.addString(str);
            parentNode.add(nameNode);
        }

        codeNode = nodeFactory.createEmpty();
        codeNode.addValue(33);
        codeNode.addValue(instruction);
        parentNode.add(codeNode);

        return parentNode;
    }

}
