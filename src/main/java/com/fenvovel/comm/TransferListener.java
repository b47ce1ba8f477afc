package com.fenvovel.comm;

/**
 * Receives notifications about the lifecycle of a transfer.
 */
public interface TransferListener {

	public void onStart(TransferState state);

	public boolean isCancelled();

	public void onHeaders(TransferState state);

	/**
	 * A transfer may deliver its payload over several calls.
	 */
	public void onData(TransferState state);

	public void onFinish(TransferState state);

}
