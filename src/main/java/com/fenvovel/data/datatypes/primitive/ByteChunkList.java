package com.fenvovel.data.datatypes.primitive;

import java.util.Vector;

public final class ByteChunkList {	
	public Vector chunks = new Vector();
	
    /**
     * Adds a chunk of bytes to the list
     *
     * @param chunk The chunk of bytes
     */
	public final void addChunk(byte[] chunk) {
		// The array is stored by reference, so later writes to it show through getChunk.
		chunks.addElement(chunk);
	}

    /**
     * Gets the chunk of bytes based on the index
     * 
     * @param index The position of the chunk
     * @return      The chunk of bytes
     */
	public final byte[] getChunk(int index) {
		// Throws ArrayIndexOutOfBoundsException when index is negative or not below the chunk
		// count.
		return (byte[]) chunks.elementAt(index);
	}
}
