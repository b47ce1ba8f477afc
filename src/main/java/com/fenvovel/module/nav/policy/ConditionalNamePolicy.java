package com.fenvovel.module.nav.policy;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.nav.RouteResolver;

/**
 * <p>Title: ConditionalNamePolicy</p>
 *
 * <p>Description: This is a route policy for combination
 * of instruction with condition policy.</p>
 *
 */
public final class ConditionalNamePolicy
    implements RouteResolver {
    /**
     * instruction code.
     */
    private int instructionCode;
    /**
     * RouteSegment for next turn.
     */
    private RouteSegment fallbackSegment;
    /**
     * RouteSegment for current turn.
     */
    private RouteSegment segment;
    /**
     * Flag of using road name.
     */
    private boolean useName;

    /**
     * Constructor for initialize basic attributes.
     * @param instruction instruction code
     * @param curSgm RouteSegment this is segment for current turn
     * @param nextSgm RouteSegment this is segment for next turn
     * @param flag boolean flag
     */
    public ConditionalNamePolicy(final int instruction,
                                final RouteSegment curSgm,
                                final RouteSegment nextSgm,
                                final boolean flag) {
        // The stored code is written only on the unbuffered path, after 481.
        this.instructionCode = instruction;
        this.fallbackSegment = nextSgm;
        this.segment = curSgm;
        this.useName = flag;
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

        // Unbuffered output appends 481 and then the stored code after the caller's instruction.
        // Buffered output carries only the caller's instruction.
        if (!buffered) {
            codeNode = nodeFactory.createEmpty();
            codeNode.addValue(33);
            codeNode.addValue(481);
            parentNode.add(codeNode);

            codeNode = nodeFactory.createEmpty();
            codeNode.addValue(33);
            codeNode.addValue(instructionCode);
            parentNode.add(codeNode);
        }

        // Names are considered only when useName is set, and the current segment must then be
        // non-null.
        if (this.useName) {
            String str = this.segment.getDestination();
            // A missing fallback segment suppresses all naming.
            if (this.fallbackSegment != null) {
                boolean resolved = false;
                String strN = this.fallbackSegment.getName();
                // When the fallback segment is type 11, a non-empty current destination becomes
                // the name. Setting resolved stops a second name from being added below.
                if (this.fallbackSegment.getType() == 11) {
                    if ( (str != null) && !"".equals(str)) {
                        codeNode = nodeFactory.createEmpty();
                        codeNode.addValue(33);
                        codeNode.addValue(482);

                        TxNode nameNode = nodeFactory.createEmpty();
                        nameNode.addValue(43);
                        nameNode.addValue( -1);
                        nameNode.addString(str);

                        parentNode.add(codeNode);
                        parentNode.add(nameNode);
                        resolved = true;
                    }
                }
                // When the destination was not used, a non-empty fallback name adds a 482 code and
                // a 43/-1 node that carries no string.
                if (!resolved) {
                    if ( (strN != null) && !"".equals(strN)) {
                        codeNode = nodeFactory.createEmpty();
                        codeNode.addValue(33);
                        codeNode.addValue(482);

                        TxNode nameNode = nodeFactory.createEmpty();
                        nameNode.addValue(43);
                        nameNode.addValue( -1);

                        parentNode.add(codeNode);
                        parentNode.add(nameNode);
                    }
                }
            }
        }

        return parentNode;
    }
}
