package com.fenvovel.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface provides hooks to allow custom processing of stream data.
 * 
 */
public interface StreamHandler {

	/**
	 * HttpTransfer returns this value as its own result, so returning false fails the transfer.
	 */
	public boolean readBody(InputStream input, TransferState state) throws IOException;

	/**
	 * Called only when the state has no preset body, and returning false stops the transfer before
	 * any reply is read.
	 */
	public boolean writeBody(OutputStream output) throws IOException;
}
