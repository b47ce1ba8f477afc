package com.fenvovel.android.map;

/**
 * Which map server a client-support host setting is for.
 */
public class ServerHostType {
}
