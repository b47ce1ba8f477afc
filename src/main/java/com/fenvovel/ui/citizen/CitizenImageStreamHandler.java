package com.fenvovel.ui.citizen;

import com.fenvovel.comm.StreamHandler;
import com.fenvovel.comm.TransferState;
import com.fenvovel.io.IoFactory;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * CitizenImageStreamHandler
 */
final class CitizenImageStreamHandler implements StreamHandler {

    /**
     * get the body
     *
     * @param is           input stream
     * @param transferData transfer data
     * @return true
     */
    @Override
    public final boolean readBody(final InputStream is, final TransferState transferData) {
        // The whole body is buffered in memory as the payload that CitizenImageLoadListener
        // decodes.
        transferData.payload = IoFactory.readFully(is);
        return true;
    }

    /**
     * nothing is written
     *
     * @param os write stream
     * @return true
     */
    @Override
    public final boolean writeBody(final OutputStream os) {
        // The image request has no body to write.
        return true;
    }
}
