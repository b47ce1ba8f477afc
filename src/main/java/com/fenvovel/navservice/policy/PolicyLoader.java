/*
 * Fetches a policy document over HTTP GET, parses it as JSON and turns it into a PolicyBundle.
 * Every entry under a tag ending in "Policy" becomes one PolicyRule, whose application type
 * depends on the tag's first letter and whose network types are built from on/off flags. Any
 * transport or parse failure yields null rather than an exception.
 */
package com.fenvovel.navservice.policy;

import com.fenvovel.logger.Log2;
import com.fenvovel.navservice.network.HttpTransport;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONException;
import org.json.tnme.JSONObject;

import java.util.Enumeration;

public final class PolicyLoader
{
	private HttpTransport transport;
	
	public PolicyLoader()
	{
		transport = new HttpTransport();
	}
	
	 /**
	  * Builds a bundle from the parsed object; a JSONException thrown here propagates to
	  * loadPolicy, which then returns null.
	  */
	 private PolicyBundle parsePolicy(JSONObject json)
	 throws JSONException
	 {
		PolicyBundle bundle = new PolicyBundle();
		if(json.h("validityPeriod"))
		{
		    bundle.setValidityPeriod(json.l("validityPeriod"));
		}
		else
		{
		    // one day, in seconds
		    bundle.setValidityPeriod(86400L);
		}
		
		Enumeration names = json.a();
		while(names.hasMoreElements())
		{
		    String tag = (String)names.nextElement();
		    // Only tags ending in "Policy" are read; each element of their array becomes one rule,
		    // and every other tag is skipped.
		    if(tag.endsWith("Policy"))
		    {
		        //get an array of rules
		        JSONArray array = json.d(tag);
		        for(int i=0; i<array.a.size(); i++)
		        {
		            JSONObject r = array.d(i);
		            PolicyRule rule = new PolicyRule();
		            
		            //get application type from the tag's first letter
		            if(tag.startsWith("C"))
		            {
		                rule.applicationType = 1;
		            }
		            else
		            {
		                rule.applicationType = 2;
		            }
		            
		            //get the network types
		            if(r.h("policyTypes"))
		            {
		                JSONArray pTypes = r.d("policyTypes");
		                int[] networkTypes = new int[pTypes.a.size()];
		                for(int j=0; j<pTypes.a.size(); j++)
		                {
		                    JSONObject pt = pTypes.d(j);
		                    // Only the exact string "on" counts as true for main, wire and road;
		                    // any other value is passed as false to PolicyRule.toNetworkType.
		                    int nType = PolicyRule.toNetworkType("on".equals(pt.a("main")), "on".equals(pt.a("wire")), "on".equals(pt.a("road")));
		                    networkTypes[j] = nType;
		                }
		                // Without policyTypes the rule keeps whatever networkTypes PolicyRule
		                // gives it; if that is null, findRules never returns the rule.
		                rule.networkTypes = networkTypes;
		            }
		            
		            //get enable
		            rule.enabled = r.a("enable",true);
		            
		            //get sampleSize
		            rule.sampleSize = r.a("sampleSize",5);
		            
		            //get send interval
		            rule.sendInterval = r.a("s-interval",30);
		            
		            //get receive interval
		            rule.receiveInterval = r.a("r-interval",30);	
		            
		            //get stop flag
		            rule.stop = r.a("stop",true);
		            
		            //get max stop
		            rule.maxStop = r.a("maxStop",1);
		            
		            //get stop time
		            rule.stopTime = r.a("stopTime",60*60);
		            
		            //get check
		            rule.check = r.a("check",30*60);
		            
		            rule.attachC = r.a("attachC",true);
		            
		            
		            // Rules are added in the order the array lists them, which is the order
		            // PolicyBundle.equals compares.
		            bundle.addRule(rule);
		        }
		    }
		}
	    return bundle;
	 }
	
	/**
	 * Returns null when the response is missing or empty, or when decoding or parsing throws; the
	 * exception is logged.
	 */
	public final PolicyBundle loadPolicy(String serverUrl)
	{
		PolicyBundle bundle = null;
		try
		{
			byte[] respData = transport.httpGet(serverUrl);
			if(respData == null || respData.length == 0)
			{
				return bundle;
			}
			// The bytes are decoded with the platform's default charset.
			String result = new String(respData);
			JSONObject jobj = new JSONObject(result);
			bundle = parsePolicy(jobj);
		}
		catch(Exception e)
		{
			Log2.logError(getClass().getName(), e);
		}
        return bundle;
	}
}
