package com.fenvovel.data.datatypes.mandatory;

/**
 * The mandatory profile: header, body and footer (the user's profile that the login fills), each
 * present from construction; header and body strings start empty, as the profile record of every
 * request writes each of them.
 */
public class MandatoryInfo {
    public MandatoryHeader header = new MandatoryHeader();
    public MandatoryBody body = new MandatoryBody();
    public MandatoryProfile profile = new MandatoryProfile();
    public MandatoryStore store = new MandatoryStore();
}
