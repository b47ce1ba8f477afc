/*
 * Fetches missing text-to-speech audio clips from the server in batches and stores them through
 * the saved-data store. onStatusChanged queues each id whose audio is not stored yet. isReady
 * moves up to 12 queued ids into a requested set and sends them via onBatchUpdate, and on later
 * calls resends ids still outstanding. parseResponse saves each returned clip and drops its id
 * from the requested set. The methods touching the two id vectors are synchronized on this object,
 * so queueing, polling and reply handling do not interleave.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AudioResult;
import com.fenvovel.j2me.framework.protocol.DataRecord;
import com.fenvovel.j2me.framework.protocol.MissingAudio;
import com.fenvovel.j2me.framework.protocol.MissingAudioBuilder;
import com.fenvovel.j2me.framework.protocol.TypeIdRecord;
import com.fenvovel.j2me.framework.protocol.TypeIdRecordBuilder;
import com.fenvovel.util.BoxingCache;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * a proxy used for loading tts audio
 */
public final class MissingAudioService extends ProtobufServerProxy 
										implements ReadyCallback {

	/**
	 * Ids waiting to be requested, kept in arrival order without duplicates.
	 */
	private Vector pendingIds2;
	/**
	 * Ids sent and not yet answered. retryRounds counts how often they have been resent since the
	 * last new batch.
	 */
	private Vector requestedIds;
	private int retryRounds;
	
	public MissingAudioService(Url url, RetryConfig config, ProxyListener proxyListener ) {
        super( url, config, proxyListener);
	}
	
	@Override
	protected synchronized final int parseResponse(TypedBuffer serverData)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		if ( "GetMissingAudio".equals( serverData.objectType )) {
			AudioResult resp = AudioResult.parseFrom( serverData.bufferData );
			status = resp.getStatus();
			message = resp.getErrorMessage();
			if ( status == 0 && resp.getAudioData() != null ) {
                Vector records = resp.getAudioData();
                for ( int i = 0; i < records.size(); i++ ) {
                	DataRecord record = ( DataRecord ) records.elementAt( i );
					// Only records of type 0, the type every request here asks for, are stored;
					// others are ignored.
					if ( record.getType() == 0 ) {	
						int myId = record.getId();
						// remove requested ids
						if ( requestedIds != null && !requestedIds.isEmpty() ) {
							Integer myIdInt = BoxingCache.valueOf( myId );
							if ( requestedIds.contains( myIdInt )) {
								requestedIds.removeElement( myIdInt );
							}
						}
						
						byte[] data = record.getData().getBytes();
						// ids above 0xFFFF are stored separately
						if ( myId > 0xFFFF ) {
							ServerProxy.getInstance().getSavedDao().storeSecondaryAudio( myId, data );
                        } else {
                            ServerProxy.getInstance().getSavedDao().storeAudio( myId, data );		
						}
					}						
				}
            }
		}
		return status;
	}

	@Override
	public final synchronized void onStatusChanged( int requiredId ) {
        // The queue is created on first use.
        if ( pendingIds2 == null ) {
            pendingIds2 = new Vector();
        }

        // Ids whose audio is already stored are not queued, and an id already pending is not added
        // twice.
        if ( ServerProxy.getInstance().getSavedDao().readAudio( requiredId ) == null ){
            Integer boxedId = BoxingCache.valueOf( requiredId );
            if ( !pendingIds2.contains( boxedId )) {
                pendingIds2.addElement( boxedId );
            }
        }
    }
	
	@Override
	protected final void addRequestParams(Vector requestBuffers, ProtoFieldSizer pf) throws UnsupportedEncodingException {
		if ( "GetMissingAudio".equals( pf.key )) {
            // An absent or empty item list is rejected with IllegalArgumentException.
            if ( pf.items == null || pf.items.size() <= 0 ) {
                throw new IllegalArgumentException( "request params is null or size is wrong." );
            }
            
            MissingAudioBuilder missingAudioBuilder = MissingAudio.newBuilder();

			// The first item must be an int array of ids. Each id becomes a type-0 TypeIdRecord
			// inside one MissingAudio message.
			int[] requiredIds = ( int[] ) pf.items.elementAt( 0 ); 
			for ( int i = 0; i < requiredIds.length; i++ ) {
				TypeIdRecordBuilder audioTypeBuilder = TypeIdRecord.newBuilder();
				audioTypeBuilder.type = 0;
				audioTypeBuilder.hasType = true;
				audioTypeBuilder.id = requiredIds[ i ];
				audioTypeBuilder.hasId = true;
				TypeIdRecord vstr = new TypeIdRecord( audioTypeBuilder );
				if(!missingAudioBuilder.hasMissingAudio){
				    missingAudioBuilder.hasMissingAudio = true;
                }
                missingAudioBuilder.missingAudio.addElement(vstr);
            }
            
			TypedBuffer buffer = new TypedBuffer();
			buffer.bufferData = new MissingAudio( missingAudioBuilder ).toByteArray();
			buffer.objectType = "GetMissingAudio";
            requestBuffers.addElement( buffer );
		}
	}

    @Override
    public final void onBatchUpdate( int[] requiredIds ) {
    	try {
            ProtoFieldSizer pf = new ProtoFieldSizer( "GetMissingAudio", this );
            pf.items = new Vector();
            // The whole id array is passed as a single item, and addRequestParams casts it back to
            // int[].
            pf.items.addElement( requiredIds );
            Vector rbs = createRequestNode2( pf );
            this.sendRequest( rbs, "GetMissingAudio" );
        } catch (Exception ioe) {
            ioe.printStackTrace();
            if ( proxyListener != null ) {           
                proxyListener.networkError( this, (byte) 12 );
            } 
        }
    }

    @Override
    public synchronized final boolean isReady() {
		boolean result = false;

		// process requested ids to keep alive
		if ( requestedIds != null && !requestedIds.isEmpty() ) {
			// retry 2 times max
			if ( retryRounds < 2 ) {
				// Unanswered requested ids are resent at most twice after each new batch.
				// Returning true here skips the pending queue for this call. With retryRounds at 0
				// and then 1 the ids are resent; at 2 they are abandoned and new ids can go out.
				Vector ids = requestedIds;
				if ( ids != null && !ids.isEmpty() ) {
					int[] outIds = new int[ ids.size() ];
					for ( int i = 0; i < ids.size(); i++ ) {
						outIds[ i ] = ( ( Integer ) ids.elementAt(i) ).intValue();
					}
					onBatchUpdate( outIds );
				}
				retryRounds++;
				return true;
			} else {
				// give up
				requestedIds = new Vector();
			}
		}
		
		// process the pending ids
		if ( pendingIds2 != null && !pendingIds2.isEmpty() ) {
            // At most 12 ids are taken from the front of the queue per call. With 15 pending, 12
            // are sent now and 3 on a later call.
            int size = ( pendingIds2.size() > 12 ) ? 12 : pendingIds2.size();
            int[] ids = new int[ size ];
            for ( int i = 0; i < size; i++) {
                ids[ i ] = ( ( Integer ) pendingIds2.elementAt( 0 ) ).intValue(); 
                pendingIds2.removeElementAt( 0 );

                // add to requested ids
                if ( requestedIds == null ) {
                    requestedIds = new Vector();
                }
                requestedIds.addElement( BoxingCache.valueOf( ids[ i ] ));
            }
            // Each fresh batch gets its own two resends.
            retryRounds = 0;
            onBatchUpdate( ids );
            result = true;
        }	
		
		// True means a request was sent during this call; false means nothing was outstanding or
		// pending.
		return result;
    }
}
