/*
 * Decides once, at class load, whether the legacy contact picker is used, and supplies the action
 * and MIME type that picker needs.
 */
package com.fenvovel.app.android;

import android.content.Intent;
import android.os.Build;

/**
 * 
 * Access point for vendor-specific Intents
 * Helps handling diffs between OMS & Other devices
 *
 */
public final class ContactIntents{
    
    private static boolean legacyPicker = false;
    

    static {
        // The flag is true only below SDK 8 and only if the named class loads; on newer SDKs it
        // stays false.
        if( Build.VERSION.SDK_INT < 8 ){
            try{
                Class.forName("oms.product.ProductProperties");
                legacyPicker = true;
            }catch(ClassNotFoundException ex){
                legacyPicker = false;
            }
        }
    }

    public static boolean isLegacyPicker() {
        return legacyPicker;
    }
    
    public static String getPhoneMimeType() {
        return "vnd.android.cursor.item/phone";
    }
    
    public static String getPickAction() {
        return Intent.ACTION_GET_CONTENT;
    }
}
