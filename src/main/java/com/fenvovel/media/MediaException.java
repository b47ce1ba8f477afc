package com.fenvovel.media;

/**
 * Exception for media errors.
 */
public final class MediaException extends Exception {
    /**
     * Constructor.
     *
     * @param detailMessage detail message
     */
    public MediaException(String detailMessage) {
        // Only a message is kept; the underlying cause is not attached.
        super(detailMessage);
    }
}
