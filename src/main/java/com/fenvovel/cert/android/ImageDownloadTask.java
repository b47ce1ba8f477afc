/*
 * Sends one HTTP POST built from a URL, form pairs and extra headers, and reports the response or
 * a failure to a ResponseListener. stop sets a flag that runLoop checks before sending and again
 * before any callback. On a CMWAP network the request is routed to a gateway and the real host
 * goes in a header. The static methods are separate converters between provider names, criteria
 * and location types.
 */
package com.fenvovel.cert.android;

import android.location.Criteria;
import android.location.Location;

import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.location.Criteria2;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.threadpool.TaskLoop;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Posts a form request for an image and passes the response to a listener.
 */

public class ImageDownloadTask implements TaskLoop {

	private ResponseListener listener;
	private String url;
	private String[][] formParams;
	private String[][] headers;
	private String requestId;

	/**
	 * Set by stop and read by runLoop and isStopped.
	 */
	private boolean cancelled;

	ImageDownloadTask() {
	}

	/**
	 * formParams and headers are rows of {name, value}; each row needs at least two elements, and
	 * either array may be null.
	 */
	ImageDownloadTask(String requestId, String url, String[][] formParams,
			String[][] headers, ResponseListener rl) {
		this.requestId = requestId;
		this.url = url;
		this.formParams = formParams;
		this.headers = headers;
		listener = rl;
	}

	private void addHeaders(HttpPost httpPost) {
		if (this.headers != null) {
			for (int i = 0; i < headers.length; i++) {
				// addHeader appends rather than replaces, so a name repeated here, or one matching
				// a fixed header, is sent more than once.
				httpPost.addHeader(headers[i][0], headers[i][1]);
			}
		}
	}

	private void addFormParams(HttpPost httpPost) throws UnsupportedEncodingException {
		if (this.formParams != null) {
			List nameValuePairs = new ArrayList(formParams.length);
			for (int i = 0; i < formParams.length; i++) {
				nameValuePairs.add(new BasicNameValuePair(formParams[i][0],
						formParams[i][1]));
			}
			// Encodes the pairs as a name=value body joined by &, which matches the form
			// content-type set in runLoop.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
			httpPost.setEntity(entity);
		}
	}

	@Override
	public final void stop() {
		cancelled = true;
	}
	
    /**
     * Maps three names one to one with fromAndroidProvider, and any other name gives null.
     */
    public static String toAndroidProvider(String jdkProvider) {
        if (jdkProvider == null) { return null; }
        if      ("gps-179".equals(jdkProvider)) { return "gps"; }
        else if ("network".equals(jdkProvider)) { return "network"; }
        else if ("passive_p".equals(jdkProvider)) { return "passive"; }
        else                                { return null; }
    }

    public static String fromAndroidProvider(String androidProvider) {
        if (androidProvider == null) { return null; }
        if       ("gps".equals(androidProvider)) { return "gps-179"; }
        else if ("network".equals(androidProvider)) { return "network"; }
        else if ("passive".equals(androidProvider)) { return "passive_p"; }
        else                                { return null; }
    }
    
    /**
     * Only whether crit2 is null matters; any non-null value yields the same Criteria with
     * altitude, bearing, cost and speed all off.
     */
    public static Criteria toCriteria(Criteria2 crit2) {  // Android Criteria
        Criteria crit = null;
        if (crit2 == null) { return null; }
        else {
            crit = new Criteria();
            // the accuracy and power requirements are always taken as 0
            switch (0) {
                case 0 :{ crit.setAccuracy(Criteria.NO_REQUIREMENT); break; }
                case 1 :{ crit.setAccuracy(Criteria.ACCURACY_FINE); break; }
                case 2 :{ crit.setAccuracy(Criteria.ACCURACY_COARSE); break; }
                default:{ crit.setAccuracy(Criteria.NO_REQUIREMENT); break; }
            }
            crit.setAltitudeRequired(false);
            crit.setBearingRequired(false);
            crit.setCostAllowed(false);
            switch (0) {
                case 0 :{ crit.setPowerRequirement(Criteria.NO_REQUIREMENT); break; }
                case 1 :{ crit.setPowerRequirement(Criteria.POWER_LOW); break; }
                case 2 :{ crit.setPowerRequirement(Criteria.POWER_MEDIUM); break; }
                case 3 :{ crit.setPowerRequirement(Criteria.POWER_HIGH); break; }
                default:{ crit.setPowerRequirement(Criteria.NO_REQUIREMENT); break; }
            }
            crit.setSpeedRequired(false);
            return crit;
        }
    }
    
