package com.fenvovel.data.datatypes.mandatory;

/**
 * The mandatory profile: header, body and footer, each present from construction; their strings
 * start empty, as the profile record of every request writes each of them.
 */
public class MandatoryInfo {
    public MandatoryHeader header = new MandatoryHeader();
    public MandatoryBody body = new MandatoryBody();
    public MandatoryField footer = new MandatoryField();
    public MandatoryProfile profile = new MandatoryProfile();
    public MandatoryStore store = new MandatoryStore();
}
