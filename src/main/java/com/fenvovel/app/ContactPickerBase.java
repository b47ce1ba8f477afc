package com.fenvovel.app;

/**
 * The platform's address book: pick a contact, or look one up by phone number.
 */
public abstract class ContactPickerBase {

    /** Set by the registrar at start. */
    public static ContactPickerBase instance;

    /** The contact with this phone number, with its photo when asked for; null when none. */
    public abstract ContactInfo findContact(String phone, boolean needPhoto);

    /** Lets the user pick a contact; its entries reach the listener. */
    public abstract void startPicker(ContactResultListener listener);
}
