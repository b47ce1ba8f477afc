package com.fenvovel.module.nav.policy;

import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.localproxy.util.TxNodeFactory;
import com.fenvovel.module.nav.RouteResolver;

/**
 * <p>Title: CompositePolicy</p>
 *
 * <p>Description: Composite policy is a wrapper for two resolvers for
 * combination of many resolvers.</p>
 *
 */
public final class CompositePolicy
    implements RouteResolver {
    /**
     * the resolver used when buffered.
     */
    private RouteResolver trueBranch;
    /**
     * the resolver used when not buffered.
     */
    private RouteResolver falseBranch;
    /**
     * the tail resolver.
     */
    private RouteResolver tailPolicy;
    /**
     * Instruction code passed to the tail resolver.
     */
    private int threshold;
    /**
     * Extra instruction code.
     */
    private int extraCode;
    /**
     * Flag indicate if has extra instruction.
     */
    private boolean hasExtra;

    /**
     * Constructor for initialize basic attributes.
     * @param trueP RouteResolver resolver used when buffered
     * @param falseP RouteResolver resolver used when not buffered
     * @param tail RouteResolver tail resolver
     * @param thres int instruction code for the tail resolver
     */
    public CompositePolicy(final RouteResolver trueP,
                           final RouteResolver falseP,
                           final RouteResolver tail,
                           final int thres) {
        // This constructor leaves hasExtra false, so no extra code is ever written.
        this.trueBranch = trueP;
        this.falseBranch = falseP;
        this.tailPolicy = tail;
        this.threshold = thres;
    }

    /**
     * Constructor for initialize basic attributes.
     * @param trueP RouteResolver resolver used when buffered
     * @param falseP RouteResolver resolver used when not buffered
     * @param tail RouteResolver tail resolver
     * @param thres int instruction code for the tail resolver
     * @param extCode int extra instruction code
     */
    public CompositePolicy(final RouteResolver trueP,
                           final RouteResolver falseP,
                           final RouteResolver tail,
                           final int thres, final int extCode) {
		this.trueBranch = trueP;
        this.falseBranch = falseP;
        this.tailPolicy = tail;
        this.threshold = thres;
        this.extraCode = extCode;
        // hasExtra alone decides whether extCode is written, so an extCode of zero would still be
        // emitted.
        this.hasExtra = true;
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
        // Buffered output comes wholly from trueBranch. The false branch, the 481 separator, the
        // extra code and the tail are all skipped.
        if (buffered) {
            return this.trueBranch.resolve(nodeFactory, parentNode, buffered,
                                           instruction);
        }
        else {
			// The output lands in parentNode, and this branch's return value is not used.
			this.falseBranch.resolve(nodeFactory, parentNode, buffered,
                                           instruction);

            // The 481 code separates the first instruction from the tail, with the extra code
            // between them when present. For example, instruction 20 with extra 183 yields the
            // first branch's nodes, then 481, then 183, then the tail's nodes.
            TxNode codeNode = nodeFactory.createEmpty();
            codeNode.addValue(33);
            codeNode.addValue(481);
            parentNode.add(codeNode);
             // Extra code
            if (hasExtra) {
				codeNode = nodeFactory.createEmpty();
				codeNode.addValue(33);
				codeNode.addValue(this.extraCode);
				parentNode.add(codeNode);
			}
			// Tail resolving.
            tailPolicy.resolve(nodeFactory, parentNode, buffered,
                                           threshold);
            // The tail receives threshold in place of the caller's instruction. Because buffered
            // is false here, the tail writes no 490/-2 prefix of its own.
            return parentNode;
        }

    }

}
