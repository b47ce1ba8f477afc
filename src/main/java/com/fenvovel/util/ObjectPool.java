package com.fenvovel.util;

/**
 * Blocking FIFO queue that reuses its list nodes.
 */
public final class ObjectPool {    

    /**
     * Guarded by this
     */
    private ListNode head;
    
    /**
     * Guarded by this
     */
    private ListNode tail;
    
    /**
     * Guarded by this
     */
    private int size = 0;
    
    /**
     * Guarded by itself
     */
    private ListNode freeList;
    
    /**
     * Lock order is this, then freeList; allocNode takes freeList alone. Keep that order to avoid
     * deadlock.
     */
    public ObjectPool() {
        super();
        // head is a dummy node. The first element is head.next, and tail == head while the queue
        // is empty.
        head = new ListNode();
        tail = head;
        // freeList is also a dummy node; recycled nodes hang off freeList.next.
        freeList = new ListNode();
    }

    /**
     * @return A new node or reused node
     */
    private ListNode allocNode() {
        synchronized (freeList) {
            if (freeList.next == null) {
                return new ListNode();
            }
            final ListNode node = freeList.next;
            freeList.next = node.next;
            node.next = null;
            return node;
        }
    }
    
    /**
     * @param token
     */
    private synchronized void enqueue(final Object token) {
        final ListNode node = allocNode();
        node.value = token;
        tail.next = node;
        tail = node;
        size++;
    }
    
    /**
     * @return Object
     */
    private synchronized Object dequeue() {
        // Callers must check isEmpty first; on an empty queue head.next is null and this throws.
        final ListNode node = head.next;
        final Object token = node.value;
        head.next = node.next;
        
        // Removing the only element points tail back at the dummy head.
        if (tail == node) {
            tail = head;
        }        
        size--;
        synchronized (freeList) {
            node.next = null;
            // Clearing value keeps a recycled node from holding the dequeued object.
            node.value = null;            
            node.next = freeList.next;
            freeList.next = node;
        }        
        return token;
    }

    /**
     * Blocking take
     * @return Object, or null if interrupted
     */
    private synchronized Object takeBlocking() {
        Object token = null;
        while (isEmpty()) {
            try {
                token = null;
                // wait releases the lock until put calls notifyAll; the loop rechecks because
                // another taker may empty the queue first.
                wait();
            } catch (InterruptedException ex) {
                return token;
            }
        }
        token = dequeue();
        return token;
    }

    /**
     * Requests a token. With a timeout larger than 0 this waits at most about that long,
     * otherwise it waits until a token is available.
     * @param timeOut wait time in milliseconds
     * @return Object, or null on timeout or interruption
     */
    public final synchronized Object take(final long timeOut) {

        if (timeOut > 0) {
            final long startTime = System.currentTimeMillis();
            // Polls every 50 ms below a 500 ms timeout, otherwise every 500 ms. With timeOut 1200,
            // checks at about 500, 1000 and 1500 ms, so null comes near 1500.
            final int interval = timeOut < 500 ? 50 : 500;
            while (isEmpty()) {
                try {
                    wait(interval);
                } catch (InterruptedException e) {
                    return null;
                }
                if (isEmpty()) {
                    if (System.currentTimeMillis() - startTime > timeOut) {
                        return null;
                    }                    
                } else {
                    return dequeue();
                }
            }
            return dequeue();
        }

        // A timeOut of 0 or less blocks until a token arrives or the thread is interrupted.
        return takeBlocking();
    }

    /**
     * Enqueues a token, breaking out waiting threads
     */
    public final synchronized void put(final Object token) {
        // Null tokens are dropped, so a null from take only means timeout or interruption.
        if (token != null) {
            enqueue(token);
            notifyAll();
        }
    }    

    /**
     * @return True if the queue is empty
     */
    public final synchronized boolean isEmpty() {
        return size <= 0;
    }
}
