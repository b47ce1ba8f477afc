package com.fenvovel.data.datatypes.mandatory;

/**
 * The mandatory profile: header, body and footer, each present from construction.
 */
public class MandatoryInfo {
    public MandatoryHeader header = new MandatoryHeader();
    public MandatoryBody body = new MandatoryBody();
    public MandatoryField footer = new MandatoryField();
    public MandatoryProfile profile = new MandatoryProfile();
    public MandatoryStore store = new MandatoryStore();
}
