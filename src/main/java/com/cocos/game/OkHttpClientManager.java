/*
 * Builds one OkHttpClient lazily and keeps it for the whole app. getInstance is synchronized, so
 * two first callers on different threads still share one client, and with it one dispatcher;
 * ScriptExample counts running calls through that dispatcher.
 */
package com.cocos.game;

import android.content.Context;

import okhttp3.OkHttpClient;

/** Holds the one OkHttpClient that every HttpJsonUtil request shares. */
public class OkHttpClientManager {

    private static OkHttpClient client;

    /** Made on the first call, then the same client for every caller. */
    public static synchronized OkHttpClient getInstance(Context context) {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
