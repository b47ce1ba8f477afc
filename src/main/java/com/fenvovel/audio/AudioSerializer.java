/*
 * Turns a list of TypedBuffer records into one flat byte array and back, and also serves as an
 * AudioSource that returns a prompt's text as bytes. Each record is written as a 4-byte
 * little-endian length, the type-name bytes, a second 4-byte length and the payload bytes.
 * serialize writes records in that order and deserialize reads them back in the same order.
 * readInt and writeInt are the shared little-endian helpers for both directions.
 */
package com.fenvovel.audio;

import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioSource;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.res.ResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Vector;

public class AudioSerializer implements AudioSource {
	
	AudioSerializer(TtsAudioSynthesizer synthesizer) {}
	
	public AudioSerializer() {}

    /**
     * Reads four bytes least significant first; the top byte is not masked, so it carries the
     * sign, e.g. bytes 0x2C,0x01,0,0 give 44 + 256 = 300.
     */
    public static int readInt(byte[] in, int index) {
    	return (in[index] & 0xff) + ((in[index + 1] & 0xff) << 8) + ((in[index + 2] & 0xff) << 16) + (in[index + 3] << 24);
    }
    
    /**
     * Writes the low byte first, the inverse of readInt, e.g. 300 becomes 0x2C,0x01,0x00,0x00.
     */
    public static void writeInt(byte[] out, int value, int index) {
    	out[index]   = (byte)value; value >>= 8;
    	out[index+1] = (byte)value; value >>= 8;
    	out[index+2] = (byte)value; value >>= 8;
        out[index+3] = (byte)value;
    }
    
	public static byte[] serialize(Vector ttbs) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Any exception ends the loop, and the bytes written so far are still returned.
        try {
        	for (int i = 0; i < ttbs.size(); i++) {
        		TypedBuffer ttb = (TypedBuffer) ttbs.elementAt(i);
        		
        		// serialize object type string
	            byte[] primitiveObject = ttb.objectType.getBytes();
	            // The name bytes come from getBytes() in the platform default charset, which
	            // deserialize decodes with the same default.
	            byte[] buffer = new byte[4];
	            if (primitiveObject != null) {
	            	writeInt(buffer, primitiveObject.length, 0);
	            }
	            baos.write(buffer);
	            if (primitiveObject != null)
	            	baos.write(primitiveObject);

	            // serialize wrapped primitive array buffer length & contents
            	primitiveObject = ttb.bufferData;
	        	buffer = new byte[4];
	        	// Whichever branch runs, a non-negative length lands in the 4-byte slot exactly as
	        	// writeInt would write it, e.g. 300 takes the short branch and gives
	        	// 0x2C,0x01,0,0.
	        	int primitiveObjectLength = primitiveObject.length;
	        	// the length is stored little-endian in a 4-byte slot
	        	if (primitiveObjectLength >= Byte.MIN_VALUE && primitiveObjectLength <= Byte.MAX_VALUE) { 
	        		buffer[0] = (byte)primitiveObjectLength;
		        } else if (primitiveObjectLength >= Short.MIN_VALUE && primitiveObjectLength <= Short.MAX_VALUE) { 
		        	int offset = 0;
		        	buffer[0+offset] = (byte)primitiveObjectLength; primitiveObjectLength >>= 8;
		        	buffer[1+offset] = (byte)primitiveObjectLength;
		        } else if (primitiveObjectLength >= -8388608 && primitiveObjectLength <= 8388607) { 
		        	int offset = 0;
	            	buffer[0+offset] = (byte)primitiveObjectLength; primitiveObjectLength >>= 8;
	            	buffer[1+offset] = (byte)primitiveObjectLength; primitiveObjectLength >>= 8;
	            	buffer[2+offset] = (byte)primitiveObjectLength;            	
	            } else {
		        	writeInt(buffer, primitiveObjectLength, 0);
	            }
	        	baos.write(buffer);
	        	if (primitiveObject != null)
	        		baos.write(primitiveObject);
        	}
        } catch (Exception ex) {}
		return baos.toByteArray();
	}
	
	public static TypedBuffer[] deserialize(byte[] buffer) {
		if (buffer != null && buffer.length != 0) {
	        Vector ttbs = new Vector();
	        int offset = 0;
	        // Records are read back to back until the offset reaches the end of the array, so the
	        // input must hold whole records with nothing between them.
	        while (buffer.length > offset) {
	        	TypedBuffer ttb = new TypedBuffer();
	        	
		        // deserialize object type string
		        int objectTypeLength = readInt(buffer, offset);
		        offset += 4;
		        ttb.objectType = new String(buffer, offset, objectTypeLength);
		        offset += objectTypeLength;
		        
		        // deserialize wrapped array buffer
		        int actualLength = readInt(buffer, offset);
		        if (actualLength >= 0) { 
		        	offset += 4;
		        	
		        	// deserialize wrapped primitive array buffer
		        	byte[] primitiveObject = new byte[actualLength];
			        // If the declared length runs past the end of the input, copying stops there,
			        // the rest of the array stays zero and the record is still added.
			        for (int i = 0; i < primitiveObject.length; i++) { 
				        try { primitiveObject[i] = buffer[offset++]; }
				        catch (Exception ex) {
				        	ex.printStackTrace();
				        	System.out.println("offset:" + offset + ";data.length:" + buffer.length + "@" + new Date());
				        	break;
				        }
			        }
			        ttb.bufferData = primitiveObject;
		        }
		        
		        ttbs.addElement(ttb);
	        }
	        if (ttbs.size() > 0) {
	            TypedBuffer[] ttb = new TypedBuffer[ttbs.size()];
	            for (int i = 0; i < ttb.length; i++) {
	            	ttb[i] = (TypedBuffer) ttbs.elementAt(i);
	            }
	            return ttb;
	        } else {
	        	return null;
	        }
		} else {
			return null;
		}
	}

    @Override
    public final byte[] loadAudio(AudioPrompt prompt) {
        // The prompt id is looked up in the "audio" string set, and a missing entry becomes a
        // zero-length array rather than null.
        int promptId = prompt.getId();
        String text = ResourceManager.getInstance().getStringSource().getString(promptId, ("audio"));
        if (text == null) {
            text = "";
        }
        return text.getBytes();
    }
}
