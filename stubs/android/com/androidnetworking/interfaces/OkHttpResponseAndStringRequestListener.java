/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which is not served: only the
 * members the app calls, doing the work on OkHttp 3.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

/**
 * Receives the OkHttp response together with its body as text, on the main thread. The body has
 * already been read, so the response's own body is closed.
 */
public interface OkHttpResponseAndStringRequestListener {

    void onResponse(Response okHttpResponse, String response);

    void onError(ANError anError);
}
