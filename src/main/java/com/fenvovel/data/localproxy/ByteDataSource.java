/*
 * Byte payload lifecycle: load fills the data, getBytes reads it, release frees it.
 */
package com.fenvovel.data.localproxy;

public interface ByteDataSource {
    public void load();
    public byte[] getBytes();
    public void release();
}
