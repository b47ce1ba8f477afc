package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.tnui.DetailHolder;
import com.fenvovel.ui.tnui.GestureListener;

/**
 * Toggle widget whose extra operations are forwarded to the peer as numbered commands.
 */
public class ToolbarWidget extends ToggleWidget {

    public ToolbarWidget(int id, boolean checkBox) {
        super(id, checkBox);
    }


    public ToolbarWidget(int id, boolean checkBox, int i) {
        super(id, checkBox, i);
    }

    /**
     * Sets the detail.
     *
     * @param det the new detail
     */
    public final void setDetail(DetailHolder det) {
        this.peer.dispatch(51000006, new Object[] { det });
    }

    /**
     * Sets the gesture listener.
     *
     * @param gl the new gesture listener
     */
    public final void setGestureListener(GestureListener gl) {
        this.peer.dispatch(51000005, new Object[] { gl });
    }

    /**
     * Post delayed.
     *
     * @param run the run
     * @param delay the delay
     */
    public final void postDelayed(Runnable run, long delay) {
        // Both the runnable and the delay are handed to the peer, with the delay boxed as a Long.
        this.peer.dispatch(51000004, new Object[] { run, Long.valueOf(delay) });
    }

    /**
     * Sets the position.
     *
     * @param position the position
     * @param relative unused
     */
    public final void setPosition(int position, int relative) {
        this.peer.dispatch(51000001, new Object[] { Integer.valueOf(position), Integer.valueOf(0) });
    }

    public final int getValue() {
        // The peer must answer with an Integer; a null answer throws on unboxing.
        return ((Integer) this.peer.dispatch(51000002, (Object[]) null)).intValue();
    }

}
