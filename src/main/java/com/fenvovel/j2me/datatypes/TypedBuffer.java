/*
 * Pairs a type name with a byte array in public mutable fields. toString reports the name and the
 * array length, or says the size is zero when the array is null or empty.
 */
package com.fenvovel.j2me.datatypes;

/**
 * Typed buffer.
 * 
 */
public final class TypedBuffer
{
    
    public String objectType;
    
    public byte[] bufferData;
    
    
    public final String toString()
    {
        StringBuffer msg = new StringBuffer();
        msg.append(" ObjectType : ");
        msg.append(objectType);
        
        if ((this.bufferData != null) && (this.bufferData.length > 0))
        {
            msg.append(" BufferData Size : ");
            msg.append(this.bufferData.length);
        }
        else
        {
            msg.append(" BufferData Size is zero");
        }
        
        return msg.toString();
    }
    
}
