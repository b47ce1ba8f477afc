/*
 * Acts as a bridge activity. It relays incoming maitai, MAP and NAV intents to the FenvoVel action
 * as a REQUEST_URI extra, and for MAP and NAV it builds a map or navTo URI from the latitude,
 * longitude and label extras. While alive it listens for response broadcasts, registering in
 * onCreate and unregistering in onDestroy. When the activity is restarted after being stopped,
 * onRestart replies through sendResult, which sets the result and finishes.
 */
package com.fenvovel.app.android.tnn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import java.util.HashMap;
import java.util.Hashtable;

public class MaiTaiListener extends Activity
{
    private BroadcastReceiver receiver = null;

    private static String latitudeKey = "latitude";
    private static String longitudeKey = "longtitude";
    private static String labelKey = "label";

    public MaiTaiListener()
    {
        super();
        // Created once per instance, so onCreate and onDestroy register and unregister the same
        // receiver object.
        receiver = new MaiTaiResponseReceiver(this);
    }

    /**
     * Package-visible so classes in this package can deliver a response. A null result becomes a
     * table with status 2000, a HashMap is attached under the same key, and any other type sends
     * the intent with no response extra; the result code is always RESULT_CANCELED.
     */
    final void sendResult (Object result)
    {
        Intent intent = new Intent();
        intent.setAction("com.fenvovel.intent.action.maitai.adapter");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (result == null)
        {
            Hashtable<String, String> hashtable = new Hashtable<String, String>();
            hashtable.put("status", "2000");
            intent.putExtra("com.fenvovel.maitai.response", hashtable);
        }
        else if (result instanceof HashMap<?, ?>)
        {
            intent.putExtra("com.fenvovel.maitai.response", (HashMap<?, ?>) result);
        }

        setResult(Activity.RESULT_CANCELED, intent);
        finish();
        System.exit(0);
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
 
        IntentFilter filter = new IntentFilter(FenvoVel.responseAction);
        filter.addCategory("com.fenvovel.intent.category.MaiTai");
        // Only broadcasts with the FenvoVel response action and the MaiTai category reach the
        // receiver.
        registerReceiver(receiver, filter);

        Intent intent = getIntent();
        // Action names are matched ignoring case; any other action registers the receiver but
        // starts nothing.
        if (intent.getAction().equalsIgnoreCase("com.fenvovel.intent.action.maitai"))
        {

            String requestUri = intent.getStringExtra("REQUEST_URI");
            Intent i = new Intent();
            i.setAction(FenvoVel.maiTaiAction);
            i.addCategory("com.fenvovel.intent.category.FENVOVEL");
            i.putExtra("REQUEST_URI", requestUri);
            startActivity(i);
        }
        else if (intent.getAction().equalsIgnoreCase("com.fenvovel.intent.action.MAP"))
        {
            Object lat = intent.getExtras().get(latitudeKey);
            Object lon = intent.getExtras().get(longitudeKey);
            Object label = intent.getExtras().get(labelKey);
            Intent i = new Intent();
            i.setAction(FenvoVel.maiTaiAction);
            i.addCategory("com.fenvovel.intent.category.FENVOVEL");
            String reqUri = "Uri://map?k=fenvovel&v=2.1&addr=" + (label == null ? "" : Uri.encode(label.toString())) + 
                    "&lat=" + (lat == null ? "" : Uri.encode(lat.toString())) + 
                    "&lon=" + (lon == null ? "" : Uri.encode(lon.toString()));
            i.putExtra("REQUEST_URI", reqUri);
            startActivity(i);
        }
        else if (intent.getAction().equalsIgnoreCase("com.fenvovel.intent.action.NAV"))
        {
            Object lat = intent.getExtras().get(latitudeKey);
            Object lon = intent.getExtras().get(longitudeKey);
            Object label = intent.getExtras().get(labelKey);
            Intent i = new Intent();
            i.setAction(FenvoVel.maiTaiAction);
            i.addCategory("com.fenvovel.intent.category.FENVOVEL");
            // Built the same way as the MAP branch; only the navTo host differs.
            String reqUri = "Uri://navTo?k=fenvovel&v=2.1&addr=" + (label == null ? "" : Uri.encode(label.toString())) + 
                    "&lat=" + (lat == null ? "" : Uri.encode(lat.toString())) + 
                    "&lon=" + (lon == null ? "" : Uri.encode(lon.toString()));
            i.putExtra("REQUEST_URI", reqUri);
            startActivity(i);
        }
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onNewIntent (Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // Replies with the status-2000 default when the activity comes back after being stopped.
        sendResult(null);
    }
}
