/*
 * Resolves a screen's next state from transition rows and keeps the history of states as a linked
 * stack. Each row holds four ints: current state, trigger event, next state and a result id. The
 * constructor merges both tables, with startSet first, and splits off rows whose first column is
 * 1. Those rows match on the trigger alone, whatever the current state. resolveTransition tries
 * rows for the current state first, then the start rows. It applies the next state to the history
 * and returns the row's fourth column. The history is a stack of StateNode: current is the top,
 * next points to older states, and a state with the sign bit set is ended.
 */
package com.fenvovel.mvc;

import java.util.Vector;

/**
 * implements the state transitions: the transition tables resolve a state's next state, and a linked stack of
 * nodes stores the history of the states.
 *
 */

public final class StateMachine
{
    /*
     * transitions that are matched against the current state
     */
    int[][]   transitions;

    /*
     * transitions whose current state column is 1; they are matched by the trigger only
     */
    int[][]   startTransitions;

    /*
     * top of the state history
     */
    private StateNode current;

    /**
     * The rows are stored as the caller's own arrays, not copies. Each row needs at least four
     * ints, or matching fails with an index error. Within each group the order is kept, and the
     * first matching row wins.
     */
    public StateMachine(final int[][] stateSeq,final int[][] startSet) {
        
        // put all of transitions into one collection
        Vector stateSet = new Vector();
        for (int i = 0;i < startSet.length; i++) {
            stateSet.addElement(startSet[i]);
        }
        for (int i= 0;i < stateSeq.length;i++) {
            stateSet.addElement(stateSeq[i]);
        }
        
        // fill in an array
        final int[][] allTransitions = new int[stateSet.size()][4];
        fillArray(stateSet, allTransitions);
        
        // split off the transitions that match any current state
        splitTransitions(allTransitions);
    }

    /**
     * dataArray must be at least as long as the dataset.
     */
    private static void fillArray(Vector dataset, int[][] dataArray) {
        int fillIndex = 0;
        for (int i = 0;i < dataset.size(); i++) {
            dataArray[fillIndex] = (int[]) dataset.elementAt(i);
            fillIndex ++;
        }
    }
    
    private void splitTransitions(int[][] orgTransitions) {
        Vector transitionSet = new Vector();
        Vector startTransitionSet = new Vector();
        for (int i = 0;i < orgTransitions.length; i++) {
            // A first column of 1 marks a start row, whichever table it came from.
            if (orgTransitions[i][0] == 1) {
                startTransitionSet.addElement(orgTransitions[i]);
            } else {
                transitionSet.addElement(orgTransitions[i]);
            }
        }
        transitions = new int[transitionSet.size()][4];
        fillArray(transitionSet, transitions);
        
        startTransitions = new int[startTransitionSet.size()][4];
        fillArray(startTransitionSet, startTransitions);
        
        // The history starts as one node holding StateNode's default state 5.
        current = new StateNode();
    }

    public static String formatState(int id)
    {
        // Any id with the sign bit set prints as "~" plus its low 31 bits. For example, 0x80000003
        // gives "~3" and -1 gives "~2147483647".
        if ((id & 0x80000000) == Integer.MIN_VALUE)
        {
            return "~" + (id & 0x7fffffff);
        }
        return id + "";
    }

    /**
     * a state with the sign bit set is marked as finished
     *
     * @param event
     */
    private void applyEvent(final int event)
    {
        // Event 2 pops the top state. Popping the last node leaves current null; currentState then
        // returns 4 and resolveTransition returns -1.
        if (event == 2)
        {
            if (current != null)
            {
                current = current.next;
                if (current != null)
                {
                    current.prev = null;
                }
            }
        }
        else if (event == 5)
        {
            // Event 5 resets the history to a single fresh node.
            current = new StateNode();
        }
        else
        {
            // An ended top state is replaced in place, unless the new state is found deeper in the
            // stack. Ended states are therefore not kept beneath a new one. Event 1 changes
            // nothing.
            if ((current.state & 0x80000000) == Integer.MIN_VALUE && event != 1)
            {
                if (!rewindTo(event))
                {
                    current.state = event;
                }
            }
            else
            {
                // Repeating the top state, or event 1, changes nothing. Otherwise the stack
                // rewinds to an older copy of the state, or a new node is pushed. For example,
                // with 7 on top of 3, applying 3 drops 7, while applying 9 pushes 9 above 7.
                if (event != current.state && event != 1)
                {
                    if (!rewindTo(event))
                    {
                        final StateNode node = new StateNode();
                        node.state = event;
                        node.next = current;
                        current.prev = node;
                        current = node;
                    }
                }
            }
        }

    }

    /**
     * The search starts below the top. When the state is found, every newer node above it is cut
     * off and the found node becomes the top.
     */
    private boolean rewindTo(final int state)
    {
        if (current != null)
        {
            for (StateNode node = current.next; node != null; node = node.next)
            {
                if (node.state == state)
                {
                    node.prev.next = null;
                    node.prev = null;
                    current = node;
                    return true;
                }
            }
        }
        return false;
    }

    final synchronized int currentState()
    {
        return current == null ? 4 : current.state;
        
    }

    /** Whether the last resolveTransition matched a row, whose column 3 may be -1 too. */
    boolean matched;

    /**
     * Returns the fourth column of the first matching row, or -1. matched tells a row whose column
     * is -1 apart from no match at all. For example, row {3,10,7,42} with top 3 and event 10 moves
     * the history to 7 and returns 42.
     */
    final synchronized int resolveTransition(final int event)
    {
        int nextState = -1;
        matched = true;
        if (current != null)
        {
            for(int i=0; i<transitions.length; i++) {
                if ((transitions[i][0] == current.state) && (transitions[i][1] == event)) {
                    nextState = transitions[i][2];
                    int eventId = transitions[i][3];
                    applyEvent(nextState);
                    return eventId;
                }
            }
            // Start rows are tried only when no row for the current state matches. Their first
            // column is ignored.
            for(int i=0; i< startTransitions.length; i++) {
                if (startTransitions[i][1] == event) {
                    nextState = startTransitions[i][2];
                    int eventId = startTransitions[i][3];
                    applyEvent(nextState);
                    return eventId;
                }
            }
        }
        matched = false;
        return -1;
    }
    
    final synchronized void skipEnded()
    {
        // Every ended state on top is popped until an unended state is on top or the stack is
        // empty.
        while (current != null && (current.state & 0x80000000) == Integer.MIN_VALUE)
        {
            current = current.next;
            if (current != null)
            {
                current.prev = null;
            }
        }
    }

    @Override
    public final String toString()
    {
        final StringBuffer buf = new StringBuffer();
        if (current == null)
        {
            return "Current state is null. We must be existing current controller.";
        }
        
        // The states print from the top down to the oldest, framed by "End" and "Start".
        buf.append("End, ").append(formatState(current.state)).append(" , ");
        for (StateNode node = current.next; node != null; node = node.next)
        {
            buf.append(formatState(node.state)).append(" , ");
        }
        return buf.append("Start").toString();

    }
}
