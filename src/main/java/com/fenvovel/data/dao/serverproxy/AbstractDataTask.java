/*
 * Decodes server response bytes into a TxNode tree and feeds each child record to a subclass
 * through handleRecord, after first checking whether the record is a terminating status record.
 * onResult resets state to 64 and finished to false, then runs processRecord on each child.
 * acceptRecord turns a channel-0 record with code 65 or 69 into the final state and sets finished.
 * After the loop, finished reports through notifyFinished (callback.onError); otherwise
 * callback.onResponse is called. onStart and onEnd keep the running tasks in listeners, and
 * buildEntryKey is a static helper that derives a key string from a Store.
 */
package com.fenvovel.data.dao.serverproxy;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

import com.fenvovel.data.localproxy.ByteDataSource;
import com.fenvovel.data.localproxy.DataProvider;
import com.fenvovel.data.localproxy.LocalProxyTask;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.TaskFactory;
import com.fenvovel.data.localproxy.TaskListener;
import com.fenvovel.data.localproxy.util.DefaultTxNodeFactory;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.persistent.Store;
import com.fenvovel.threadpool.TaskLoop;

public abstract class AbstractDataTask implements TaskListener {
    public TaskFactory dispatcher;

    public ServerCallback callback;

    public int state;

    public boolean finished;

    public Vector listeners;

    /**
     * Builds a key from the ids of the non-empty entries, written as 32-bit
     * masks, followed by the total size of those entries.
     */
    public static String buildEntryKey(Store entries)
    {
        if (entries == null)
            return "0";
        
        BitSet flags = new BitSet();
        boolean found = false;
        long last = 0;

        Enumeration e = entries.keyEnumeration();
        if (e != null)
        {
            while (e.hasMoreElements())
            {
                String id = (String) e.nextElement();
                // Store keys must be decimal integers: a non-numeric id makes parseInt throw, and
                // a negative one makes BitSet.set throw.
                int key = Integer.parseInt(id);
                int size = entries.getSize(id);

                // Entries of size zero or less add neither a bit nor size, so a store holding only
                // such entries yields "0".
                if (size <= 0)
                    continue;

                flags.set(key);
                last += size;
                found = true;
            }
        }

        if (!found)
            return "0";
        else
            return encodeBitSet(flags,last);
    }
    
    private static String encodeBitSet(BitSet flags, long last)
    {
        if (flags == null)
            return "0";
        
        // length() is one past the highest set bit, so the loop covers every set bit and nothing
        // beyond it.
        int len = flags.length();
        
        if (len <= 0)
            return "0";
         
        StringBuffer buffer = new StringBuffer();
        
        int value = 0;
        int pos = 0;
        
        // Bits are packed 32 per int, low bit first, and each full group is flushed as a decimal.
        // For example, bits {0,3} and last 10 give value 1|8 = 9 and the result "9,10". A set bit
        // 31 makes that group negative.
        for (int j=0;j<len;j++)
        {
            if (flags.get(j))
                value |= (1 << pos);
            pos++;
            
            if (pos < 32)
                continue;
         
            buffer.append(value);
            buffer.append(",");
            value = 0;
            pos = 0;
        }

        // The trailing group is always appended, even when empty. A length of exactly 32 therefore
        // gives "v,0,last".
        buffer.append(value).append(",").append(last);
        
        return buffer.toString();
    }
    
    /**
     * This constructor leaves listeners, dispatcher and callback null; only the public constructor
     * creates listeners.
     */
    AbstractDataTask()
    {
    }
    
    public AbstractDataTask(TaskFactory dispatcher, ServerCallback callback)
    {
        this.listeners = new Vector();
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    protected abstract int handleRecord(TxNode node, int tag);

    public void notifyFinished(int tag)
    {
        callback.onError(this,tag);
    }
    
    public void dispatchEntry(int channel, DataProvider provider, boolean force)
    {
        // The force argument is not passed on; the factory always receives false.
        dispatcher.createTaskFromProvider(channel,provider,this,false);
    }
    
    public void dispatchGroup(int group, ByteDataSource source, boolean force)
    {
        dispatcher.createTaskFromSource(group, source, this, false);
    }
    
    public void processRecord(TxNode node, int tag)
    {
        try
        {
            // A consumed status record ends handling of that record; later records are skipped by
            // the state check below.
            if (acceptRecord(node))
                return;
            
            // status codes 65 and 69 end the processing
            if ((state == 65) || (state == 69))
                return;
            
            handleRecord(node, tag);
            
            // handleRecord may itself set state to 65 or 69, which marks the task finished for
            // onResult.
            if ((state == 65) || (state == 69))
                finished = true;
        }
        catch (RuntimeException t) {
            t.printStackTrace();
            // Rethrown so that onResult's catch sets state 65 and reports through notifyFinished.
            throw t;
        }
    }
    
    @Override
    public void onQueued(TaskLoop task) {
        // The cast requires a LocalProxyTask, and its id is reported as the tag of the error.
        state = 65;
        callback.onError(this,((LocalProxyTask)task).id);
    }

    @Override
    public void onResult(TaskLoop task, ByteDataSource data, int tag)
    {
        try
        {
            // State and finished are reset on every response, so a previous result does not block
            // processing of a new one.
            state = 64;

            finished = false;

            if ((data != null) && (data.getBytes() != null))
            {
                TxNode tree = DefaultTxNodeFactory.getInstance().decode(data.getBytes(),0);

                // getFlags() is used as the number of children to visit.
                for (int j = 0; j < tree.getFlags(); j++)
                    processRecord(tree.getChild(j),tag);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
            // Any failure in decoding or processing ends in state 65 and an error report, and
            // onResponse is not called.
            state = 65;
            notifyFinished(tag);
            return;
        }

        if (finished)
        {
            try
            {
                // A finished task reports through callback.onError, not onResponse.
                notifyFinished(tag);
            }
            catch (Throwable t) {
                // failures while reporting are ignored
            }
            return;
        }

        try
        {
            callback.onResponse(this,tag);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public boolean acceptRecord(TxNode record)
    {
        // Once finished, no record is treated as a status record, so processRecord passes it on to
        // the state check.
        if (finished)
            return false;

        // Field 0 holds the channel and field 2 the status code, both narrowed from long to int.
        int chan = (int) record.getLong(0);
        int code = (int) record.getLong(2);

        if ((chan != 0) || ((code != 65) && (code != 69)))
            return false;

        state = code;

        if ((record.getType() > 0) && (!"".equals(record.getString(0))))
            record.getString(0);
        else if ((code == 65) && (record.size() > 3))
            record.getLong(3);

        finished = true;

        return true;
    }

    @Override
    public void onStart(TaskLoop task) {
        // listeners holds every task that has started and not yet ended.
        listeners.addElement(task);
    }

    @Override
    public void onEnd(TaskLoop task) {
        listeners.removeElement(task);
    }
}
