package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ResultListProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.logger.Log2;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 *<p>Groups requests by the server address of their type and sends each group
 *as one batch request. Responses are handed back to the proxy of the matching request.
 */

public final class BatchRequestProxy extends ProtobufServerProxy implements ResultListProxy{
    public BatchRequestProxy(Url url, RetryConfig retryConfig, ProxyListener pl) {
        super(url, retryConfig, pl);	
    }
    /**
     * Each element is a Vector of ProtoFieldSizer whose types share one host URL, and each group
     * is sent as one request.
     */
    private Vector groups;
    @Override
    protected final int parseResponse(TypedBuffer buffer) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b{

        String responseType = buffer.objectType;
        // A response goes to the first queued request whose key matches its type, so only that
        // request parses it.
        for(int i = 0; i < groups.size(); i++){
	        Vector group = (Vector)groups.elementAt(i);
		    for(int j = 0; j < group.size(); j++){
		        ProtoFieldSizer req = (ProtoFieldSizer)group.elementAt(j);
		        if (req.key.equals(responseType)){
		        	ProtobufServerProxy proxy = (ProtobufServerProxy)req.request;
		        	proxy.parseResponse(buffer);
		        	return status;
		        }
		    }
	    }
	    return status;
    }
    
    /**
     * interface ResultListProxy
     */

    /**
     * return vector of vector of ProtoFieldSizer
     * eg. return Vector(Vector(ProtoFieldSizer_0), Vector{ProtoFieldSizer_1), ...)
     * 
     * @see setListener
     * @see ProtoFieldSizer;
     */
    @Override
    public final Vector getItems(){
    	return groups;
    }
    /**
     * send every group of queued requests as one batch request
     * 
     * @see setListener
     * @param timeout    timeout to be set. 0 or less to use default time
     */
    @Override
    public final void selectItem(int timeout){
        if (groups != null){
            //get type group of requestes.
            for(int group = 0, max = groups.size(); group < max; group++){
            	Vector list = new Vector();
                Vector eles = (Vector)groups.elementAt(group);
                String type = null;
                for(int j = 0, len = eles.size(); j < len; j++){
                	 ProtoFieldSizer req = (ProtoFieldSizer)eles.elementAt(j);
                	 ProtobufServerProxy proxy = (ProtobufServerProxy)req.request;
                	 Vector nodes = proxy.createRequestNode2(req);
                	 for(int k = 0, kLen = nodes.size(); k < kLen; k++){
                		 TypedBuffer tb = (TypedBuffer)nodes.elementAt(k);
                		 // Each request's own profile node is dropped, and addProfileNode is
                		 // called once on the whole list instead.
                		 if ("profile".equals(tb.objectType) == false){
                			 list.addElement(tb);
                		 }
                	 }
                	 // The group is sent under the key of its last request.
                	 type = req.key;
                }
		        try{
		        	addProfileNode(list);
		        }catch(Throwable e){
		        	Log2.logError(this.getClass().getName(), e);
		        }
                byte[] send = com.fenvovel.audio.AudioSerializer.serialize(list);
                locale = "batch";
                message = null; 
                // The default is written back into timeout, so later groups use it too.
                if (timeout <= 0){
                	timeout = 45 * 1000; //45 seconds by default
                }
                sendRequest(send, type, (byte) 1, timeout);                
            }
        }        
    }
    
    /**
     * @param req    ProtoFieldSizer, including type, parameters and related proxy.
     * 
     * @see ProtoFieldSizer
     */
    @Override
    public final void setListener(ProtoFieldSizer req){
    	if (req == null || req.key == null || req.key.length() == 0){
            return;
        }

        if(groups == null){
            groups = new Vector();
        }
        
        // Requests are grouped by host URL, not by type, so two types served by the same host
        // share a batch.
        String key = commManager.getServiceLocator().toAddress(resolveComm(req.key));
        
        boolean canSent = true;
        for(int i = 0, len = groups.size(); i < len; i++){
            Vector group = (Vector)groups.elementAt(i);
            // Only the first request of a group is compared, since all members share its host URL.
            ProtoFieldSizer tt = (ProtoFieldSizer)group.elementAt(0);
            String type = commManager.getServiceLocator().toAddress(resolveComm(tt.key));
            // A null host URL never matches, so such a request always gets a group of its own.
            if (key == null || key .equals(type) == false){				
                continue;
            }						
            group.addElement(req);
            canSent = false;
            break;						
        }
        if (canSent){
            Vector group = new Vector();
            group.addElement(req);
            groups.addElement(group);
        }        
    }
}
