package com.fenvovel.data.serverproxy;

/**
 * Base callback interface for all proxies.
 */
public interface ProxyListener {

    /**
     * whether or not it allows network request.
     * @param request the asking proxy
     * @return true if the request may use the network
     */
    boolean isAllowNetworkRequest(ProxyRequest request);

    /**
     * type carries the TransferState status from RequestCallback.onStart, or -1 from
     * FailoverRequest for an empty handler slot.
     */
    void networkError(ProxyRequest request, byte type);

    void transactionError(ProxyRequest request);

    void transactionFinished(ProxyRequest request, String arg);

    /**
     * direction is the TransferState type forwarded by RequestCallback.onFinish.
     */
    void updateTransactionStatus(ProxyRequest request, byte direction);

}
