/*
 * Stand-in for the C2DM push client base (Google's cloud-to-device messaging, a retired service
 * that can't be had). It hands the two C2DM broadcasts the app's receiver gets to its hooks:
 * a registration reply to onRegistered or onError (the id then kept as "dm_registration"), a pushed
 * message to onMessage. Nothing registers with a push server.
 */
package com.fenvovel.app.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {

    public static final String REGISTRATION_ACTION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

    private final String senderId;

    public C2DMBaseReceiver(String senderId) {
        super(senderId);
        this.senderId = senderId;
    }

    public final String getSenderId() {
        return senderId;
    }

    protected abstract void onMessage(Context context, Intent intent);

    public abstract void onRegistered(Context context, String registrationId);

    public abstract void onError(String errorId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (REGISTRATION_ACTION.equals(intent.getAction())) {
            String error = intent.getStringExtra("error");
            if (error != null) {
                onError(error);
            } else {
                onRegistered(this, intent.getStringExtra("registration_id"));
                // the push client keeps the id it handed on, which onRegistered compares with the next
                getSharedPreferences("com.google.android.c2dm", 0).edit()
                        .putString("dm_registration", intent.getStringExtra("registration_id")).apply();
            }
        } else if (RECEIVE_ACTION.equals(intent.getAction())) {
            onMessage(this, intent);
        }
    }
}
