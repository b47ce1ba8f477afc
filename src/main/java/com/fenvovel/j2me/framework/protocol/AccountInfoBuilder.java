/*
 * Holds AccountInfo field values and their set flags during decoding. AccountInfo.mergeField fills
 * them and the AccountInfo constructor copies them, and every flag starts false, so an untouched
 * builder yields an empty record.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AccountInfoBuilder
{
    String accountName;
    
    String userId;
    
    String password;
    
    String epin;
    
    String accountType;
    
    String lastLoginTime;
    
    String phoneNumber;
    
    String email;
    
    boolean hasAccountName = false;
    
    boolean hasUserId = false;
    
    boolean hasPassword = false;
    
    boolean hasEpin = false;
    
    boolean hasAccountType = false;
    
    boolean hasLastLoginTime = false;
    
    boolean hasPhoneNumber = false;
    
    boolean hasEmail = false;
    
    AccountInfoBuilder()
    {
        this((byte)0);
    }
    
    private AccountInfoBuilder(final byte b)
    {
    }
}
