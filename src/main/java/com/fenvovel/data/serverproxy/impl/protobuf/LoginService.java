/*
 * Drives login, verification-code, forgotten-PIN and purchase requests over the protobuf proxy,
 * and records what a Login reply returns. Each request method builds a ProtoFieldSizer keyed by
 * the operation, turns it into request buffers with createRequestNode2, and sends them under the
 * same key. addRequestParams supplies the protobuf body for each key. When a reply arrives,
 * parseResponse dispatches on the buffer's object type and copies Login results both into this
 * object's fields and into the shared session, settings and billing data held by MiscDao. Any
 * exception while building or sending a request is printed and reported to a registered listener
 * as network error 12.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.LoginRequest;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AccountInfoResponse;
import com.fenvovel.j2me.framework.protocol.AccountResponse;
import com.fenvovel.j2me.framework.protocol.ExecutorResponse;
import com.fenvovel.j2me.framework.protocol.InvalidFieldMessage;
import com.fenvovel.j2me.framework.protocol.InvalidFieldMessageBuilder;
import com.fenvovel.j2me.framework.protocol.InvalidFieldResponse;
import com.fenvovel.j2me.framework.protocol.InvalidFieldResponseBuilder;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.KeyValuePairBuilder;
import com.fenvovel.j2me.framework.protocol.VerificationCodeResponse;
import com.fenvovel.j2me.framework.protocol.VerificationRequest;
import com.fenvovel.j2me.framework.protocol.VerificationRequestBuilder;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/** 
 * a proxy used for login
 */