    public static GpsLocation toLocationInfo(Location ali) {  // Android Location ==> GpsLocation
        GpsLocation jli = null;
        if (ali == null) { return null; }
        else {
            jli = new GpsLocation(fromAndroidProvider(ali.getProvider()));
            // Worked example: an accuracy of 100.0 gives 100 * 7358 = 735800, and shifting right
            // by 13 (dividing by 8192) gives 89.
            jli.setStatus(((int)ali.getAccuracy() * 7358) >> 13);  // fake approximation ==> *0.9 = *(7358/8192)
            jli.setAccuracy(ali.getAccuracy());
            jli.setSpeed((int)ali.getBearing());
            // Degrees are scaled by 100000 and truncated, e.g. 39.123456 becomes 3912345.
            jli.setLatitude((int)((ali.getLatitude()*100000)));
            jli.setLongitude((int)((ali.getLongitude()*100000)));
            jli.setAltitude((int)ali.getSpeed()*9);  // Android stores speed in meters/second
            jli.setFixTime(ali.getTime()/10);  // TimeStamp is in millisecond in Android
            jli.setValid(true);
            return jli;
        }
    }
	
	@Override
	public final void runLoop(int id) {
		/**
		 * Set task connection parameters
		 */
		HttpClient client = new DefaultHttpClient();
		// Both the connect timeout and the socket read timeout are 30 seconds.
		HttpParams http_params = client.getParams();
		HttpConnectionParams.setSoTimeout(http_params, 30000);
		HttpConnectionParams.setConnectionTimeout(http_params, 30000);
		
        try {
        	URL target = new URL(url);
        	// Only the path and query form the request URI; the host is passed separately as
        	// targetHost, so the same request can be routed through a gateway.
        	HttpPost httpPost = new HttpPost(target.getFile());

        	// set necessary headers for the httpPost
			httpPost.addHeader("Accept",  "image/jpeg,*/*");
			httpPost.addHeader("content-type",  "application/x-www-form-urlencoded");
			httpPost.addHeader("Accept-Encoding",  "identity");

			/**
			 * Adjust the target host for CMWAP network
			 */
			HttpHost targetHost=null;
			// A URL with no port gets its scheme default in the header, e.g. an http URL becomes
			// host:80.
			if (AndroidPlatform.getInstance().isCmwapNetwork()) {
				httpPost.addHeader("X-Online-Host", target.getHost() + ":"
						+ (target.getPort() == -1 ? target.getDefaultPort() : target.getPort()));
				// the gateway at 10.0.0.172:80, or the server that the setting fenvovel.server names
				URL gateway = new URL(System.getProperty("fenvovel.server", "http://10.0.0.172:80"));
				targetHost = new HttpHost(gateway.getHost(), gateway.getPort(), "http");
			} else{
				// The URL's port is passed as is, which is -1 when the URL has none.
				targetHost = new HttpHost(target.getHost(),target.getPort(),"http");
			}

			// add extra headers and forms if any
        	addHeaders(httpPost);
        	addFormParams(httpPost);

        	/**
        	 * Sent the request
        	 */
        	HttpResponse response = cancelled ? null : client.execute(targetHost, httpPost);
			// A stop before sending leaves response null and reports nothing; a stop during the
			// request suppresses the callback after it returns.
			if (!cancelled && listener != null) {
				listener.onResponse(requestId, response);
			}
        } catch (Exception x) {
            // Bad URLs, encoding errors and network failures all end here and reach onError unless
            // the task was cancelled.
            x.printStackTrace();
			if (!cancelled && listener != null) {
				listener.onError();
			}
        } finally {
			// The connections are shut down once runLoop ends, so a listener must read the
			// response body inside onResponse.
			client.getConnectionManager().shutdown();
        }
	}

	@Override
	public final boolean isStopped() {
		// Stays true once stop has been called, since nothing resets the flag.
		return cancelled;
	}
}
