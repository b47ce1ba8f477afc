/*
 * Stand-in for Umeng's analytics agent (an outside analytics service that can't be had). The
 * members are the ones the app calls: session start/end and named events or timers. It records
 * and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void a(Context context) {
    }

    public static void a(Context context, String event) {
    }

    public static void b(Context context) {
    }

    public static void b(Context context, String event) {
    }

    public static void c(Context context) {
    }

    public static void c(Context context, String event) {
    }

    public static void d(Context context) {
    }
}