public final class LoginService extends ProtobufServerProxy 
								implements LoginRequest {
	
    /**
     * These fields are filled by parseResponse from a Login reply and keep their defaults until a
     * reply sets them.
     */
    private String pendingNumber = null;
    private String ptn = null;
    private String userId = null;
    private String pin = null;
    private String eqPin = null;
    private String socCode = null;
    private String accountType = null;
    private int accountStatus = 0;
    private boolean needPurchase = false;
    /**
     * Holds the login mode of the latest loginWithMode call. addRequestParams reads it when
     * building the Login body.
     */
    private String loginSource;
    
	public LoginService( Url url, RetryConfig retryConfig, ProxyListener listener) {
		super( url, retryConfig, listener );
	}
	
	@Override
	protected final int parseResponse(TypedBuffer serverData) 
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		if ( "Login".equals( serverData.objectType )) {
			
			AccountResponse resp = AccountResponse.parseFrom( serverData.bufferData );
			
			// Account details are applied before the status is read, so purchase need, account
			// type and features are stored even when the login itself fails.
			if(resp != null && resp.hasAccountInfo()){
                    AccountInfoResponse accountInfoResponse = resp.getAccountInfo();
                    if(accountInfoResponse.isNeedPurchaseSet()){
                        this.needPurchase = accountInfoResponse.getNeedPurchase();
                        Log2.log(0, this
                            .getClass().getName(), "ACT_LOGIN -- isNeedPurchase: "+ this.needPurchase);
                    }        
                    if(accountInfoResponse.isAccountTypeSet()){
                        this.accountType = accountInfoResponse.getAccountType();
                        // A blank account type is kept in this object but not copied to the
                        // session profile, so this block never writes blank text into the stored
                        // type.
                        if(this.accountType!=null && this.accountType.trim().length()>0){
                            MiscDao.getInstance().getSession().profile.account.accountType = this.accountType;	                        
                        }
                    }
                                
                    Vector vSubFeatures = accountInfoResponse.getFeatureList();
                    int vSubFeatureSize = vSubFeatures.size();
                    StringMap subFeatures = new StringMap();
                    // Settings are replaced and saved only when the reply lists at least one
                    // feature, so an empty list leaves the stored features untouched. Entries
                    // without a key are skipped: with three entries of which one lacks a key, two
                    // are stored.
                    if ( vSubFeatureSize > 0 ) {
                        for ( int i = 0; i < vSubFeatureSize; i++ ) {
                            KeyValuePair feature = (KeyValuePair) vSubFeatures.elementAt( i );
                            if(!feature.hasKey()){
                                continue;
                            }
                            subFeatures.put(feature.getKey(), feature.getValue());
                            Log2.log( 0,
                                this.getClass().getName(),
                                " ACT_LOGIN -- i: " + i +
                                " feature(Key, Value): (" +
                                feature.getKey() + " , " +
                                feature.getValue() + " )" );
                        }            
                    
                        ((MiscDao) MiscDao.getInstance()).getSettings().setFeatures(subFeatures);
                        ((MiscDao) MiscDao.getInstance()).getSettings().save();
                    } 
			}
			
		    // Status and message are set for every Login reply. A status of 0 selects the success
		    // branch that copies the identity fields below.
		    status = resp.getStatus();
		    message = resp.getErrorMessage();
		    Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- status: " + status );
		    if ( status == 0 ) { // success
		        
            	// Each value is copied only when present in the reply, so an absent field keeps
            	// the earlier value both here and in the session. A reply carrying a PTN also sets
            	// the session's appId to "0".
            	if ( resp.hasPtn() ) {
            		ptn = resp.getPtn();
            		MiscDao.getInstance().getSession().profile.user.ptn = ptn;
            		MiscDao.getInstance().getSession().profile.user.appId = "0";
            		Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- resp.getPtn(): " + resp.getPtn() );
            	}
            	
            	if ( resp.hasUserId() ) {
            		userId = resp.getUserId();
            		Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- resp.getUserId(): " + resp.getUserId() );
					MiscDao.getInstance().getSession().profile.user.userId = userId;
            	}
            	if ( resp.hasPin() ){
            		pin = resp.getPin();
            		// PIN values are written to the log only as asterisks.
            		Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- resp.getPin(): ***" );
            		MiscDao.getInstance().getSession().profile.user.pin = pin;
            	}
            	if ( resp.hasEqPin() ){
            		eqPin = resp.getEqPin();
            		Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- resp.getEqPin(): ***" );
            		MiscDao.getInstance().getSession().profile.user.eqPin = eqPin;
            	}
            	
            	if ( resp.hasSocCodeOfCurrentProduct() ){
            		socCode = resp.getSocCodeOfCurrentProduct();
            		Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- resp.getSocCodeOfCurrentProduct(): " + resp.getSocCodeOfCurrentProduct() );
            		// The product's SOC code becomes the billing id and is committed right after
            		// being set.
            		MiscDao.getInstance().getBillingAccountDao().setBillingId(socCode);
            		MiscDao.getInstance().getBillingAccountDao().commitChanges();
            	}
            	
            	// Account status and type are read in both branches, so a failed login still
            	// reports them through getAccountStatus and getAccountType.
            	if ( resp.hasAccountInfo() ){
					if ( resp.getAccountInfo().isAccountStatusSet() ){
					    accountStatus = Integer.valueOf(resp.getAccountInfo().getAccountStatus()).intValue();
					    Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- account_status: " + accountStatus );
					}

					if ( resp.getAccountInfo().isAccountTypeSet() ){
					    accountType = resp.getAccountInfo().getAccountType();
					    Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- account_type: " + accountType );
					}
				}
        	} else { // login fail
        		if ( resp.hasAccountInfo() ){  
					if ( resp.getAccountInfo().isAccountStatusSet() ){
						accountStatus = Integer.valueOf(resp.getAccountInfo().getAccountStatus()).intValue();
					    Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- account_status: " + accountStatus );
					}
		
					if ( resp.getAccountInfo().isAccountTypeSet() ){
					    accountType = resp.getAccountInfo().getAccountType();
					    Log2.log( 0, this.getClass().getName(), "ACT_LOGIN -- account_type: " + accountType );
					}
				}
        	}				
            
		}else if( "forgetPin".equals( serverData.objectType )){
			// forgetPin and SendPTNVerificationCode replies only update status and message;
			// nothing else from them is kept.
			ExecutorResponse resp = ExecutorResponse.parseFrom( serverData.bufferData );
			status = resp.getStatus();
			message = resp.getErrorMessage();
		}else if ( "SendPTNVerificationCode".equals( serverData.objectType )) {
            VerificationCodeResponse resp = VerificationCodeResponse.parseFrom( serverData.bufferData );
            status = resp.getStatus();
		    message = resp.getErrorMessage();                
        }
		// An unrecognised object type returns the inherited status unchanged.
		return status;		
	}
	
	/**
	 * Sends a forgetPin request whose body addRequestParams builds; the reply is handled in
	 * parseResponse.
	 */
	@Override
	public final void requestForgetPin(){
		try {
			ProtoFieldSizer pf = new ProtoFieldSizer( "forgetPin", this );
			Vector rbs = createRequestNode2( pf );
			this.sendRequest( rbs, "forgetPin" );
		} catch (Exception e) {
			e.printStackTrace();
			if ( proxyListener != null ) {
				proxyListener.networkError( this, (byte) 12 );
			}
		}
	}

    @Override
    public final void requestPurchase(String param) {
        try {
            // The purchase parameter travels as the first item of the ProtoFieldSizer, which the
            // Purchase branch of addRequestParams requires to be present.
            ProtoFieldSizer pf = new ProtoFieldSizer( "Purchase", this );
            pf.items = new Vector();
            pf.items.addElement( param );
            Vector rbs = createRequestNode2( pf );
            this.sendRequest( rbs, "Purchase" );
        } catch (Exception ioe) {
            ioe.printStackTrace();
            if ( proxyListener != null ) {           
                proxyListener.networkError( this, (byte) 12 );
            } 
        }
        
    }
	
	@Override
	protected final void addRequestParams(Vector requestBuffers, ProtoFieldSizer pf) throws UnsupportedEncodingException {
		// Both the plain and the encrypted login key produce the same VerificationRequest with
		// object type Login. The key differs only in the name passed to sendRequest.
		if ( "Login".equals( pf.key ) || "LoginEcrypted".equals( pf.key )) {
			VerificationRequestBuilder verificationRequest = VerificationRequest.newBuilder();
			verificationRequest.executorType = "Login";
			verificationRequest.hasExecutorType = true;
			// The first item, when given, is sent as the verification code. loginWithMode adds one
			// only for a non-blank param, so a blank param sends no code.
			if ( pf.items != null && pf.items.size() > 0 ) {
                verificationRequest.verificationCode = ( String ) pf.items.elementAt( 0 );  
                verificationRequest.hasVerificationCode = true;
			}
            // login feature mode
            if(ModuleConfig.isLoginModeEnabled()&&loginSource!=null&&loginSource.trim().length()!=0){
                verificationRequest.requestMode = loginSource;
                verificationRequest.hasRequestMode = true;
                // REGISTER and FORMAL_LOGIN, matched in any letter case, also carry the session's
                // previous account under OLD_ACCOUNT.
                if("REGISTER".equalsIgnoreCase(loginSource)||
                        "FORMAL_LOGIN".equalsIgnoreCase(loginSource)){
                    
                    // send the old account along with the request
                    KeyValuePairBuilder proBuilder = KeyValuePair.newBuilder();
                    proBuilder.setKey("OLD_ACCOUNT");
                    proBuilder.setValue(MiscDao.getInstance().getSession().getOldAccount());
                    KeyValuePair keyValuePair=proBuilder.build();
                    if(!verificationRequest.hasResourceProperties){
                        verificationRequest.hasResourceProperties=true;
                    }
                    verificationRequest.resourceProperties.addElement(keyValuePair);
                }

            }
			TypedBuffer buffer = new TypedBuffer();
			buffer.bufferData = new VerificationRequest( verificationRequest ).toByteArray();
			buffer.objectType = "Login";
			requestBuffers.addElement( buffer );
		}else if( "SendPTNVerificationCode".equals( pf.key )){
			// SendPTNVerificationCode uses an InvalidFieldMessage body, while forgetPin below uses
			// an InvalidFieldResponse. Each sends one buffer typed by its key.
			InvalidFieldMessageBuilder invalidFieldResponse = InvalidFieldMessage.newBuilder();
			invalidFieldResponse.inValidField = "";
			invalidFieldResponse.hasInValidField = true;
			TypedBuffer buffer = new TypedBuffer();
			buffer.bufferData = new InvalidFieldMessage( invalidFieldResponse ).toByteArray();
			buffer.objectType = "SendPTNVerificationCode";
			requestBuffers.addElement( buffer );
		} else if( "forgetPin".equals( pf.key )){
			InvalidFieldResponseBuilder invalidFieldResponse = InvalidFieldResponse.newBuilder();
			invalidFieldResponse.inValidField = "";
			invalidFieldResponse.hasInValidField = true;
			TypedBuffer buffer = new TypedBuffer();
			buffer.bufferData = new InvalidFieldResponse( invalidFieldResponse ).toByteArray();
			buffer.objectType = "forgetPin";
			requestBuffers.addElement( buffer );
		}
                else if ( "Purchase".equals( pf.key )) {
                    // A Purchase request without an item is rejected with
                    // IllegalArgumentException.
                    if ( pf.items == null || pf.items.size() <= 0 ) {
                        throw new IllegalArgumentException( "request params is null or size is wrong." );
                    }
                    pf.items.elementAt( 0 );
                }

	}
	

    /**
     * Logs in with the AUTO_LOGIN mode, which does not add the OLD_ACCOUNT property.
     */
    @Override
    public final void login(boolean encrypted, String param) {
        loginWithMode( encrypted,  param, "AUTO_LOGIN");
    }
    
    @Override
    public final void loginWithMode(boolean encrypted, String param, String mode){
        try {
            // The encrypted flag only selects the key, LoginEcrypted or Login.
            String key = ( encrypted ) ? "LoginEcrypted" : "Login";
            
            ProtoFieldSizer pf = new ProtoFieldSizer( key, this );
            if ( param != null && param.trim().length() > 0 ) {
                if ( pf.items == null ) {
                    pf.items = new Vector();
                }
                pf.items.addElement( param );
            }
            
            // The mode is stored before the request nodes are created, so addRequestParams sees
            // this call's mode rather than an earlier one.
            loginSource = mode;
            Vector rbs = createRequestNode2( pf );
            this.sendRequest( rbs, key );
        } catch (Exception ioe) {
            ioe.printStackTrace();
            if ( proxyListener != null ) {           
                proxyListener.networkError( this, (byte) 12 );
            } 
        }
    }

    /**
     * Asks the server to send a verification code; the reply only updates status and message.
     */
    @Override
    public final void requestVerificationCode() {
        try {
            ProtoFieldSizer pf = new ProtoFieldSizer( "SendPTNVerificationCode", this );
            Vector rbs = createRequestNode2( pf );
            this.sendRequest( rbs, "SendPTNVerificationCode" );
        } catch (Exception ioe) {
            ioe.printStackTrace();
            if ( proxyListener != null ) {           
                proxyListener.networkError( this, (byte) 12 );
            } 
        }
    }

    /**
     * These getters return what the last Login reply set; before any reply they return null, 0 or
     * false.
     */
    @Override
    public final String getPendingNumber() {
        return pendingNumber;
    }

    @Override
    public final String getPtn() {
        return ptn;
    }

    @Override
    public final String getUserId() {
        return userId;
    }

    @Override
    public final String getPin() {
        return pin;
    }

    @Override
    public final String getEqPin() {
        return eqPin;
    }

    @Override
    public final String getSocCode() {
        return socCode;
    }

    @Override
    public final String getAccountType() {
        return accountType;
    }

    @Override
    public final int getAccountStatus() {
        return accountStatus;
    }

    @Override
    public final boolean isNeedPurchase() {
        return needPurchase;
    }

    /*
     * The login flows (LoginHandler, LoginModel) also read a token, carrier, user name, user
     * key and the DIM / PIN flags. The Login reply of this protocol (AccountResponse) carries none
     * of them, so the stored token, user name and user key are handed back and the flows keep them.
     */
    private String carrier = null;
    /**
     * Nothing in this class assigns these flags, so isDimActive and isPinRequired return false.
     */
    private boolean dimActive = false;
    private boolean pinRequired = false;

    @Override
    public final String getToken() {
        // Returns the token stored in the mandatory data profile rather than a value from a reply.
        return MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.token;
    }

    @Override
    public final String getCarrier() {
        return carrier;
    }

    @Override
    public final String getUserName() {
        return MiscDao.getInstance().getSession().profile.user.userName;
    }

    @Override
    public final String getUserKey() {
        return MiscDao.getInstance().getSession().profile.user.userKey;
    }

    @Override
    public final boolean isDimActive() {
        return dimActive;
    }

    @Override
    public final boolean isPinRequired() {
        return pinRequired;
    }
}
