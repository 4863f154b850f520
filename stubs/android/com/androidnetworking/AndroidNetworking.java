/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served: only the
 * members the app calls, doing the work on OkHttp 3.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interfaces.Parser;

import okhttp3.OkHttpClient;

/**
 * Entry point: holds the OkHttp client and the JSON parser all requests use, and starts the
 * request builders.
 */
public final class AndroidNetworking {

    private static volatile OkHttpClient okHttpClient;
    private static volatile Parser.Factory parserFactory;

    private AndroidNetworking() {
    }

    /** Sets the client every request is sent with. */
    public static void initialize(Context context, OkHttpClient client) {
        // The context is ignored and the client is kept exactly as given; the library also uses
        // the context, among other things to add a disk cache to a client that has none.
        okHttpClient = client;
    }

    public static void setParserFactory(Parser.Factory factory) {
        parserFactory = factory;
    }

    public static Parser.Factory getParserFactory() {
        return parserFactory;
    }

    /** The client set by initialize; a plain one while initialize has not run. */
    public static OkHttpClient getClient() {
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (AndroidNetworking.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
                client = okHttpClient;
            }
        }
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.DeleteRequestBuilder delete(String url) {
        return new ANRequest.DeleteRequestBuilder(url);
    }

    /** Cancels every request still running; their listeners get a "requestCancelledError". */
    public static void cancelAll() {
        ANRequest.cancelAllRunning();
    }
}
