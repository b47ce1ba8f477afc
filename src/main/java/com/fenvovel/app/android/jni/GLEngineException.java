/*
 * Checked exception that only carries a message string to Exception.
 */
package com.fenvovel.app.android.jni;

public class GLEngineException extends Exception
{
    
    public GLEngineException(String string)
    {
        super(string);
    }
    
}
