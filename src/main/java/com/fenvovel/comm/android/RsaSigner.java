/*
 * Has two roles: static helpers that sign and verify text with SHA1withRSA using Base64 keys, and
 * a ResponseCallback that runs its Action in the background when a mobile or WAP connection fails
 * over. ConnectivityWatcher creates one per Action, and NetworkChangeReceiver calls onResult with
 * code 0 for mobile and 2 for WAP.
 */
package com.fenvovel.comm.android;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import com.fenvovel.comm.Action;
import com.fenvovel.comm.ResponseCallback;
import com.fenvovel.comm.StatusFlags;
import com.fenvovel.module.alipay.util.Base64Codec;

public class RsaSigner implements ResponseCallback{
	Action callback;
	
	public RsaSigner(){
		
	}
	
	public RsaSigner(Action action){
		this.callback = action;
	}
	
	/**
	 * Decodes the key as Base64 PKCS#8, signs the UTF-8 bytes of content and returns the signature
	 * in Base64. Any failure prints the trace and returns null.
	 */
	public static String sign(String content, String privateKey) {
        try {
        	PKCS8EncodedKeySpec priPKCS8 	= new PKCS8EncodedKeySpec( Base64Codec.decode( privateKey ) ); 
        	// The key factory is requested from the BC provider; if that provider is not installed
        	// this throws, and sign returns null.
        	KeyFactory keyf 				= KeyFactory.getInstance("RSA", "BC");
        	PrivateKey priKey 				= keyf.generatePrivate(priPKCS8); 

        	java.security.Signature signature = java.security.Signature
        	.getInstance("SHA1WithRSA");

        	signature.initSign(priKey);
        	signature.update( content.getBytes( "utf-8" ) ); 

        	byte[] signed = signature.sign(); 

        	return Base64Codec.encode( signed );
        } catch (Exception e) { 
        	e.printStackTrace();
        }
        
        return null;
	}
	
	/**
	 * A new task is made on each call because an AsyncTask can be executed only once.
	 */
	private void startBackgroundTask() {
		BackgroundTask task = new BackgroundTask(this);
		task.execute();
	}
	
	/**
	 * Reads the key as Base64 X.509 SubjectPublicKeyInfo with the default provider. A wrong
	 * signature and any exception both return false.
	 */
	public static boolean verify(String content, String sign, String publicKey) {
        try {
        	KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Codec.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initVerify(pubKey);
			signature.update( content.getBytes( "utf-8" ) );

			if (!signature.verify( Base64Codec.decode(sign) )) 
			{
				return false;
			}
			
			return true;
        } catch (Exception e) { 
        	e.printStackTrace();
        }
        
        return false;
	}

	/**
	 * Example: code 0 with failover true and noConnectivity false starts one task, while Wi-Fi
	 * (code 1) or failover false starts none. Since code cannot be both 0 and 2, each call starts
	 * at most one task.
	 */
	@Override
	public final void onResult(StatusFlags status, boolean noConnectivity, boolean failover) {
		
        boolean wap = false,
        		mobile = false;

        // A null status leaves both flags false, so nothing runs.
        if (status != null) {
            final int code = status.code;

            wap = code == 2;
            mobile = code == 0;
        }

        if (mobile && failover && !noConnectivity) {
        	startBackgroundTask();
        }
        
        if (wap
                && failover
                && !noConnectivity) {
        	startBackgroundTask();
        } 
	}

}
