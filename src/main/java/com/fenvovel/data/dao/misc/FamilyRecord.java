package com.fenvovel.data.dao.misc;

/**
 * One row of the locate-family history: its row id, the contact's name and phone number.
 */
public final class FamilyRecord {
    public long id;
    public String name;
    public String phoneNumber;

    public FamilyRecord(long id, String name, String phoneNumber) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
