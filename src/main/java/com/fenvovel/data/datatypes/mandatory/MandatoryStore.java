package com.fenvovel.data.datatypes.mandatory;

/**
 * The media formats the server chose for this client: the audio format and the image type.
 */
public class MandatoryStore {
    public String audioFormat;
    public String imageType;
}
