package com.fenvovel.app;

import com.fenvovel.tnui.graphics.Image;

/**
 * One phone entry or postal address of an address-book contact. Types: 0 home, 1 work, 5 other.
 */
public class ContactInfo {
    public String name;
    /** Shown before the name, such as a title; empty when the contact has none. */
    public String prefix = "";
    public String phone;
    public int phoneType;
    public String address;
    public int addressType;
    public Image photo;
}
