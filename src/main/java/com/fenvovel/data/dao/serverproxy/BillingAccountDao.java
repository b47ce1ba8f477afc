package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.logger.Log2;
import com.fenvovel.persistent.Store;

/**
 * 
 * This class stores rms for BillingInformation
 *
 */
public final class BillingAccountDao extends BaseDao{

	public Store store;

	public BillingAccountDao(Store store) {
		this.store = store;
	}
	public final String getBillingId() {
	    String billingId = null;
	    if (store != null) {
	        byte[] data = store.get(20003);
	        if (data != null) {
	            billingId = new String(data);
	        }
	    }
	    return billingId;
	}
	
	/**
	 * set billing type
	 * @param type
	 * 
	 */
	public final void setBillingType(int type) {
	    if (type != getBillingType()) {
	        if (store != null) {
	            store.put(20002,
	                    (type + "").getBytes());
	        }
	    }
	}
	
	public final void setBillingId(String accountId) {
	    if (accountId != null && !accountId.equals(getBillingId())) {
	        if (store != null) {
	            store.put(20003,
	                    accountId.getBytes());
	        }
	    }
	}
	
	/**
	 * Stores the flag as set; the argument is not used.
	 * 
	 * @param flag
	 */
	public final void markFlagSet(boolean flag) {
	    boolean lastFlag = false;
	    if (store != null) {
	        byte[] data = store.get(20006);
	        if (data != null && new String(data).equals("1")) {
	            lastFlag = true;
	        }
	    }
	    if (!lastFlag) {
	        if (store != null) {
	            String flagString = "1" + "";
	            store.put(20006, flagString
	                    .getBytes());
	        }
	    }
	}
	
	public final String getBillingToken() {
	    String billingToken = "";
	    if (store != null) {
	        byte[] data = store.get(20004);
	        if (data != null) {
	            billingToken = new String(data);
	        }
	    }
	    return billingToken;
	}
	
	/**
	 * Sets the upsell display times.
	 * @param times
	 */
	public final void setUpsellDisplayTimes(int times) {
	    if (times != getUpsellDisplayTimes()) {
	        if (store != null) {
	            Log2.log(0, this.getClass().getName(), "BillingAccountDao -- setUpsellDisplayTimes ACCOUNT_UPSELL_DISPLAY_TIMES: " + times);
	            store.put(20008,
	                    (times + "").getBytes());
	    }
	}
	}

	public final void setBillingToken(String billingToken) {
	    if (billingToken != null && !billingToken.equals(getBillingToken())) {
	        if (store != null) {
	            store.put(20004,
	                    billingToken.getBytes());
	        }
	    }
	}
	
	public final String getBillingSecret() {
	    String billingSecret = "";
	    if (store != null) {
	        byte[] data = store.get(20005);
	        if (data != null) {
	            billingSecret = new String(data);
	        }
	    }
	    return billingSecret;
	}

	public final void setBillingSecret(String secret) {
	    if (secret != null && !secret.equals(getBillingSecret())) {
	        if (store != null) {
	            store.put(20005,
				secret.getBytes());
	        }
	    }
	}
	
    /**
     * Save changed parameters to persistent storage.
     */
    public final synchronized void commitChanges() 
    {
        store.flush();
    }	
    
    /**
     * saves device id - if device id being saved is null
     * or empty, device id is not saved
     * @param deviceId
     */
    public final void setDeviceId(String deviceId)  
    {
    	if (deviceId != null && deviceId.trim().length() != 0) {
            if (store != null) {
                store.put(20009,
                        deviceId.getBytes());
            }
        }
    }
    
    /**
     * Revert all saved changes. It must be called if any mutator
     * is invoked, regardless whether changes are actually
     * committed or not.
     */
    public final synchronized void rollbackChanges() 
    {
        store.clear();
    }

	public final int getBillingType() {
		int billingType = -1;
	    if (store != null) {
	        byte[] data = store.get(20002);
	        if (data != null) {
	            billingType = Integer.parseInt(new String(data));
	        }
	    }
	    return billingType;
	}
	
	/**
	 * Reads the upsell display times.
	 * @return the stored times, or 0 if none are stored
	 */
	public final int getUpsellDisplayTimes() {
        int upsellDisplayTimes = 0;
        if (store != null) {
            byte[] data = store
                    .get(20008);
            if (data != null) {
                Log2.log(0, this.getClass().getName(), "BillingAccountDao -- getUpsellDisplayTimes ACCOUNT_UPSELL_DISPLAY_TIMES: " + Integer.parseInt(new String(data)));
                upsellDisplayTimes = Integer.parseInt(new String(data));
            }
        }
        return upsellDisplayTimes;
	}
	
	public final boolean isPremiumAccount() {
		int billingType = getBillingType();
		return (billingType == 10)
		|| (billingType == 14)
		|| (billingType == 71);
	}

	
	
	public final boolean isUpsellAccount() {
		int billingType = getBillingType();
		return (billingType == 71);
	}

	public final boolean isStandardAccount() {
		int billingType = getBillingType();
		return (billingType == 10)
		|| (billingType == 14);		
	}
	
	/**
	 * Whether the server last said a purchase is needed (record 20007, "true" or "false"). With no
	 * answer recorded yet a purchase counts as needed.
	 */
	public final boolean isNeedPurchase() {
		byte[] data = store.get(20007);
		return data == null || "true".equals(new String(data));
	}

	public final boolean isTrialActive() {
		boolean trialActive = false;
		if (store != null) {
			byte[] data = store.get(20007);
			if (data != null) {
				trialActive = Boolean.valueOf(new String(data)).booleanValue();
			}
		}
		return trialActive;
	}
	
	public final String getDeviceId() {
	    String deviceId = "";
	    if (store != null) {
	        byte[] data = store.get(20009);
	        if (data != null) {
	            deviceId = new String(data);
	        }
	    }
	    return deviceId;
	}
	/**
	 * Signed in once the server has given the billing account id (key 20003).
	 */
	public final boolean isSignedIn() {
	    String id = getBillingId();
	    return id != null && id.trim().length() > 0;
	}

	/**
	 * Whether the account takes traffic reports: "1" under key 20010, as the server sets it.
	 */
	public final boolean isTrafficReportEnabled() {
	    byte[] data = store == null ? null : store.get(20010);
	    return data != null && "1".equals(new String(data));
	}
}
