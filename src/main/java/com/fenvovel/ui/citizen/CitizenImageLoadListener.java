package com.fenvovel.ui.citizen;

import com.fenvovel.comm.TransferListener;
import com.fenvovel.comm.TransferState;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

/**
 * CitizenImageLoadListener
 */
final class CitizenImageLoadListener
    implements TransferListener {
    /**
     * the url image
     */
    private CitizenUrlImage owner;

    /**
     * ctor
     *
     * @param owner the image url
     */
    protected CitizenImageLoadListener(final CitizenUrlImage owner) {
        this.owner = owner;
    }

    /**
     * set image
     *
     * @param msg the result
     */
    @Override
    public final void onHeaders(final TransferState msg) {
        // Relies on payload having been filled by CitizenImageStreamHandler.readBody, which reads
        // the whole body.
        byte[] content = msg.payload;
        Image img = GraphicsFactory.instance.decodeImage(content);
        this.owner.setImage(img);
        // The holder is optional. When it is set, the details view is reloaded on the UI thread
        // after the image changes.
        if (owner.detailHolder != null) {
            // call back
            owner.detailHolder.postUpdate();
        }
    }

    /**
     * on start
     *
     * @param msg the transfer state
     */
    @Override
    public final void onStart(final TransferState msg) {
    }

    /**
     * on data
     *
     * @param msg the transfer state
     */
    @Override
    public final void onData(final TransferState msg) {
    }

    /**
     * on finish
     *
     * @param msg the transfer state
     */
    @Override
    public final void onFinish(final TransferState msg) {
    }

    /**
     * whether the msg is cancelled
     *
     * @return true
     */
    @Override
    public final boolean isCancelled() {
        return true;
    }
}
