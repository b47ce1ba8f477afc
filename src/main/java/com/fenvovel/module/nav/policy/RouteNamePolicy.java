package com.fenvovel.module.nav.policy;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.nav.RouteResolver;

/**
 * <p>Title: RouteNamePolicy</p>
 *
 * <p>Description: This is a RouteResolver and implement route instruction for
 * type of route names. They are main type for junction direction, such as
 * enter Broadway.</p>
 *
 */
public final class RouteNamePolicy
    implements RouteResolver {
    /**
     * Instruction code emitted before the name.
     */
    private int nameInstruction = 482;
    /**
     * RouteSegment for current turn.
     */
    private RouteSegment segment;
    /**
     * RouteSegment for next turn.
     */
    private RouteSegment nextSegment;
    /**
     * RouteSegment two positions after the current one.
     */
    private RouteSegment previousSegment;

    /**
     * Constructor for initialize basic attributes.
     * @param instruction instruction code, not used
     * @param curSgm  this is segment for current turn
     * @param nextSgm this is segment for next turn
     * @param preSgm  this is segment two positions after the current one
     */
    public RouteNamePolicy(final int instruction,
                           final RouteSegment curSgm,
                           final RouteSegment nextSgm,
                           final RouteSegment preSgm) {
        this.segment = curSgm;
        this.nextSegment = nextSgm;
        this.previousSegment = preSgm;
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
        // When buffered, a 490 command and a -2 end marker open the output ahead of the
        // instruction code. Every policy here writes the same pair.
        if (buffered) {
            TxNode cmdNode = nodeFactory.createEmpty();
            cmdNode.addValue(33);
            cmdNode.addValue(490);

            TxNode cmdEndNode = nodeFactory.createEmpty();
            cmdEndNode.addValue(33);
            cmdEndNode.addValue(-2);

            parentNode.add(cmdNode);
            parentNode.add(cmdEndNode);
        }

        TxNode codeNode = nodeFactory.createEmpty();
        codeNode.addValue(33);
        codeNode.addValue(instruction);
        parentNode.add(codeNode);

        // The name is chosen in this order: the current destination; then the next segment's name,
        // or its destination when the next segment has type 11; then the segment two ahead, using
        // its name, or its destination when it too has type 11.
        String sourceStgQ = segment.getDestination();
        // Without a next segment nothing follows the code node, even when the current destination
        // is set.
        if (nextSegment != null) {
            if ( (sourceStgQ == null) || "".equals(sourceStgQ)) {
                String targetStgQ = nextSegment.getName();
                if (nextSegment.getType() == 11) {
                    if ( (nextSegment.getDestination() == null) ||
                        "".equals(nextSegment.getDestination())) {
                        // If the next segment is type 11 with no destination and there is no
                        // segment two ahead, the value stays null or empty and no name is written.
                        if (previousSegment != null) {
                            if (previousSegment.getType() != 11) {

                                sourceStgQ = previousSegment.getName();
                            }
                            else {
                                sourceStgQ = previousSegment.getDestination();
                            }
                        }
                    }
                    else {
                        sourceStgQ = nextSegment.getDestination();
                    }
                }
                else {
                    sourceStgQ = targetStgQ;
                }
            }

            // Null and empty both suppress the name. When a name is written, the 482 delimiter
            // always comes before the 43/-1 node that carries the string.
            if (sourceStgQ != null && !"".equals(sourceStgQ)) {
                TxNode delimiterNode = nodeFactory.createEmpty();
                delimiterNode.addValue(33);
                delimiterNode.addValue(nameInstruction);

                TxNode nameNode = nodeFactory.createEmpty();
                nameNode.addValue(43);
                nameNode.addValue( -1);
                nameNode.addString(sourceStgQ);

                parentNode.add(delimiterNode);
                parentNode.add(nameNode);
            }
        }

        return parentNode;
    }

}
