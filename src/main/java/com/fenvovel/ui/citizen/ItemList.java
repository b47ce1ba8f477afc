/*
 * Container for item widgets that sends its settings and queries to its peer as numbered dispatch
 * codes and reports primary and secondary actions to its action listener. The constructor calls
 * initPeer before the first dispatch, and the provider set here also backs getCurrentIndex.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

public final class ItemList extends Container implements ChangeFilter {
    public ItemList(int id, int maxCon) {
        super(id);
        initPeer();
        // Sends the maximum count to the peer as a boxed Integer.
        this.getPeer().dispatch(61000004,
				new Object[] { BoxingCache.valueOf(maxCon) });
    }
	
	 public void sendPrimaryEvent() {
	        if (actionListener != null) {
	            // Primary and secondary events share message type 1 and differ only in the holder
	            // value, 10002 here and 10001 in sendSecondaryEvent.
	            CoreMessage msg = new CoreMessage(1, this);
	            msg.holder = new IntHolder(10002);
	            actionListener.handleEvent(msg);
	        }
	    }
	 
	public ItemProvider itemProvider;
	 
	public final void setItemProvider(ItemProvider provider) {
		// A null provider is rejected before anything changes, so the field and the peer keep
		// their earlier state.
		if (provider == null) {
			throw new NullPointerException();
		}
		this.itemProvider = provider;
        this.getPeer().dispatch(61000000, new Object[] { provider });
	}
	 
	@Override
	public final boolean accept(Object value, boolean add) {
		// The peer's reply must be a Boolean; any other type throws ClassCastException, and null
		// throws NullPointerException.
		return ((Boolean) this.getPeer().dispatch(61000003, new Object[] {
				value, Boolean.valueOf(add) })).booleanValue();
	}
	 
    public final void reload() {
        this.getPeer().dispatch(61000002, (Object[]) null);
    }
	
    public Widget[] items;
    
    public final int getItemCount() {
    	return ((Integer) this.getPeer().dispatch(61000005, (Object[]) null)).intValue();
    }
	
	 public final Widget findItem(int i) {
	        // Returns null instead of throwing when no array is set or the index is out of range.
	        return this.items == null ? null : (i >= 0 && i < this.items.length
					? this.items[i] : null);
	    }
	 
	 public final int getCurrentIndex() {
	        // Returns 0 when no provider has been set.
	        return this.itemProvider != null ? this.itemProvider.getIndex() : 0;
	    }
	 
	 public void sendSecondaryEvent() {
	        if (this.actionListener != null) {
	            CoreMessage msg = new CoreMessage(1, this);
	            msg.holder = new IntHolder(10001);
	            this.actionListener.handleEvent(msg);
	        }
	    }
}
