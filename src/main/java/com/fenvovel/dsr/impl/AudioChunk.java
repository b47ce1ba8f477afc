package com.fenvovel.dsr.impl;

/**
 * A view into a shared array, not a copy: only data[offset, offset + length) belongs to the chunk.
 */
final class AudioChunk
{
	byte[] data;
	int offset;
	int length;

	/**
	 * Constructor
	 * @param data
	 * @param offset
	 * @param length
	 */
	AudioChunk(byte[] data, int offset, int length)
	{
		this.data = data;
		this.offset = offset;
		this.length = length;
	}
}
